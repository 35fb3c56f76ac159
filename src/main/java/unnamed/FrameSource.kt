/*
 * Frame held as a texture, with id, size and release.
 */
package unnamed

interface FrameSource {
    fun getTextureId(): Int
    fun getHeight(): Int
    fun getWidth(): Int
    fun release()

    companion object
}
