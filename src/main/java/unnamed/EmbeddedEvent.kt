package unnamed

/** Marks a public method of an embedded element as the handler of the native event with this id. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EmbeddedEvent(val name: Long)
