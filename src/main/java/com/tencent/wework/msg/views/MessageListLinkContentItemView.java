/*
 * Renders a link message as a card with a title, a description and a thumbnail. When the message's
 * MP link extension has linkStatus 2, a shimmering loading placeholder replaces the card content
 * instead. The placeholder and its animator are created lazily from a view stub on the first
 * showLoading call and reused after that. resetLoadingState stops the animator when real content
 * is shown. The animator is cancelled on detach and resumed on attach only while the placeholder
 * is visible.
 */
package com.tencent.wework.msg.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;

import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.ViewUtil;

public class MessageListLinkContentItemView extends RelativeLayout {
  
  public ConfigurableTextView titleView = null;
  public ConfigurableTextView descriptionView = null;
  public PhotoImageView thumbView = null;
  
  public View loadingView;
  public View contentView;
  
  public ValueAnimator shimmerAnimator;
  public View shimmerView;
  
  /**
   * Source of the card's content. While it is null, refreshContent leaves the views as they are.
   */
  public LinkMessageProto.LinkMessage linkMessage = null;
  
  public MessageListLinkContentItemView(Context context) {
    this(context, null);
  }
  
  /**
   * Inflates and binds at once, so the child views exist before setData is called.
   */
  public MessageListLinkContentItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Context cxt = getContext();
    inflateLayout(LayoutInflater.from(cxt));
    bindViews();
  }
  
  public View inflateLayout(LayoutInflater inflater) {
    Logger.d("linkmessage", "inflate link content");
    // The layout is merged into this view; callers reach its children through the fields set in
    // bindViews, not through the return value.
    inflater.inflate(LayoutRes.link_content_item, this);
    return null;
  }
  
  public void bindViews() {
    Logger.d("linkmessage", "bind link content");
    titleView = (ConfigurableTextView) findViewById(IdRes.link_title);
    descriptionView = (ConfigurableTextView) findViewById(IdRes.link_description);
    thumbView = (PhotoImageView) findViewById(IdRes.link_thumb);
    contentView = findViewById(IdRes.link_content);
  }
  
  public void setData(LinkMessageProto.LinkMessage linkMessage) {
    this.linkMessage = linkMessage;
    refreshContent();
  }
  
  public void refreshContent() {
    Logger.d("linkmessage", "refresh link content");
    // A link marked invalid by its extension shows the loading placeholder instead of text and a
    // thumbnail.
    if (linkMessage != null) {
      if (isLinkInvalid()) {
        showLoading();
      } else {
        String description = StringUtil.asString(linkMessage.description);
        String title = StringUtil.asString(linkMessage.title);
        String url = StringUtil.asString(linkMessage.imageUrl);
        
        // Restores the content view and stops any shimmer left from an earlier loading state
        // before filling in the fields.
        resetLoadingState();
        
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
        
        thumbView.setVisibility(View.VISIBLE);
        setLinkThumb(thumbView, linkMessage);
      }
    }
  }
  
  public static void setLinkThumb(PhotoImageView ivThumb, LinkMessageProto.LinkMessage linkMessage) {
    // Thumbnail sources are tried in order: the remote imageUrl, then embedded imageData bytes,
    // then openImageUri, then the default drawable.
    final String url = StringUtil.asString(linkMessage.imageUrl);
    
    // Reset first so a recycled view showing a link without imageUrl does not keep originalMode
    // from a previous link.
    ivThumb.originalMode = false;
    if (!TextUtils.isEmpty(url)) {
      ivThumb.originalMode = true;
      ivThumb.setImage(url, DrawableRes.link_thumb_default, true, true);
    } else if (linkMessage.imageData != null && linkMessage.imageData.length > 0) {
      try {
        // If decoding the bytes throws, the default thumbnail is shown instead.
        ivThumb.setImageDrawable(new BitmapDrawable(ImageUtils.decodeBitmapFromBytes(linkMessage.imageData, 290, null)));
      } catch (Throwable t) {
        ivThumb.setImageResource(DrawableRes.link_thumb_default);
      }
    } else if (linkMessage.openImageUri != null) {
      // Without both keys the URI loads with its md5 only; with both, the auth and AES keys are
      // passed along as well.
      if (WwUtil.isEmpty(linkMessage.openImageUri.aeskey) || WwUtil.isEmpty(linkMessage.openImageUri.authkey)) {
        ivThumb.setImage(StringUtil.toText(linkMessage.openImageUri.url), DrawableRes.link_thumb_default, linkMessage.openImageUri.md5);
      } else {
        ivThumb.setImage(StringUtil.toText(linkMessage.openImageUri.url), DrawableRes.link_thumb_default, true, true, linkMessage.openImageUri.md5, StringUtil.toText(linkMessage.openImageUri.authkey), StringUtil.toText(linkMessage.openImageUri.aeskey));
      }
    } else {
      ivThumb.setImageResource(DrawableRes.link_thumb_default);
    }
  }
  
  
  public final boolean isLinkInvalid() {
    boolean isInvalid = false;
    // Returns false when there is no message, no extension, or a null extension. Only a linkStatus
    // of 2 counts as invalid.
    if (linkMessage != null && linkMessage.hasExtension(LinkMessageProto.mPLINKMESSAGE)) {
      final WwRichmessage.MpLinkMessage ext = linkMessage.getExtension(LinkMessageProto.mPLINKMESSAGE);
      if (ext == null) {
        return false;
      }
      isInvalid = (ext.linkStatus == 2);
    }
    return isInvalid;
  }
  
  public final void showLoading() {
    ViewUtil.hide(contentView);
    ViewUtil.show(loadingView);
    if (loadingView == null) {
      // The first call inflates the loading stub and builds a shimmer that slides from -206dp to
      // 142dp over 1600 ms, restarting without end.
      loadingView = ViewUtil.inflateStub(this, IdRes.link_loading_stub, IdRes.link_loading);
      shimmerView = loadingView.findViewById(IdRes.link_loading_shimmer);
      shimmerAnimator = ObjectAnimator.ofFloat(shimmerView, "translationX", -WwUtil.dpToPxInt(206), WwUtil.dpToPxInt(142));
      shimmerAnimator.setDuration(1600L);
      shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
      shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
      shimmerAnimator.start();
    }
    // On later calls the existing animator restarts if resetLoadingState or a detach stopped it.
    if (shimmerAnimator != null && !shimmerAnimator.isRunning()) {
      shimmerAnimator.start();
    }
  }
  
  public final void resetLoadingState() {
    ViewUtil.show(contentView);
    ViewUtil.hide(loadingView);
    if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
      shimmerAnimator.end();
    }
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Pairs with the cancel on detach: the shimmer resumes only when the loading view is visible,
    // so hidden or detached cards do not animate.
    if (shimmerAnimator != null && loadingView != null && loadingView.getVisibility() == View.VISIBLE && !shimmerAnimator.isRunning()) {
      shimmerAnimator.start();
    }
  }
  
  @Override
  protected void onDetachedFromWindow() {
    if (shimmerAnimator != null) {
      shimmerAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }
}
