package com.tencent.wemeet.tmsdk.data

/** A shared link's card: its title, description and thumbnail image. */
class UrlContent(val title: String, val description: String, val thumbImage: ByteArray)
