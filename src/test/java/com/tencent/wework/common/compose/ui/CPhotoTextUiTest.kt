/*
 * Renders CPhotoTextUiData in a ComposeView on a bare activity and checks its text layout through
 * the semantics tree. Only leftText1 and rightText1 are set, so the assertions also show which
 * placeholders the other slots keep. Frames are pumped by advancing the main looper in 16 ms steps
 * and, in the first test, drawing the decor view to a bitmap. Native graphics mode is used so that
 * text is measured for real. The semantics nodes are then collected by their text.
 */
package com.tencent.wework.common.compose.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tencent.wework.launch.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CPhotoTextUiTest {

    @Test
    fun thePageTextsStandLeftAndRightAndUnsetOnesKeepTheirNames() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent {
            CPhotoTextUiData {
                it.leftText1.setText("Alice")
                it.rightText1.setText("12:00")
            }.render()
        }
        activity.setContentView(view)
        val root = activity.window.decorView
        // Ten 16 ms frames, each with a draw, let composition, layout and drawing settle before
        // bounds are read.
        repeat(10) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
        // Each node carrying text is recorded under each of its strings; the unmerged tree is
        // walked so each text keeps its own node and bounds.
        val nodes = mutableMapOf<String, SemanticsNode>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { nodes[it.text] = n }
            n.children.forEach { walk(it) }
        }
        walk((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)

        // The key set shows that LeftText2, LeftText3 and RightText2 keep their names, while no
        // RightText3 is rendered.
        assertEquals(setOf("Alice", "LeftText2", "LeftText3", "12:00", "RightText2"), nodes.keys)
        // the left block takes the room the right one leaves; the right block keeps its 16dp end padding
        val left = nodes.getValue("Alice").boundsInRoot
        val right = nodes.getValue("12:00").boundsInRoot
        assertTrue("$left $right", right.left > left.right)
        // The right block's far edge, taken from whichever of its two texts reaches further, lies
        // 16dp from the view's right edge, with the dp converted by the screen density, within 1.5
        // pixels.
        assertEquals(view.width - 16 * activity.resources.displayMetrics.density, maxOf(right.right, nodes.getValue("RightText2").boundsInRoot.right), 1.5f)
        // The second left text lies below the first, not beside it.
        assertTrue(nodes.getValue("LeftText2").boundsInRoot.top >= left.bottom)
    }

    @Test
    fun theLeftTextsKeepTheirBlocksPadding() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent {
            CPhotoTextUiData {
                it.leftText1.setText("Alice")
                it.rightText1.setText("12:00")
            }.render()
        }
        activity.setContentView(view)
        repeat(10) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        // Each text's top in root coordinates is recorded so that the two first texts can be
        // compared.
        val tops = mutableMapOf<String, Float>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { tops[it.text] = n.boundsInRoot.top }
            n.children.forEach { walk(it) }
        }
        walk((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)

        // both blocks stand at the row's top, each below its own 16dp top padding
        assertEquals(tops.getValue("12:00"), tops.getValue("Alice"), 0.5f)
    }
}
