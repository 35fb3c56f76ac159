package unnamed

import android.app.Activity
import android.content.Context
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.WwUserLabelid

/** Picks the members a customer tag is given to: the contact picker, with those already picked, answering callback. */
class CustomerTagPresenter(private val context: Context) {
    /** Opens the picker (title, at most maxCount members) for the tag labelId; scene names where it was asked from. */
    fun startMemberChoose(activity: Activity, selected: Array<IContactItem>?, maxCount: Int, scene: Int, title: String?,
                          labelId: WwUserLabelid.ContactCustomerLabelId?, callback: ContactChooseCallback?) {
        val params = CommonSelectFragment_CommonSelectParams()
        params.title = title
        params.maxSelectCount = maxCount
        params.enableMultiSelect = maxCount != 1
        params.selectedItems = selected
        activity.startActivity(ContactChooseService.getInstance().obtainIntent(activity, params, callback))
    }
}
