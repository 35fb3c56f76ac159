package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Sign-in through WeChat authorization. */
public class LoginWxAuthActivity extends SuperActivity {
}
