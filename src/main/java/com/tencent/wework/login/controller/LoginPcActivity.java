package com.tencent.wework.login.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** Confirms signing in on a computer that showed a QR code; extras: the code, the device type, where from. */
public class LoginPcActivity extends SuperActivity {
    public static final String EXTRA_QRCODE = "extra_qrcode";
    public static final String EXTRA_DEV_TYPE = "extra_dev_type";
    public static final String EXTRA_FROM = "extra_from";
}
