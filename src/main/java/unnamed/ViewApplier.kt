package unnamed

/** A set of view properties that can be put onto a view of type [T]. */
interface ViewApplier<T> {
    fun applyTo(view: T)
}
