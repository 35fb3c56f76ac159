package com.tencent.wework.flutter.channels

/** The platform API a Flutter page is served: the host's side of the page's platform calls. */
class PlatformApiServerImpl
