package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** One kind of list row: the data class, how to make its cell, and sample data for the catalog. */
public class CellType {
    public final Class<? extends CellData> cellClass;
    @SuppressWarnings("rawtypes")
    public final Function1 creator;
    public final List<CellData> samples;

    @SuppressWarnings("rawtypes")
    public CellType(Class<? extends CellData> cellClass, Function1 creator, CellData... samples) {
        this.cellClass = cellClass;
        this.creator = creator;
        this.samples = Arrays.asList(samples);
    }
}
