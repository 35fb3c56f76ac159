package com.tencent.wework.qydisk.controller

import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.qydisk.QyDiskLauncher

/**
 * The disk's main screen: the member's spaces (the disk list under scene 4), from which a space's folders open.
 * With the 2.8 documents on, the disk's page stands in its place.
 */
class EnterpriseDiskMainActivity : QyDiskFragmentActivity() {

    override fun defaultScene(): Int = 4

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
