package com.tencent.wework.choosecontact.api;

import android.app.Activity;
import android.content.Intent;

/** The chooser module: the intent of a chooser screen for the params and what it offers. */
public interface ICommonChoose {
    Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider_Params provider);
}
