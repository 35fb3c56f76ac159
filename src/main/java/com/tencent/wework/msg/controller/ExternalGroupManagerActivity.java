package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** An external (customer) group's management screen. */
public class ExternalGroupManagerActivity extends SuperActivity {
}
