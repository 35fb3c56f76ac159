package com.tencent.wework.wedoc.api;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.Tcntdoc;

/** Hears an online document made and picked from a screen: the screen and the document. */
public interface IOnDocCreateAndSelectCallback {
    void onResult(SuperActivity activity, Tcntdoc.QQDocItem qqDocItem);
}
