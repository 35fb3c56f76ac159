package com.tencent.wework.qydisk.controller

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.qydisk.QyDiskLauncher

/**
 * The disk's main screen: opened by its name (the Workbench's disk, a link), it hands on to the disk's main page
 * as the launcher builds it when the online documents are on, else shows the member's spaces (the disk list under
 * scene 4), as its native intent does.
 */
class EnterpriseDiskMainActivity : QyDiskFragmentActivity() {

    override fun defaultScene(): Int = 4

    override fun initData(context: Context?, attrs: AttributeSet?) {
        if (!intent.hasExtra(EXTRA_SCENE) && QyDiskLauncher.isTxDocEnabled()) {
            startActivity(QyDiskLauncher.createDiskMainIntent())
            finish()
            return
        }
        super.initData(context, attrs)
    }

    object Extras {
        /** Set on the answer of a disk screen that closes the whole disk. */
        val exitKey = "extra_key_exit_qy_disk"
    }

    companion object {
        @JvmStatic
        fun obtainNativeIntent(): Intent =
            Intent(WwUtil.APPLICATION_CONTEXT, EnterpriseDiskMainActivity::class.java).putExtra(EXTRA_SCENE, 4)

        @JvmStatic
        fun obtainIntent(): Intent =
            if (QyDiskLauncher.isTxDocEnabled()) QyDiskLauncher.createDiskMainIntent() else obtainNativeIntent()

        @JvmStatic
        fun createIntent(): Intent = obtainIntent()

        /** The spaces, to pick where a message's bytes are saved. */
        @JvmStatic
        fun createSaveIntent(scene: Int, data: ByteArray): Intent =
            obtainNativeIntent().putExtra(EXTRA_DATA, data).putExtra(EXTRA_SAVE_SCENE, scene)

        const val EXTRA_SAVE_SCENE = "extra_save_scene"
    }
}
