package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The third-party (encrypted) authentication page; extras: EXTRA_VERIFY_INFO, EXTRA_SHOW_TOAST. */
public class LoginThirdPartAuthActivity extends SuperActivity {
    public static final String EXTRA_VERIFY_INFO = "extra_verify_info";
    public static final String EXTRA_SHOW_TOAST = "extra_show_toast";
}
