package com.tencent.qqmail.utilities.uitableview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of a table cell: a LinearLayout whose own layout params and padding the cell type sets,
 * and to which the cell adds its item views.
 */
public class UITableItemBaseView extends LinearLayout {

    public final Context context;

    public UITableItemBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public void setCustomerLayoutParmas(LinearLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    public void setCustomerPadding(int start, int top, int end, int bottom) {
        setPaddingRelative(start, top, end, bottom);
    }

    public void addItemView(View view) {
        addView(view);
    }

    /** A cell type with a title shows the string resource here; the base cell has none. */
    public void setTitle(int titleRes) {
    }
}
