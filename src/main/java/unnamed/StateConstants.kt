/*
 * Three integer mode constants, 0, 1 and 2, shared through the interface's companion object.
 */
package unnamed

interface StateConstants {
    companion object {
        const val modeFirst = 0
        const val modeSecond = 1
        const val modeThird = 2
    }
}
