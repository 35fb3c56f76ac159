/*
 * Shows a live invitation as a vertical layout built in code, with theme, time range and share
 * link. createIntent serializes the LivingConfig and times into extras, and onCreate parses them
 * back.
 */
package com.tencent.wework.trtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.BytesUtil
import unnamed.LiveTimeUtil

/** The invitation to a selling live: its theme, its time (from its start to its planned end) and its link. */
class CloudLiveInviteActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing config extra becomes an empty byte array, so mergeFrom is never handed null
        // and falls back to a default LivingConfig.
        val config = MessageNano.mergeFrom(GroupliveCgi.LivingConfig(), intent.getByteArrayExtra(EXTRA_CONFIG) ?: ByteArray(0))
        val start = intent.getLongExtra(EXTRA_START, 0L)
        // The end time is read as an Int because createIntent stores it as Int, then widened to
        // Long for the range.
        val end = intent.getIntExtra(EXTRA_END, 0).toLong()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply { text = BytesUtil.toUtf8(config.theme) })
        // The range shows only for a positive start, and maxOf keeps the end from preceding it.
        // For example, start 1000 and end 0 give 1000 to 1000.
        if (start > 0) root.addView(TextView(this).apply { text = LiveTimeUtil.formatTimeRange(start, maxOf(start, end)) })
        root.addView(TextView(this).apply { text = WwUtil.formatStringRes(R.string.anchor_live_invite_link, BytesUtil.toUtf8(config.shareUrl)) })
        setContentView(root)
    }

    companion object {
        /**
         * These keys are shared by createIntent and onCreate, so renaming one means changing both
         * sides.
         */
        private const val EXTRA_CONFIG = "extra_living_config"
        private const val EXTRA_START = "extra_start_time"
        private const val EXTRA_END = "extra_end_time"
        private const val EXTRA_COVER = "extra_cover_url"

        /**
         * A null config puts a null byte array, which onCreate turns into empty bytes and a
         * default config.
         */
        @JvmStatic
        fun createIntent(context: Context, config: GroupliveCgi.LivingConfig?, startTime: Long, endTime: Int, cover: String?): Intent =
            Intent(context, CloudLiveInviteActivity::class.java)
                .putExtra(EXTRA_CONFIG, config?.let { MessageNano.toByteArray(it) })
                .putExtra(EXTRA_START, startTime)
                .putExtra(EXTRA_END, endTime)
                .putExtra(EXTRA_COVER, cover)
    }
}
