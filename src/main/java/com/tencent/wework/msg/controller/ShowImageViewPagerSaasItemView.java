package com.tencent.wework.msg.controller;

import android.content.Context;

/** The picture page of a SaaS message's picture (loaded by its file id like any message picture). */
public class ShowImageViewPagerSaasItemView extends ShowImageViewPagerItemView {
    public ShowImageViewPagerSaasItemView(Context context) {
        super(context);
    }
}
