/*
 * Builds a form in code with a name field, a numeric seats field and an add button. The button's
 * handler, save, reads the fields, sends a create-room call to RoomBookingService and closes the
 * screen. The three companion factories all return the same plain intent.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.logic.RoomBookingService
import unnamed.StringResources
import unnamed.ToastUtil

/** Adds a meeting room to the corp: its name and how many it seats; the room list hears of it. */
class BookMeetingCreateActivity : SuperActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, BookMeetingCreateActivity::class.java)

        @JvmStatic
        fun obtainIntent(context: Context): Intent = newIntent(context)

        @JvmStatic
        fun createIntent(context: Context): Intent = newIntent(context)
    }

    /**
     * Set in initLayout. save reads both fields, and the button that calls save only exists once
     * initLayout has run.
     */
    private lateinit var nameInput: EditText
    private lateinit var capacityInput: EditText

    override fun initLayout(inflater: LayoutInflater?): View {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        nameInput = EditText(this).apply { setHint(StringResources.book_meeting_room_name_hint) }
        capacityInput = EditText(this).apply {
            setHint(StringResources.book_meeting_room_capacity_hint)
            // This brings up a digits keyboard, but the text is still parsed leniently in save.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        root.addView(nameInput)
        root.addView(capacityInput)
        root.addView(Button(this).apply {
            setText(StringResources.book_meeting_add_room)
            setOnClickListener { save() }
        })
        return root
    }

    private fun save() {
        // The name is trimmed, so a name of only spaces counts as empty. It is refused with the
        // name hint shown as a toast, and the screen stays open.
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.show(WwUtil.getStringRes(StringResources.book_meeting_room_name_hint), 0)
            return
        }
        // Seats that do not parse as an Int, such as an empty field or a value past Int.MAX_VALUE,
        // are sent as 0. finish runs as soon as CreateRoom returns; no answer is read here.
        RoomBookingService.getService().CreateRoom(name, capacityInput.text.toString().toIntOrNull() ?: 0)
        finish()
    }
}
