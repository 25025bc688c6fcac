package share

/**
 * What a shared link stands for. The type string travels in the link's user info and is read
 * back when the link opens the app (a picture, a collection, or the app itself).
 */
enum class ShareType(val type: String) {
    PIC("pic"),
    COLLECTION("collection"),
    APP("app")
}
