package com.tencent.wework.wedoc.web

import com.tencent.wework.common.web.ShareMenuWechatCallback
import unnamed.MenuJsApi

/** Answers the collect page's share to WeChat with WeChat's answer, timed from when the share was asked. */
class WeDocCollectWebFragmentShareWechatCallback(api: MenuJsApi, callbackId: String) :
    ShareMenuWechatCallback(api, callbackId, System.currentTimeMillis())
