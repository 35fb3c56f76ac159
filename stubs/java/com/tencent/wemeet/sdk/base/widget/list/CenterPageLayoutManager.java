/*
 * Stand-in for the meeting SDK's paged grid that centres a page's items: a page that is not full
 * keeps its rows together in the middle, its last row centred.
 */
package com.tencent.wemeet.sdk.base.widget.list;

import android.graphics.Rect;

public class CenterPageLayoutManager extends PageLayoutManager {
    public CenterPageLayoutManager(int rows, int columns) {
        super(rows, columns);
    }

    @Override
    protected Rect cellRect(int index, int count, int pageWidth, int pageHeight) {
        int columns = getColumns();
        int w = pageWidth / columns;
        int h = pageHeight / getRows();
        int usedRows = (count + columns - 1) / columns;
        int row = index / columns;
        int inRow = row == usedRows - 1 ? count - row * columns : columns;
        int left = (pageWidth - inRow * w) / 2 + (index % columns) * w;
        int top = (pageHeight - usedRows * h) / 2 + row * h;
        return new Rect(left, top, left + w, top + h);
    }
}
