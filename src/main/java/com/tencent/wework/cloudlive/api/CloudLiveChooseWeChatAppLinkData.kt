package com.tencent.wework.cloudlive.api

import java.io.Serializable

/** A mini-program page picked for a living's sales list: its link and, when picked with one, a local image. */
class CloudLiveChooseWeChatAppLinkData(val linkUrl: String, val linkImgUrl: String?) : Serializable
