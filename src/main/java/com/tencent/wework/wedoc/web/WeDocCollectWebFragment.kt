package com.tencent.wework.wedoc.web

import android.content.Context
import android.util.AttributeSet
import com.tencent.wework.common.web.JsWebFragment

/**
 * The collect page (opened through CollectWebPreloadManager): a web page whose share to WeChat first drops the
 * page's registration check.
 */
class WeDocCollectWebFragment : JsWebFragment() {
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        mJsApiHandler.addJsInterface(WeDocCollectWebFragmentShareWechat(this, mJsApiHandler, mMenuBuilder))
    }
}
