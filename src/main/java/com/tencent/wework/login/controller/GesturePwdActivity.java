package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The app lock: asks for the gesture password when the app comes back (the account module opens it). */
public class GesturePwdActivity extends SuperActivity {
}
