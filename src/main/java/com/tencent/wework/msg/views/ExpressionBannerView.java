package com.tencent.wework.msg.views;

/** The promotion banner of an expression's group; its host hears the banner's right button. */
public class ExpressionBannerView {
    public interface BannerListener {
        void onBannerRightButtonClick();
    }
}
