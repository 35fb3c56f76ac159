/*
 * Opens the shared contact picker in multi-select mode with the option's title. A confirmed
 * selection is passed on, together with the picker's page, to the caller's OnSelected.
 */
package com.tencent.wework.enterprise.todo.calendarcreate.helpers

import android.app.Activity
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.utils.WwUtil
import unnamed.ChooseCallback
import unnamed.MemberSelectOption

/** The member picker of a meeting's detail: the picked members go to onSelected, with the picker's page. */
class CalEventSelUserHelper {
    fun interface OnSelected {
        fun onSelected(selectActivity: Activity?, selected: List<*>): Boolean
    }

    companion object {
        /**
         * A null option leaves the picker's title null.
         */
        fun startMemberSelectForMeeting(activity: Activity, option: MemberSelectOption?, onSelected: OnSelected) {
            val params = CommonChooseParams()
            params.title = option?.title
            params.isMultiSelectMode = true
            val intent = MK.service(ICommonChoose::class.java).obtainIntent(activity, params, object : ChooseCallback<Any> {
                // A cancelled pick returns false without calling onSelected, and a null selection
                // is passed on as an empty list.
                override fun onSelectResult(page: Activity?, isConfirm: Boolean, isImmediate: Boolean, selected: MutableList<Any>?): Boolean =
                    isConfirm && onSelected.onSelected(page, selected ?: emptyList<Any>())
            })
            // The picker is started from the caller's activity, and its answer arrives through the
            // callback above.
            WwUtil.startActivitySimple(activity, intent)
        }

        /** The same picker, for a meeting made through the open API. */
        fun startMemberSelectForAPICreatedMeeting(activity: Activity, option: MemberSelectOption?, onSelected: OnSelected) =
            startMemberSelectForMeeting(activity, option, onSelected)
    }
}
