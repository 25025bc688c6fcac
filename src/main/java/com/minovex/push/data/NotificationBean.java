/*
 * Carries a push message through a Parcel, for example in an Intent extra. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: sound, vibrate as a byte,
 * extension message, title, content. CREATOR routes unparcelling to that constructor. Any field
 * may stay null, since writeString and readString carry nulls.
 */
package com.minovex.push.data;

import android.os.Parcel;
import android.os.Parcelable;

import pushhandler.PushMessage;

/**
 * A remote push as it travels in the "minovex_push_data_msg" extra: its title and text, its sound,
 * whether it vibrates, and the extension message (a jump url) that MainActivity opens.
 */
public class NotificationBean implements PushMessage, Parcelable {
    private String soundUrl;
    private boolean vibrate;
    private String extensionMsg;
    private String title;
    private String content;

    public NotificationBean() {
    }

    /**
     * The read order must match writeToParcel exactly; a new field needs adding at the same
     * position in both.
     */
    protected NotificationBean(Parcel in) {
        soundUrl = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        vibrate = in.readByte() != 0;
        extensionMsg = in.readString();
        title = in.readString();
        content = in.readString();
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getExtensionMsg() {
        return extensionMsg;
    }

    public void setExtensionMsg(String extensionMsg) {
        this.extensionMsg = extensionMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soundUrl);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeString(extensionMsg);
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Parcelable types must expose a static field named CREATOR for the system to rebuild them.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            // Room entity for one row of push_content. Without @ColumnInfo, Room maps each public
            // field to a column of the same name, so renaming a field renames its column.
            // Primitive int fields become NOT NULL columns that default to 0 in a new object, and
            // String fields are nullable and start as null. AlarmReceiver passes each id in a
            // PushEntity's contents to PushStore.queryContent and keys the results by that id, so
            // contentId must match those ids.
            return new NotificationBean[size];
        }
    };
}
