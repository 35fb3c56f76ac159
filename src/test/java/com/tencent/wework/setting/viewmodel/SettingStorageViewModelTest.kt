/*
 * Robolectric tests, with native graphics, for the storage settings page and the text formatting
 * of SettingStorageViewModel. The page is drawn with Compose, so helpers collect semantics text
 * from every Compose root under a view, draw frames while advancing the main looper until a
 * predicate holds, and click by invoking a node's OnClick action. The first test creates sized
 * files and conversations, opens the page from the main screen, cleans all chats and then checks
 * the shared Check and StorageSettingManager state after the page is destroyed. The second test
 * pins the phone size with ShadowStatFs and checks the formatted strings.
 */
package com.tencent.wework.setting.viewmodel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.launch.WwMainActivity
import com.tencent.wework.setting.controller.MainSettingFragment
import com.tencent.weworklocal.foundation.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.engine.EngineStore
import unnamed.CorpManager
import unnamed.DownloadFileManager
import java.io.File
import android.os.Environment
import com.tencent.wework.foundation.common.Check
import org.robolectric.shadows.ShadowStatFs
import unnamed.AppEnv
import unnamed.StorageFinishState
import unnamed.StorageSettingManager
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingStorageViewModelTest {

    /**
     * setLength gives the file its exact size without writing data; parent folders are made first
     * so the open cannot fail on a missing path.
     */
    private fun sized(path: String, bytes: Long): File {
        val f = File(path)
        f.parentFile!!.mkdirs()
        RandomAccessFile(f, "rw").use { it.setLength(bytes) }
        return f
    }

    /**
     * Texts come out in semantics-tree order, which the tests rely on when they read a value at
     * the index right after its label.
     */
    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.children.forEach { walk(it) }
        }
        fun find(v: View) {
            // Only Compose roots carry semantics; other ViewGroups are walked so nested Compose
            // roots are also found.
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        return out
    }

    /** Draws frames until the page shows what done asks for (or a while has passed); the texts shown. */
    private fun frames(root: View, done: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        // At most 300 passes of 16 ms looper time each, about 4.8 s; if done never holds, the last
        // texts are returned so the caller's assertion prints them.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // Draws the whole decor view into a new bitmap of its size, which needs a laid-out
            // root with non-zero width and height.
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            shown = texts(root)
            if (done(shown)) break
            // A short real sleep between passes gives work off the main thread time to finish.
            Thread.sleep(5)
        }
        return shown
    }

    /** Clicks the innermost clickable part that holds the text. */
    private fun click(root: View, text: String) {
        // True when this node or any node below it shows the exact text.
        fun holds(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { holds(it) }
        // Children are searched first, so the deepest node that both holds the text and has a
        // click action wins over its clickable parents.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull { find(it) } ?: n.takeIf { holds(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        fun roots(v: View): List<RootForTest> =
            (if (v is RootForTest) listOf(v) else emptyList()) + (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        // firstNotNullOf throws when no root has such a node, so a missing label fails the test.
        val node = roots(root).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The click action is invoked directly through semantics, with no touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theStoragePageShowsTheSizesItCountsAndTheChats() {
        TestAccounts.signIn(1001, 2001)
        val mb = 1024L * 1024
        // a downloaded file the app registered (files), a stray folder (cache)
        val download = sized(FileUtil.getSubDirPath("filecache") + "a.pdf", 30 * mb)
        // The download table points at the file, so it is counted under Files; the stray file
        // below has no record.
        EngineStore.get().put(DownloadFileManager.TABLE, 1,
            DownloadFileManager.FileRecord(CorpManager.get().currentCorpId, listOf(download.absolutePath)))
        sized(FileUtil.getBaseDirPath() + "tmp/b.bin", 20 * mb)
        for (id in 1L..3L) {
            EngineStore.get().put(Conversation.TABLE, id, WwConversation.Conversation().apply { remoteId = id; this.id = id; name = "Chat $id" })
        }

        // the main screen's "Me" tab -> storage
        val me = com.tencent.wework.launch.AppStartTest.startProgram()
        me.selectTab(WwMainActivity.TAB_ME)
        (me.curFragment as MainSettingFragment).openItem(2)
        val controller = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(me).nextStartedActivity).setup()
        val page = controller.get()
        // while the page is open, engine checks don't throw (outside a release build)
        assertTrue(StorageSettingManager.isInSettingStorage)
        assertEquals(AppEnv.isRelease(), Check.ThrowError)

        val root = page.window.decorView
        // 30 MB is 0.029 GB and 20 MB is 0.0195 GB, shown rounded as 0.03 and 0.02; the counts
        // arrive late, so frames waits for the chats and the cache.
        var shown = frames(root) { it.contains("3 chats") && it.contains("0.02 GB") }
        assertTrue(shown.toString(), shown.contains("Storage"))
        assertEquals(shown.toString(), "0.03 GB", shown[shown.indexOf("Files") + 1])
        assertEquals(shown.toString(), "0.02 GB", shown[shown.indexOf("Cache") + 1])
        assertTrue(shown.toString(), shown.contains("3 chats"))
        // the app's share of the phone's storage (the start's phone: this machine's disk)
        assertTrue(shown.toString(), shown.any {
            // The share must read as a number followed by the phrase, and the number must be under
            // 100.
            Regex("""\d+(\.\d+)?% of the phone's storage""").matches(it) && it.substringBefore("%").toDouble() < 100
        })

        // the chats card opens the chats to clean; choose all, delete: the storage page counts none
        click(root, "Clean chats")
        // The clean page is built from the intent that the storage page recorded.
        val clean = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val cleanRoot = clean.window.decorView
        shown = frames(cleanRoot) { it.contains("Chat 3") }
        assertTrue(shown.toString(), shown.containsAll(listOf("Clean chats (3)", "Chat 1", "Chat 2", "Chat 3", "Select all")))
        click(cleanRoot, "Delete")
        // Delete with nothing chosen removes nothing; the predicate never holds, so all 300 passes
        // run before Chat 1 is checked.
        shown = frames(cleanRoot) { false }.also { assertTrue(it.toString(), it.contains("Chat 1")) }
        click(cleanRoot, "Select all")
        // Select all marks all 3 chats, and its label turns into Deselect all.
        shown = frames(cleanRoot) { it.contains("3 chosen") }
        assertTrue(shown.toString(), shown.contains("Deselect all"))
        click(cleanRoot, "Delete")
        shown = frames(cleanRoot) { it.contains("No chats to clean") }
        assertTrue(shown.toString(), shown.contains("Clean chats (0)") && !shown.contains("Chat 1"))
        // The storage page, drawn again, shows the chat count dropped to 0 after the clean.
        shown = frames(root) { it.contains("0 chats") }
        assertTrue(shown.toString(), shown.contains("0 chats"))

        page.finish()
        // Finishing alone does not run the teardown, so the controller is driven through pause,
        // stop and destroy before the shared state is checked.
        controller.pause().stop().destroy()
        assertTrue(Check.ThrowError)
        assertTrue(!StorageSettingManager.isInSettingStorage)
    }

    @Test
    fun theSharesAndSizesAreWrittenAsThePageShowsThem() {
        TestAccounts.signIn(1001, 2001)
        // a 64 GB phone
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 16 * 1024 * 1024, 0, 0)
        val vm = SettingStorageViewModel()
        val mb = 1024L * 1024
        // Zero bytes shows as a bare 0 with no decimals.
        assertEquals("0% of the phone's storage", vm.formatPercentText(0))
        // 1 MB is about 0.0015% of 64 GB, yet it shows 0.01%, so a non-zero share does not display
        // as 0.
        assertEquals("0.01% of the phone's storage", vm.formatPercentText(mb))
        assertEquals("0.02% of the phone's storage", vm.formatPercentText(10 * mb))
        // 512 MB is 0.78125% of 64 GB and shows as 0.8%.
        assertEquals("0.8% of the phone's storage", vm.formatPercentText(512 * mb))
        // 1610612736 bytes is 1.5 × 1024³, written with two decimals.
        assertEquals("1.50 GB", vm.formatSizeGb(1610612736))
        // While nothing has finished counting, the progress shows with its fraction cut off: 42.9
        // gives 42.
        assertEquals("Counting 42%", vm.usageText(42.9, 0, StorageFinishState()))
        // Once all three finish flags are true, the size is shown instead of progress: 512 MB
        // gives 0.50 GB.
        assertEquals("0.50 GB", vm.usageText(42.9, 512 * mb, StorageFinishState(true, true, true)))
    }
}
