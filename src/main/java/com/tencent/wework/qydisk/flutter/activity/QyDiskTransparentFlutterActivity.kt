package com.tencent.wework.qydisk.flutter.activity

/** The disk's page in a see-through window (the manifest gives it a translucent theme) for the routes that float over the screen below. */
class QyDiskTransparentFlutterActivity : QyDiskFlutterActivity()
