package unnamed

/** The id the main engine is kept under. */
object DefaultEngineHolder {
    private const val MAIN_ENGINE_ID = "main_engine"

    @JvmStatic
    fun getEngine(): String = MAIN_ENGINE_ID
}
