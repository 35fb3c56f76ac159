package unnamed

/** Told the id of a file once the disk has created it. */
interface CreateFileCond<T> {
    fun call(fileId: T)
}
