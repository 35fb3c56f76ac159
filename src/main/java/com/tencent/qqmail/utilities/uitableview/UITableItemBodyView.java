/*
 * Builds a table row body laid out vertically: a horizontal row holding an optional single-line
 * title, followed by a detail text of up to four lines. The title and its row are created lazily
 * on the first setTitle call. On every measure pass, onMeasure clears the children, creates any
 * missing row or detail view, and re-adds both through addItemView before the base measurement
 * runs. The title stays inside rowLayout, so it comes back after each rebuild as long as rowLayout
 * itself is kept.
 */
package com.tencent.qqmail.utilities.uitableview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.TextViewUtils;

public class UITableItemBodyView extends UITableItemBaseView {
    public LinearLayout rowLayout;
    public TextView detailView;
    public TextView titleView;

    public Resources resources;

    public final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Zero width with weight 1 lets the title take all free width of the row, so long text is cut
     * with the END ellipsis instead of widening the row.
     */
    public final LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
            0, LayoutParams.WRAP_CONTENT, 1.0f);
    public final LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    public UITableItemBodyView(Context context) {
        super(context);
        resources = getResources();
        setOrientation(VERTICAL);
        setCustomerLayoutParmas(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setCustomerPadding(resources.getDimensionPixelSize(R.dimen.body_padding_start),
                resources.getDimensionPixelSize(R.dimen.body_padding_top),
                resources.getDimensionPixelSize(R.dimen.body_padding_end),
                resources.getDimensionPixelSize(R.dimen.body_padding_bottom));
    }

    /**
     * The row must exist first because the title is added into rowLayout; createRowLayout is only
     * called on null, since a new row would not contain an earlier title.
     */
    private final TextView createTitleView() {
        if (rowLayout == null) {
            createRowLayout();
        }
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        TextViewUtils.setup(titleView, "");
        titleView.setTextColor(resources.getColor(R.color.table_item_title_text));
        titleView.setLayoutParams(titleLayoutParams);
        rowLayout.addView(titleView);
        return titleView;
    }

    public final void createDetailView() {
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        detailView.setGravity(Gravity.LEFT);
        detailView.setDuplicateParentStateEnabled(true);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setMaxLines(4);
        TextViewUtils.setup(detailView, "");
        detailView.setTextColor(resources.getColor(R.color.table_item_detail_text));
        detailView.setLayoutParams(detailLayoutParams);
    }

    public final LinearLayout createRowLayout() {
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setLayoutParams(rowLayoutParams);
        return rowLayout;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are cleared before the row and detail are added again, so each pass starts from
        // an empty container.
        removeAllViews();
        if (rowLayout == null) {
            createRowLayout();
        }
        if (detailView == null) {
            createDetailView();
        }
        addItemView(rowLayout);
        addItemView(detailView);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTitle(int iTitle) {
        // Lazily builds the title, and its row if needed; iTitle is a string resource id resolved
        // through resources.
        if (titleView == null) {
            titleView = createTitleView();
        }
        titleView.setText(resources.getString(iTitle));
    }
}
