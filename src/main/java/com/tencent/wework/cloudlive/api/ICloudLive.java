package com.tencent.wework.cloudlive.api;

import android.content.Context;
import android.content.Intent;

/** The live-broadcast module's API (found through MK.service). */
public interface ICloudLive {
    Intent obtainIntent_appWelcomeActivity(Context context);

    void jumpToDetailOrLivingRoom(android.app.Activity activity, long livingId);
}
