package unnamed;

/** One row's data in the shared lists: what it shows, how its row is laid out and decorated. */
public interface CellData {
    CellStyle getCellStyle();

    void setCellStyle(CellStyle cellStyle);

    CellViewData getCellViewData();

    /** What tells this row apart from the others of its list ("" for none). */
    default String getId() {
        return "";
    }
}
