package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The second step of the third-party authentication. */
public class LoginThirdPartAuthStep2Activity extends SuperActivity {
}
