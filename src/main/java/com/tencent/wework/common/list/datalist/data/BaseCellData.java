package com.tencent.wework.common.list.datalist.data;

import unnamed.CellData;
import unnamed.CellStyle;
import unnamed.CellViewData;
import unnamed.SpanMode;

/**
 * Cell data with an id that tells rows apart when the list is diffed, its style (decorations) and
 * row view settings, and how it spans a grid row.
 */
public class BaseCellData extends unnamed.ListItemData implements CellData {
    private String dataId;
    private CellStyle cellStyle = new CellStyle();
    private final CellViewData cellViewData = new CellViewData();
    private SpanMode spanMode = SpanMode.Full.INSTANCE;
    private int cellSubType;

    public BaseCellData(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    @Override
    public String getId() {
        return dataId;
    }

    @Override
    public CellStyle getCellStyle() {
        return cellStyle;
    }

    @Override
    public void setCellStyle(CellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    @Override
    public CellViewData getCellViewData() {
        return cellViewData;
    }

    public SpanMode getSpanMode() {
        return spanMode;
    }

    public void setSpanMode(SpanMode spanMode) {
        this.spanMode = spanMode;
    }

    /** Tells rows of one cell type apart that need their own view (a grid's edge cells). */
    public int getCellSubType() {
        return cellSubType;
    }

    public void setCellSubType(int cellSubType) {
        this.cellSubType = cellSubType;
    }

    /** Shows a change of the row's settings on its bound view. */
    public void refresh() {
        cellViewData.refresh();
    }
}
