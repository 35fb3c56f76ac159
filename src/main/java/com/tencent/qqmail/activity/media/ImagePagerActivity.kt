package com.tencent.qqmail.activity.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.wework.R
import unnamed.DecryptPathHelper
import unnamed.FeatureFlags
import unnamed.FileEncryptor
import unnamed.ImageItem
import unnamed.ImagePreviewData

/**
 * The mail's image viewer: it pages through the mail's images that the reader handed over (ImagePreviewData), opened
 * at the one tapped; a tap on an image closes it.
 */
class ImagePagerActivity : QMBaseActivity() {

    private lateinit var adapter: ImagePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = ImagePreviewData.images.map { attach ->
            // a downloaded image is opened from where it was kept, an encrypted one from its plain copy
            if (attach.preview.localPath.isNullOrEmpty()) {
                attach.preview.localPath = attach.preview.myDisk
            }
            ImageItem(attach, intent.getIntExtra(ARG_ACCOUNT_ID, 0), 0L).apply { filePath = plainPath(attach) }
        }
        adapter = ImagePagerAdapter(this, intent.getIntExtra(ARG_ACCOUNT_ID, 0),
            { _, _ -> finish() }, null, null)
        adapter.setData(items, BooleanArray(items.size))
        val pager = ViewPager(this)
        pager.id = R.id.image_pager
        pager.adapter = adapter
        pager.currentItem = intent.getIntExtra(ARG_POSITION, 0)
        setContentView(pager)
    }

    override fun onDestroy() {
        adapter.release()
        super.onDestroy()
    }

    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_ACCOUNT_ID = "arg_account_id"

        /** The viewer at the image of the handed images whose file is at path. */
        @JvmStatic
        fun createIntent(context: Context, accountId: Int, path: String): Intent {
            val position = ImagePreviewData.images.indexOfFirst {
                it.preview.myDisk == path || it.preview.localPath == path
                    || (!it.preview.myDisk.isNullOrEmpty() && DecryptPathHelper.getDecryptPath(it.preview.myDisk, it.preview.myDisk) == path)
            }
            return Intent(context, ImagePagerActivity::class.java)
                .putExtra(ARG_POSITION, maxOf(position, 0))
                .putExtra(ARG_ACCOUNT_ID, accountId)
        }

        /** The file the image's picture is read from: the kept file, or its plain copy (made again) when it is kept encrypted. */
        private fun plainPath(attach: Attach): String? {
            val kept = attach.preview.localPath
            if (kept.isNullOrEmpty() || attach.isCacheEncry == 0 || FeatureFlags.isDecryptDisabled()) return kept
            val plain = DecryptPathHelper.getDecryptPath(kept, kept)
            return if (plain == kept || FileEncryptor.getInstance().decryptFile(kept, plain)) plain else kept
        }
    }
}
