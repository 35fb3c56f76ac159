package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.Common;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonLoginWithUserInfoCallback {
    void onLogin(int i4, int i5, int i6, String str2, Common.UserInfo userInfo, String str3);
}
