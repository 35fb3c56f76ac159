package com.tencent.wework.commonFlutter.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.FlutterRouter;

import com.google.protobuf.nano.MessageNano;

/** Opens the app's Flutter pages (the Flutter module's screen, with the page's route and data). */
public class CommonFlutterApi {
    public static final CompanionObject Companion = new CompanionObject();
    /** The Flutter module's screen. */
    public static final String FLUTTER_ACTIVITY = "com.tencent.wework.flutter.WwFlutterActivity";

    private static final CommonFlutterApi INSTANCE = new CommonFlutterApi();

    public static final class CompanionObject {
        public CommonFlutterApi get() {
            return INSTANCE;
        }
    }

    /** The WeChat Channels account's feed page. */
    public void startWxfinderDynamicShowActivity(Context context, FlutterRouter.WxFinderBaseFinder finder) {
        Intent intent = new Intent().setClassName(context, FLUTTER_ACTIVITY);
        intent.putExtra("route", "/wxfinder/dynamic");
        intent.putExtra("data", MessageNano.toByteArray(finder));
        WwUtil.startActivity(context, intent);
    }
}
