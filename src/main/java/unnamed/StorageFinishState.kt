package unnamed

/**
 * Which counts of the storage scan are done: the files (first), the cache (second), the rest (third);
 * the usage and the total once all three are.
 */
data class StorageFinishState(
    val isFirstFinish: Boolean = false,
    val isSecondFinish: Boolean = false,
    val isThirdFinish: Boolean = false,
) {
    val isTotalFinish: Boolean
        get() = isFirstFinish && isSecondFinish && isThirdFinish

    val isUsageFinish: Boolean
        get() = isTotalFinish
}
