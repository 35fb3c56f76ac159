// Stand-in for the meeting SDK's base screen: every screen of the meeting SDK is one.
package com.tencent.wemeet.sdk.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
