/*
 * Shows one sent notice inside BaseContentActivity. buildIntent names this fragment as that
 * activity's fragment class and adds the task id. onCreateView looks the task up by that id
 * through CustomerServiceToolService. The rows, top to bottom, are: title, sender with send time,
 * content, a receiver count, then one row per receiver name. When no task is found, only a
 * not-found message is shown.
 */
package com.tencent.wework.edutrain.notification.contronller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.wework.R
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.edutrain.notification.model.NotificationTask
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.DateUtils

/** A sent notice: its title, sender and time, its text and those it went to. */
class EduTrainNotificationSendRecordDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Missing arguments give id 0, which is looked up like any other id. A null result takes
        // the not-found path.
        val task = CustomerServiceToolService.getService().getNotificationTask(arguments?.getLong(EXTRA_TASK_ID) ?: 0L)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (task == null) {
                addView(TextView(context).apply { setText(R.string.notification_task_not_found) })
                // return@apply leaves only the apply block, so the layout holding just the message
                // is still returned.
                return@apply
            }
            addView(TextView(context).apply { id = R.id.notification_detail_title; text = task.title })
            addView(TextView(context).apply {
                text = task.senderName + "  " + DateUtils.timestamp2string("yyyy-MM-dd HH:mm", task.sendTime)
            })
            addView(TextView(context).apply { id = R.id.notification_detail_content; text = task.content })
            addView(TextView(context).apply {
                // The count is the size of receiverNames, so it matches the name rows added below:
                // three names show 3.
                text = WwUtil.getString(R.string.notification_receivers_format, task.receiverNames.size)
            })
            task.receiverNames.forEach { name -> addView(TextView(context).apply { text = name }) }
        }
    }

    companion object {
        private const val EXTRA_TASK_ID = "notification_task_id"

        /**
         * Only the task id is passed; onCreateView fetches the task itself again from the service.
         */
        fun buildIntent(context: Context, task: NotificationTask): Intent =
            Intent(context, BaseContentActivity::class.java)
                .putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, EduTrainNotificationSendRecordDetailFragment::class.java.name)
                .putExtra(EXTRA_TASK_ID, task.id)
    }
}
