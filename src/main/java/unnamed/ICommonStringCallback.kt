package unnamed

/** Told a text that was worked out (a calendar's title …). */
fun interface ICommonStringCallback {
    fun onResult(title: String)
}
