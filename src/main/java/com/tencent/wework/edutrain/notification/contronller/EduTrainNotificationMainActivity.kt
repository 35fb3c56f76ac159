/*
 * Adds one entry row to the base page's layout; the row opens the send record. A tap builds a
 * send-record Param with notification type 1 and the record fragment's default view type. It then
 * starts the intent built from that Param. start opens this page through CustomerServicePage.
 */
package com.tencent.wework.edutrain.notification.contronller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The training school's notices; a row opens the notices sent to parents. */
class EduTrainNotificationMainActivity : CustomerServicePage() {

    /**
     * The cast requires the base layout to be a LinearLayout; any other view type throws
     * ClassCastException here.
     */
    override fun initLayout(inflater: LayoutInflater): View = (super.initLayout(inflater) as LinearLayout).apply {
        addView(TextView(context).apply {
            id = R.id.edutrain_send_record_entry
            setText(R.string.notification_send_record_entry)
            setOnClickListener {
                val param = EduTrainNotificationSendRecordFragment.Param().apply {
                    notificationType = 1
                    viewType = EduTrainNotificationSendRecordFragment.getDefaultViewType()
                }
                // The intent is built with this activity as its context, not the clicked view's.
                startActivity(EduTrainNotificationSendRecordFragment.buildIntent(this@EduTrainNotificationMainActivity, param))
            }
        })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, EduTrainNotificationMainActivity::class.java))
    }
}
