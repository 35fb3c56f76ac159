/*
 * Logs the call under the "PhoneHoverUtil" tag, then calls the static PageCache.unregister.
 */
package com.tencent.wecall.voip.utils

import unnamed.Logger3
import unnamed.PageCache

suspend fun unRegisterFoldPhoneFoldState() {
    Logger3.info("PhoneHoverUtil", "unRegisterFoldPhoneFoldState")
    PageCache.unregister()
}
