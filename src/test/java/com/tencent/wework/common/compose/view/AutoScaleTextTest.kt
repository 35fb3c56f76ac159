/*
 * Tests AutoScaleText's shrinking and its cache of chosen sizes, fontTopPadding's step table, and
 * the default list arrangement. The first two tests compose texts in a ComposeView and pump frames
 * with draws. They then read sizeCache, keyed by text, style and minimum size joined with '|', or
 * compare measured heights. fontTopPadding and getLevelTextSize are checked against the font.level
 * setting in the store. ListArrangement.Default is called directly with a density of 1.
 */
package com.tencent.wework.common.compose.view

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tencent.wework.common.compose.util.ListArrangement
import com.tencent.wework.common.compose.util.fontTopPadding
import com.tencent.wework.launch.TestAccounts
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.engine.EngineStore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoScaleTextTest {

    @Test
    fun aTextTooWideShrinksByTenthsUntilItFitsAndTheSizeIsKept() {
        TestAccounts.signIn(1001, 2001)
        val long = "This is a long text that will not fit in a narrow box at all"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                Column {
                    // The long text has a 10sp minimum; the short one passes none, and its cache
                    // key below uses 8.sp, so 8sp is the minimum used when none is given.
                    AutoScaleText(long, Modifier.width(120.dp), TextStyle(fontSize = 20.sp), minFontSize = 10.sp)
                    AutoScaleText("Fits", Modifier.width(120.dp), TextStyle(fontSize = 20.sp))
                }
            }
        })
        // frames: Compose lays a changed text out again when the window draws
        val root = activity.window.decorView
        repeat(20) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }

        // 20, 18, 16.2 ... each step a tenth less, until the text fits or the size is at the minimum
        val shrunk = sizeCache.get("$long|${TextStyle(fontSize = 20.sp)}|${10.sp}")!!.value
        assertTrue("shrunk to $shrunk", shrunk < 20f && shrunk > 9f)
        val steps = Math.round(Math.log(shrunk / 20.0) / Math.log(0.9)).toInt()
        assertEquals(20 * Math.pow(0.9, steps.toDouble()), shrunk.toDouble(), 1e-3)
        // A text that already fits is cached at its full 20sp.
        assertEquals(20f, sizeCache.get("Fits|${TextStyle(fontSize = 20.sp)}|${8.sp}")!!.value)
    }

    @Test
    fun theSameTextInASmallerStyleKeepsItsOwnSize() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Pumps ten 16 ms frames and draws the decor view each time, so that layout passes run.
        val frames = {
            val root = activity.window.decorView
            repeat(10) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
                root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
        }
        // "Hello" is first composed at 20sp so the cache holds an entry for it; the second content
        // then uses the same text at 10sp.
        activity.setContentView(ComposeView(activity).apply {
            setContent { AutoScaleText("Hello", Modifier.width(200.dp), TextStyle(fontSize = 20.sp)) }
        })
        frames()

        var scaled = 0
        var plain = 0
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                Column {
                    AutoScaleText("Hello", Modifier.width(200.dp).onSizeChanged { scaled = it.height }, TextStyle(fontSize = 10.sp))
                    BasicText("Hello", Modifier.onSizeChanged { plain = it.height }, TextStyle(fontSize = 10.sp))
                }
            }
        })
        frames()

        assertTrue(plain > 0)
        // Equal heights show that the 10sp style got its own cache entry instead of reusing the
        // 20sp result, as the style is part of the key.
        assertEquals(plain, scaled)
    }

    @Test
    fun fontTopPaddingFollowsTheLevelTheUserChose() {
        // From fontTopPadding's table, 16sp gives -5dp and 11.5sp gives 0dp.
        assertEquals((-5).dp, fontTopPadding(16.sp))
        assertEquals(0.dp, fontTopPadding(11.5.sp))
        // With font.level 7 stored, getLevelTextSize(null) scales 16sp to 19.2sp, a factor of 1.2,
        // while an explicit level 5 leaves it at 16sp.
        EngineStore.get().putSetting("font.level", "7")
        assertEquals(19.2f, 16.sp.getLevelTextSize(null).value, 1e-3f)
        assertEquals(16f, 16.sp.getLevelTextSize(5).value, 1e-3f)
        // 10sp at level 7 is 12sp: the 12..14 row
        assertEquals((-4).dp, fontTopPadding(10.sp.getLevelTextSize(null)))
    }

    @Test
    fun theFooterSitsAtTheBottomUntilTheItemsFillTheList() {
        val out = IntArray(3)
        // For a 100px list with items of 10, 20 and 15, the first two stack at 0 and 10 and the
        // footer goes to 100 − 15 = 85; in 40px the 45px of items overflow, so the footer follows
        // right after, at 10 + 20 = 30.
        with(ListArrangement.Default) { Density(1f).arrange(100, intArrayOf(10, 20, 15), out) }
        assertArrayEquals(intArrayOf(0, 10, 85), out)
        with(ListArrangement.Default) { Density(1f).arrange(40, intArrayOf(10, 20, 15), out) }
        assertArrayEquals(intArrayOf(0, 10, 30), out)
    }
}
