package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.list.BaseContentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AnimRes;

/**
 * Hosts a quick-reply page (a fragment named by its class) above the current screen: it slides in from the
 * bottom, and the fragment's own finish plays the matching exit.
 */
public class QuickReplyFloatActivity extends BaseContentActivity {

    /**
     * Opens the fragment fragmentClass here with the arguments args fills; from an activity the result
     * comes back under requestCode.
     */
    public static void startFragment(Context context, String fragmentClass, int requestCode, Function1<Bundle, Unit> args) {
        Intent intent = new Intent(context, QuickReplyFloatActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass);
        Bundle bundle = new Bundle();
        if (args != null) {
            args.invoke(bundle);
        }
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(AnimRes.slide_in_bottom, AnimRes.anim_hold);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
