/*
 * Callback that receives one Float scale value through onScale.
 */
package app.core

interface ScaleListener {
    fun onScale(scale:Float)
}
