package unnamed

/** The version of a screen class, as its callers mark it. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ClassVersion(val value: Int)
