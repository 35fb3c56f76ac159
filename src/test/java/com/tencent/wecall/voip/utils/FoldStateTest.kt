/*
 * Collects a page cache's layout-info flow into the fold-state collector on an unconfined
 * coroutine. It then sets a half-opened posture with a horizontal hinge and checks that the hover
 * state turns on. Cancelling the collection and unregistering turn it off again.
 */
package com.tencent.wecall.voip.utils

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PageCache

/** A foldable's posture reaches the call's hover state while collected; unregistering ends it. */
@RunWith(RobolectricTestRunner::class)
class FoldStateTest {
    @Test
    fun halfOpenedWithHorizontalHingeIsHover() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cache = PageCache.getInstance(activity)
        // Dispatchers.Unconfined starts collecting at once on this thread, so the collector is in
        // place before the posture changes.
        val collecting = launch(Dispatchers.Unconfined) { cache.layoutInfoFlow(activity).collect(FoldStateFlowCollector()) }
        assertFalse(PhoneHoverUtil.isHoverState())
        cache.setPosture(halfOpened = true, verticalHinge = false)
        // yield gives the collector its turn to handle the new posture before the check.
        yield()
        assertTrue(PhoneHoverUtil.isHoverState())
        assertTrue(PhoneHoverUtil.canIntoHoverState())
        collecting.cancel()
        unRegisterFoldPhoneFoldState()
        assertFalse(PhoneHoverUtil.isHoverState())
    }
}
