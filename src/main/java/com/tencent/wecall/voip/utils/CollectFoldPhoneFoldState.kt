/*
 * Gets a layout info flow for the activity from its PageCache instance and suspends while
 * collecting it into a new FoldStateFlowCollector.
 */
package com.tencent.wecall.voip.utils

import androidx.appcompat.app.AppCompatActivity
import unnamed.PageCache

suspend fun collectFoldPhoneFoldState(activity: AppCompatActivity) {
    val windowLayoutInfoFlow = PageCache.getInstance(activity).layoutInfoFlow(activity)
    windowLayoutInfoFlow.collect(FoldStateFlowCollector())
}
