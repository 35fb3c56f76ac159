package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The page the file reader's taps (links, menu) come back to while it shows a file. */
public class TbsClickListenerActivity extends SuperActivity {
}
