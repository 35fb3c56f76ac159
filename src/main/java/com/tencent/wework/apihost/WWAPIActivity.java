package com.tencent.wework.apihost;

import com.tencent.wework.common.controller.SuperActivity;

/** The entry other apps reach through the app's SDK; it needs no sign-in of its own to be opened. */
public class WWAPIActivity extends SuperActivity {
}
