/*
 * Builds a vertical stack of text rows for a live's sales tip and switches it between a
 * mini-program layout, which shows one description row, and a product layout, which shows product
 * description, item and price rows. The mode flag set by the two show methods also gates the pay
 * button, so callers pick a mode first and then set the texts and buttons.
 */
package com.tencent.wework.cloudlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sales tip over a live: either a product (its description, item, price, a pay button and whether it has a
 * detail page) or a mini program (its page name).
 */
public class CloudLiveSalesWxappTipsView extends LinearLayout {
    private final TextView descView;
    private final TextView productDescView;
    private final TextView productItemView;
    private final TextView priceView;
    private final TextView payButton;
    private final TextView detailMark;
    private boolean productMode;

    public CloudLiveSalesWxappTipsView(Context context) {
        this(context, null);
    }

    /**
     * Rows are added in display order: description, product description, item, price, pay button,
     * detail mark. The view starts in mini-program mode, so the pay button begins hidden and the
     * detail mark begins shown.
     */
    public CloudLiveSalesWxappTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = add(context);
        productDescView = add(context);
        productItemView = add(context);
        priceView = add(context);
        payButton = add(context);
        payButton.setText(com.tencent.wework.R.string.live_sales_pay);
        detailMark = add(context);
        detailMark.setText(">");
        showWxappMode();
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    /** Shows a product: its description, item and price. */
    public void showProductMode() {
        // The pay button is left as it was. A product view shows it only after setPayBtnShow(true)
        // is called once this flag is true.
        productMode = true;
        descView.setVisibility(View.GONE);
        productDescView.setVisibility(View.VISIBLE);
        productItemView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
    }

    /** Shows a mini program: its page name. */
    public void showWxappMode() {
        productMode = false;
        descView.setVisibility(View.VISIBLE);
        productDescView.setVisibility(View.GONE);
        productItemView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    public boolean isProductMode() {
        return productMode;
    }

    public void setDesc(String text) {
        descView.setText(text);
    }

    public void setProductDesc(String text) {
        productDescView.setText(text);
    }

    public void setProductItemDesc(String text) {
        productItemView.setText(text);
    }

    public void setProductPrice(String text) {
        priceView.setText(text);
    }

    public void setPayBtnShow(boolean show) {
        // In mini-program mode, true still hides the button. A later switch to product mode will
        // not bring it back without another call.
        payButton.setVisibility(show && productMode ? View.VISIBLE : View.GONE);
    }

    public void setHasDetail(boolean hasDetail) {
        // The detail mark ignores the mode and keeps its visibility across both show methods.
        detailMark.setVisibility(hasDetail ? View.VISIBLE : View.GONE);
    }
}
