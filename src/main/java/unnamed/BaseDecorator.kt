package unnamed

/** One part of a screen's work kept apart from the screen, working for the screen it is attached to (its host). */
abstract class BaseDecorator<H : Any> {
    private var host: H? = null

    fun attachHost(host: H) {
        this.host = host
    }

    fun getHost(): H = host!!
}
