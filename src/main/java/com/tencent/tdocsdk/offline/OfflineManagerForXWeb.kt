package com.tencent.tdocsdk.offline

import android.content.Context

/** The offline manager the XWeb engine's containers use (the same saved documents). */
class OfflineManagerForXWeb(applicationContext: Context) : OfflineManager(applicationContext)
