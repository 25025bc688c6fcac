package app.effect

import app.modules.AbTestModule

/**
 * Remote values of the quick edge sort, read from the A/B config by the key's name; a key the
 * config does not hold gives the key's default.
 */
object App {
    @JvmStatic
    fun getInt(key: RemoteKey): Int = AbTestModule.getInt(key.name, key.default.toInt())

    @JvmStatic
    fun getFloat(key: RemoteKey): Float = AbTestModule.getFloat(key.name, key.default)
}

/**
 * No grid width of this game is a free jigsaw, so boards always take the regular remote values.
 */
val Int.isFreeJigsaw: Boolean
    get() = false
