/*
 * Checks the registry that maps cell data classes to list cells. Every row of its built-in catalog
 * must yield a cell that can create and bind a view holder. Lookups for classes that are not
 * registered directly either resolve through the class hierarchy or return null. The view holders
 * are built under a sized RecyclerView parent inside a Robolectric activity, so inflation and
 * binding run as they would on a device.
 */
package com.tencent.wework.common.list.datalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.datalist.celldata.TextCellData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ButtonOptions;
import unnamed.CellData;
import unnamed.CellViewHolder;

@RunWith(RobolectricTestRunner.class)
public class CommonCellDataMapTest {

    /** A subclass of a registered data class, registered under no name of its own. */
    public static class TitleCellData extends TextCellData {
        /**
         * Passes fixed title text so the row carries button options like any TextCellData, and
         * adds no state of its own.
         */
        public TitleCellData() {
            super(ButtonOptions.Companion.create("Title", null));
        }
    }

    @Test
    public void everyCatalogRowGetsACellThatDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        // Gives the parent explicit size parameters before any cell creates a view holder against
        // it.
        parent.setLayoutParams(new FrameLayout.LayoutParams(480, 800));
        List<CellData> catalog = CommonCellDataMap.INSTANCE.buildCatalogCellData();
        for (CellData data : catalog) {
            BaseDataCell<? extends CellData> cell = CommonCellDataMap.INSTANCE.createCell(data);
            // The data class name is the failure message, so a missing mapping names the catalog
            // row that has no cell.
            assertNotNull(data.getClass().getName(), cell);
            CellViewHolder holder = cell.createViewHolder(parent);
            // Binding as well as creating means a cell whose bind step fails on the catalog's own
            // data also fails the test.
            cell.bindViewHolder(holder);
        }
        // the walk up the class chain finds the parent's cell; a class outside the map finds none
        assertEquals("TextCell", CommonCellDataMap.INSTANCE.createCell(new TitleCellData()).getClass().getSimpleName());
        // This anonymous CellData implements the interface directly and extends no registered
        // class, so the class walk finds no mapping and the lookup returns null.
        assertNull(CommonCellDataMap.INSTANCE.createCell(new CellData() {
            @Override
            public unnamed.CellStyle getCellStyle() {
                return null;
            }

            @Override
            public void setCellStyle(unnamed.CellStyle cellStyle) {
            }

            @Override
            public unnamed.CellViewData getCellViewData() {
                return null;
            }
        }));
    }
}
