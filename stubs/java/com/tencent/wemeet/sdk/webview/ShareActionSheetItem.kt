// Stand-in for the meeting SDK's share sheet entry: its label, icon, whether it can be taken, and its channel.
package com.tencent.wemeet.sdk.webview

class ShareActionSheetItem(val label: String, val iconRes: Int, val enabled: Boolean, val action: Int)
