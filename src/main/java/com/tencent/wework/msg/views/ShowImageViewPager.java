package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The image viewer's pager (its layout names this class). */
public class ShowImageViewPager extends ViewPager {
    public ShowImageViewPager(Context context) {
        super(context);
    }

    public ShowImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
