package com.tencent.wework.launch;

import com.tencent.wework.common.controller.SuperActivity;

/** Entry of the app's scheme links from outside; the lifecycle hub lets it through without the sign-in checks. */
public class AppSchemeLaunchActivity extends SuperActivity {
}
