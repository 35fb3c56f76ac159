// Stand-in for the meeting SDK's web page screen base (the SDK is not part of this build).
package com.tencent.wemeet.components.webview.activity

import android.app.Activity

open class UIWebViewActivity : Activity()
