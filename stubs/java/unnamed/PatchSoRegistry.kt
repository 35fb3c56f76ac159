/*
 * Stand-in for the hot-patch SDK's list of the native libraries that the loaded patch carries (Tinker),
 * which this build does not carry: as TinkerStatus says, no patch is ever loaded, so the list is empty.
 */
package unnamed

class PatchSoRegistry private constructor() {
    fun getPatchSoNames(): Set<String> = emptySet()

    companion object {
        @JvmStatic
        val instance = PatchSoRegistry()
    }
}
