package com.tencent.qqmail;

import com.tencent.wework.common.controller.SuperActivity;

/** The base of the mail plug-in's screens. */
public class QMBaseActivity extends SuperActivity {
}
