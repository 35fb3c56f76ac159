package unnamed

/** A container as the JS APIs inside it see it. */
interface ContainerHost {
    val id: String
    val sessionId: String
    val containerType: String

    /** Hears the container's web view shown in, and taken out of, a screen. */
    interface ContainerHostListener {
        fun onAttached(host: ContainerHost)

        fun onDetached()
    }
}
