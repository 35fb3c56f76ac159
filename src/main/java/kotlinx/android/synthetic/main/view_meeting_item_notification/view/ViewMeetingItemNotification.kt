/*
 * Extension properties on View, each looking up one child of the meeting notification item layout
 * by its resource id and typing it as its widget class. None of them caches: every read runs
 * findViewById again from the receiver down through its tree, so code that reads one many times
 * while binding an item can keep it in a local. Each ends in !!, so reading a property on a view
 * whose tree lacks that id throws NullPointerException instead of giving null.
 */
package kotlinx.android.synthetic.main.view_meeting_item_notification.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.meeting.tencent_meeting.view.MeetingNotifyAvatarView

/**
 * The views of layout view_meeting_item_notification by their ids, as the Kotlin Android Extensions plugin (gone in
 * Kotlin 2) gave them to the view that inflates it.
 */
val View.llContent: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llContent)!!
/**
 * The views from normalNotifyLayout through tv_notification_time carry "normal" or "notification"
 * in their ids and form one set; the caller decides which set it fills and shows.
 */
val View.normalNotifyLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.normalNotifyLayout)!!
val View.linearLayoutNormal: LinearLayout
    get() = findViewById<LinearLayout>(R.id.linearLayoutNormal)!!
val View.ivNormalNotification: MeetingNotifyAvatarView
    get() = findViewById<MeetingNotifyAvatarView>(R.id.ivNormalNotification)!!
val View.tv_notification_nick_name: TextView
    get() = findViewById<TextView>(R.id.tv_notification_nick_name)!!
val View.tv_notification_corp: TextView
    get() = findViewById<TextView>(R.id.tv_notification_corp)!!
val View.tv_notification_content: TextView
    get() = findViewById<TextView>(R.id.tv_notification_content)!!
val View.tv_notification_other_content_type_number: TextView
    get() = findViewById<TextView>(R.id.tv_notification_other_content_type_number)!!
val View.tv_notification_time: TextView
    get() = findViewById<TextView>(R.id.tv_notification_time)!!
/**
 * The views from boxNotifyLayout through tv_box_text form a second set with their own avatar and
 * name fields; reading them costs the same lookup whether their container is visible or gone.
 */
val View.boxNotifyLayout: LinearLayout
    get() = findViewById<LinearLayout>(R.id.boxNotifyLayout)!!
val View.linearLayoutBox: LinearLayout
    get() = findViewById<LinearLayout>(R.id.linearLayoutBox)!!
val View.ivNotification: MeetingNotifyAvatarView
    get() = findViewById<MeetingNotifyAvatarView>(R.id.ivNotification)!!
val View.tv_box_nick_name: TextView
    get() = findViewById<TextView>(R.id.tv_box_nick_name)!!
val View.tv_box_corp: TextView
    get() = findViewById<TextView>(R.id.tv_box_corp)!!
val View.tv_box_text: TextView
    get() = findViewById<TextView>(R.id.tv_box_text)!!
/**
 * A second time field, separate from tv_notification_time, so each set can show its own time.
 */
val View.tv_notification_time_2: TextView
    get() = findViewById<TextView>(R.id.tv_notification_time_2)!!
val View.tv_notification_operation: TextView
    get() = findViewById<TextView>(R.id.tv_notification_operation)!!
val View.tv_notification_agreed: TextView
    get() = findViewById<TextView>(R.id.tv_notification_agreed)!!
