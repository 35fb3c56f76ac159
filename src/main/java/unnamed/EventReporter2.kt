/*
 * Sends a named client event, with no parameters, to the statistics.
 */
package unnamed

object EventReporter2 {
    fun report(name: String) {
        EventReporter.reportEvent(name, emptyMap())
    }
}
