package com.tencent.wework.customerservice.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.ConversationTemplate
import com.tencent.wework.foundation.model.pb.WwCustomer
import unnamed.StringRes9

/**
 * The name form of the group board and group QR code screen: the name that a room born from the code
 * takes, and the room template it is made from. Its host hears the name as it changes and whether the
 * form can be sent; the template row opens the room template selection for the kind of room the
 * host's owner check answers.
 */
class GroupBoardDetailNameSettingFormFragment : Fragment() {
    /** The screen that holds the form. */
    interface Host {
        fun onGroupNameChanged(groupName: String)
        fun onInputStateChanged(enableBtn: Boolean)
        fun checkGroupOwner(callback: OwnerCallback)
    }

    /** Hears the kind of room the member may make from the selected rooms. */
    fun interface OwnerCallback {
        fun onResult(templateType: Int)
    }

    /** A value the form holds, read as it stands now. */
    class Value<T>(private var value: T) {
        fun currentValue(): T = value
        fun set(newValue: T) {
            value = newValue
        }
    }

    class FormViewModel : ViewModel() {
        val name = Value("")
        /** The room template chosen; an empty one while none is. */
        private val template = Value(ConversationTemplate.RoomTemplate())
        fun roomTemplate(): Value<ConversationTemplate.RoomTemplate> = template
    }

    fun obtainViewModel(): FormViewModel = ViewModelProvider(this)[FormViewModel::class.java]

    private val host: Host? get() = activity as? Host

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val form = LinearLayout(context)
        form.orientation = LinearLayout.VERTICAL
        val nameEdit = EditText(context)
        nameEdit.setHint(StringRes9.default_group_name)
        nameEdit.setText(obtainViewModel().name.currentValue())
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val name = s?.toString() ?: ""
                obtainViewModel().name.set(name)
                host?.onGroupNameChanged(name)
                host?.onInputStateChanged(name.isNotBlank())
            }
        })
        form.addView(nameEdit)
        val templateRow = TextView(context)
        templateRow.setText(StringRes9.room_template_row)
        templateRow.setOnClickListener {
            host?.checkGroupOwner(OwnerCallback { type -> NameSettingCallback(requireActivity(), this).onCallback(type) })
        }
        form.addView(templateRow)
        return form
    }

    /** The plug info the form stands for: the trimmed name and, when one is chosen, the room template to derive from. */
    fun buildPlugInfo(): WwCustomer.MiniAppPlugInfo {
        val info = WwCustomer.MiniAppPlugInfo()
        info.bornRoomname = obtainViewModel().name.currentValue().trim().toByteArray(Charsets.UTF_8)
        info.roomTemplate = MessageNano.toByteArray(obtainViewModel().roomTemplate().currentValue())
        info.deriveRoomType = if (info.roomTemplate.isEmpty()) 0 else 1
        return info
    }
}
