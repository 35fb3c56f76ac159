package unnamed

/** Hears the move of the old version's files: when the walk ends, the migration is finished either way. */
object FileMigrationListener : FileIteratorListener {
    override fun onProgress(fileCount: Int) {
        Logger3.debug(FileMigrationController.getTag(), "moved files: $fileCount")
    }

    override fun onFinished(success: Boolean) {
        FileMigrationController.onMigrationResult(success)
    }
}
