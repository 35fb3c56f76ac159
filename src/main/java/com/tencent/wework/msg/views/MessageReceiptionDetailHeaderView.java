/*
 * Abstract header for a message receipt detail screen. It inflates a shared layout and fills a
 * stub with the layout a subclass names. It also shows the stored name and date together in one
 * middle-ellipsized text view. The setters store a value and then redraw that line.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.MiddleEllipsizeTextView;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.ViewUtil;

public abstract class MessageReceiptionDetailHeaderView extends BaseLinearLayout {
  public View contentView;
  
  public MiddleEllipsizeTextView infoTextView = null;
  
  public String name;
  public String date;
  public View contentContainer;
  
  public MessageReceiptionDetailHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // getContentLayout runs here, before subclass field initializers, so it can rely only on
    // constants.
    initViews();
    refreshText();
  }
  
  public void initViews() {
    LayoutInflater.from(getContext()).inflate(LayoutRes.receipt_detail_header, this);
    setOrientation(LinearLayout.VERTICAL);
    contentView = ViewUtil.inflateStubWithLayout(this, IdRes.header_content_stub, IdRes.header_content, getContentLayout());
    infoTextView = (MiddleEllipsizeTextView) (findViewById(IdRes.header_info_text));
    contentContainer = findViewById(IdRes.header_container);
  }
  
  public final void updateDate() {
    if (infoTextView == null) {
      return;
    }
    // Both update methods pass name and date together, so either one redraws the whole line.
    infoTextView.setText(name, date);
  }
  
  public final void updateName() {
    if (infoTextView == null) {
      return;
    }
    infoTextView.setText(name, date);
  }
  
  public final View getContentView() {
    return contentView;
  }
  
  public abstract int getContentLayout();
  
  public abstract void setContent(final MessageItem messageItem);
  
  public void refreshText() {
    updateName();
    updateDate();
  }
  
  public void setDate(String date) {
    this.date = date;
    updateDate();
  }
  
  public void setName(String name) {
    this.name = name;
    updateName();
  }
}
