package unnamed

/** One row's data in the shared lists; a cell renders it. */
interface CellData
