package unnamed

/** A source of a list page's cells: it answers its cells once they are loaded. */
interface IDataSrc<Req, Rsp> {
    fun load(onLoaded: (List<CellData>) -> Unit)
}
