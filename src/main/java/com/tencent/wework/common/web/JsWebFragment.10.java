package com.tencent.wework.common.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import unnamed.IWebView;
import unnamed.Logger3;
import unnamed.WebViewPermission;

// Members used here and declared in other parts of this class:
//   private int dumpHistoryList(IWebView webView, int step)
//   public static byte[] getDomain(String url)
//   private String getTargetUrl()
//   public static String getUnSupportUrl(String url)
//   private String getWebDescription()
//   private String getWebTitle()
//   private void recoverFloatWindowIcon()
//   public void cancelDetectBlankTask()
//   public boolean onBack(int step)
//   public void showTopBarWithAnimation()
//   private String getImageUrl()
//   private boolean hasPrivatePermission()
//   public boolean topBarStatusCanChange()
public class JsWebFragment extends SuperFragment implements
        TopBarView.TopBarButtonListener, View.OnLongClickListener, INotificationObserver
{
    private WebViewPermission mWebViewPermission;

    private MultiWindows.WindowExtra multiWindowExtra = null;

    public TopBarView mTopBar = null;
    public IWebView mWebView = null;
    public JsWebHandler mJsApiHandler = null;

    private String mUrl = null;
    public Bitmap mPageReceivedIcon = null;

    private boolean mCloseOnBack = false;
    private boolean isTestingUrlBlank;

    public LinkMessageProto.LinkMessage getCurPageLinkMessageNew()
    {
        LinkMessageProto.LinkMessage linkMsg = new LinkMessageProto.LinkMessage();

        // Any exception keeps the fields set so far and returns a partially filled message.
        try
        {
            linkMsg.title = getWebTitle().getBytes();
            linkMsg.linkUrl = getUnSupportUrl(getTargetUrl()).getBytes();

            byte[] descriptionBytes = getWebDescription().getBytes();
            linkMsg.description = descriptionBytes;
            // An empty description falls back to the domain of the target URL.
            if (null == descriptionBytes || 0 >= descriptionBytes.length)
            {
                descriptionBytes = getDomain(getTargetUrl());
                linkMsg.description = descriptionBytes;
            }

            // An image URL takes priority; the page icon is PNG-encoded only when no URL is set.
            if (!TextUtils.isEmpty(getImageUrl()))
            {
                linkMsg.imageUrl = getImageUrl().getBytes();
            }
            else if (null != mPageReceivedIcon)
            {
                linkMsg.imageData = ImageUtils.bitmapToBytes(Bitmap.CompressFormat.PNG, mPageReceivedIcon);
            }
        }
        catch (Exception e)
        {
        }

        return linkMsg;
    }

    @Override
    public boolean handleBackKeyClicked()
    {
        Logger3.info("JsWebFragment", "handleBackKeyClicked start...");
        // Back stops any pending blank-page detection, whatever path follows.
        if (isTestingUrlBlank)
        {
            isTestingUrlBlank = false;
            cancelDetectBlankTask();
        }
        if (null != mJsApiHandler && mWebViewPermission.getJsApiPermission().isAllowed("historyBack"))
        {
            // In multi-window mode, a page allowed onHistoryBack always gets the event and the
            // back press is consumed. The history check below is skipped.
            if (null != multiWindowExtra &&
                    mWebViewPermission.getJsApiPermission().isAllowed("onHistoryBack") &&
                    !isFragmentSave())
            {
                mJsApiHandler.sendJsEvent("onHistoryBack", null);
                Logger3.info("JsWebFragment", "multiWindows handleBackKeyClicked sendJsEvent");
                recoverFloatWindowIcon();
                return true;
            }

            // Let the page handle the back action while it still has history to go back to.
            int backStep = -1;
            backStep = dumpHistoryList(mWebView,backStep);
            Logger3.info("JsWebFragment", "handleBackKeyClicked backStep", backStep);
            // mCloseOnBack makes the fragment go back even when the WebView still has history.
            if (!mCloseOnBack && mWebView.canGoBackOrForward(backStep))
            {
                // Without private permission, the page only receives onHistoryBack once it has
                // navigated away from mUrl. On the initial URL the back press falls through and
                // the fragment itself goes back.
                if (hasPrivatePermission() || !mWebView.getUrl().equals(mUrl)){
                    if (!isFragmentSave())
                    {
                        mJsApiHandler.sendJsEvent("onHistoryBack", null);
                        Logger3.info("JsWebFragment", "handleBackKeyClicked sendJsEvent");
                        recoverFloatWindowIcon();
                        return true;
                    }
                }
            }
        }

        // Every back press not consumed above ends here, including when the handler is missing or
        // historyBack is not allowed.
        boolean ret = onBack(1);
        Logger3.info("JsWebFragment", "handleBackKeyClicked", "ret", ret);
        return ret;
    }

    @Override
    public boolean handleTabRepeatedTaped()
    {
        // Returns true on every path, so a repeated tab tap is always consumed.
        if (!topBarStatusCanChange())
        {
            return true;
        }

        if (null == mTopBar)
        {
            return true;
        }

        if (mTopBar.getVisibility() == View.VISIBLE)
        {
            hideTopBarWithAnimation();
        }
        else
        {
            showTopBarWithAnimation();
        }
        return true;
    }

    public void hideTopBarWithAnimation()
    {
        // Slides the bar up by its own full height (0 to -1.0 of itself).
        TranslateAnimation ann = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

        ann.setDuration(400);

        mTopBar.startAnimation(ann);
        // Visibility becomes GONE as soon as the animation starts, not when it ends.
        mTopBar.setVisibility(View.GONE);
    }
};
