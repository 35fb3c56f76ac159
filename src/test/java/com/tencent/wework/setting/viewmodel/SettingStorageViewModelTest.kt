package com.tencent.wework.setting.viewmodel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.launch.TestAccounts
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

    private fun sized(path: String, bytes: Long): File {
        val f = File(path)
        f.parentFile!!.mkdirs()
        RandomAccessFile(f, "rw").use { it.setLength(bytes) }
        return f
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.children.forEach { walk(it) }
        }
        fun find(v: View) {
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        return out
    }

    @Test
    fun theStoragePageShowsTheSizesItCountsAndTheChats() {
        TestAccounts.signIn(1001, 2001)
        val mb = 1024L * 1024
        // a downloaded file the app registered (files), a stray folder (cache)
        val download = sized(FileUtil.getSubDirPath("filecache") + "a.pdf", 30 * mb)
        EngineStore.get().put(DownloadFileManager.TABLE, 1,
            DownloadFileManager.FileRecord(CorpManager.get().currentCorpId, listOf(download.absolutePath)))
        sized(FileUtil.getBaseDirPath() + "tmp/b.bin", 20 * mb)
        for (id in 1L..3L) {
            EngineStore.get().put(Conversation.TABLE, id, WwConversation.Conversation().apply { remoteId = id })
        }

        // "Me" -> storage
        val me = Robolectric.buildActivity(BaseContentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            BaseContentActivity::class.java).putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, MainSettingFragment::class.java.name)).setup().get()
        (me.supportFragmentManager.fragments[0] as MainSettingFragment).openItem(2)
        val controller = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(me).nextStartedActivity).setup()
        val page = controller.get()
        // while the page is open, engine checks don't throw (outside a release build)
        assertTrue(StorageSettingManager.isInSettingStorage)
        assertEquals(AppEnv.isRelease(), Check.ThrowError)

        val root = page.window.decorView
        var shown = emptyList<String>()
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            shown = texts(root)
            if (shown.contains("3 chats") && shown.contains("0.02 GB")) break
            Thread.sleep(5)
        }
        assertTrue(shown.toString(), shown.contains("Storage"))
        assertEquals(shown.toString(), "0.03 GB", shown[shown.indexOf("Files") + 1])
        assertEquals(shown.toString(), "0.02 GB", shown[shown.indexOf("Cache") + 1])
        assertTrue(shown.toString(), shown.contains("3 chats"))

        page.finish()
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
        assertEquals("0% of the phone's storage", vm.formatPercentText(0))
        assertEquals("0.01% of the phone's storage", vm.formatPercentText(mb))
        assertEquals("0.02% of the phone's storage", vm.formatPercentText(10 * mb))
        assertEquals("0.8% of the phone's storage", vm.formatPercentText(512 * mb))
        assertEquals("1.50 GB", vm.formatSizeGb(1610612736))
        assertEquals("Counting 42%", vm.usageText(42.9, 0, StorageFinishState()))
        assertEquals("0.50 GB", vm.usageText(42.9, 512 * mb, StorageFinishState(true, true, true)))
    }
}
