package unnamed

/** Marks a one-argument method of a registered subscriber as an EventBus2 event handler. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val sticky: Boolean = false, val priority: Int = 0)
