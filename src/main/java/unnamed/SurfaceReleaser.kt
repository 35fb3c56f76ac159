package unnamed

/** Gives back a snapshot's texture surface. */
interface SurfaceReleaser {
    fun release()
}
