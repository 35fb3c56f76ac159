/*
 * Shows a live's share card as a vertical column of text lines: the course, the corp, the teacher,
 * the begin time, and the living id formatted through the share-card string resource. Callers pass
 * a Params through createIntent, and newIntent only forwards to it. onCreate reads the Params
 * back. It falls back to empty strings and id 0 when the extra is absent or is not a Params.
 */
package com.tencent.wework.trtc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import java.io.Serializable

/** The live's share card to show or save: the course, the corp, the teacher (the live's theme) and its start time. */
class TRTCShareActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getSerializableExtra(EXTRA_PARAMS) as? Params ?: Params("", "", "", "", 0L)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A null field becomes a TextView with null text, which shows as an empty line.
        listOf(params.courseName, params.corpName, params.teacherName, params.beginTime,
            WwUtil.formatStringRes(R.string.anchor_live_share_card_id, params.livingId)).forEach { line ->
            root.addView(TextView(this).apply { text = line })
        }
        setContentView(root)
    }

    /** What the card shows, and the live's creator. */
    class Params(
        val courseName: String?,
        val corpName: String?,
        val teacherName: String?,
        val beginTime: String?,
        val livingId: Long,
    ) : Serializable {
        /**
         * The creator id is not shown on the card. It is a plain public field for Java callers,
         * set after construction, and stays 0 unless assigned.
         */
        @JvmField
        var mCreatorId: Long = 0L
    }

    companion object {
        private const val EXTRA_PARAMS = "extra_share_params"

        @JvmStatic
        fun createIntent(context: Context, params: Params): Intent =
            Intent(context, TRTCShareActivity::class.java).putExtra(EXTRA_PARAMS, params)

        @JvmStatic
        fun newIntent(context: Context, params: Params): Intent = createIntent(context, params)
    }
}
