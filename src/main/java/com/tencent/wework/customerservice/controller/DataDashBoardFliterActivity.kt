package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes9

/**
 * The range of the customer statistics: all the corp's customers, or the member's own. It answers the page that
 * opened it with the range it was given ("select_follower_range", "select_label_range") and the choice made
 * ("select_all", "select_mine").
 */
class DataDashBoardFliterActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(this).apply {
            text = WwUtil.getStringRes(StringRes9.rangeAllCorp)
            setOnClickListener { choose(all = true) }
        })
        page.addView(TextView(this).apply {
            text = WwUtil.getStringRes(StringRes9.rangeMine)
            setOnClickListener { choose(all = false) }
        })
        setContentView(page)
    }

    fun choose(all: Boolean) {
        val result = Intent()
        result.putExtra("select_follower_range", intent.getByteArrayExtra("select_follower_range"))
        result.putExtra("select_label_range", intent.getParcelableArrayListExtra<android.os.Parcelable>("select_label_range"))
        result.putExtra("select_all", all)
        result.putExtra("select_mine", !all)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
