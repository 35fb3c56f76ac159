/*
 * Picks which of the leavers' customer groups to hand on. load fetches the service rooms of the
 * given leaver vids and makes a check-box row for each one. Rows already in the callback's items
 * start out checked. Confirm passes the checked rows to the same callback with an empty group
 * filter.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.CommonSelectGroupEasyListFragment
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.SelectCallback
import unnamed.SelectItem

/** The picker of the leavers' customer groups to hand on; those picked before are checked. */
class ResignationInheritanceSelectGroupFragment :
    ResignationInheritanceSelectFragment<ResignationInheritanceSelectGroupFragment.ConversationData>() {

    /** A customer group's row: the group's name. */
    class ConversationData(val roomData: WwCrmRoom.ServiceRoomData) : SelectItem {
        /**
         * A row's id is the room id, which pickedBefore compares against the callback's item ids.
         */
        override fun getItemId(): Long = roomData.roomid

        /**
         * The room name is stored as bytes and decoded as UTF-8 for the row's title.
         */
        override fun getItemTitle(): CharSequence = String(roomData.roomname, Charsets.UTF_8)
    }

    /**
     * The leavers' vids set the query's range; the callback supplies the earlier picks and
     * receives the new ones.
     */
    class Param(val resignedMemberIds: LongArray, val callback: SelectCallback)

    override fun load(show: (List<ConversationData>) -> Unit) {
        /**
         * Without a Param, nothing is loaded and the list stays empty.
         */
        val p = param as? Param ?: return
        val req = WwCrmRoom.GetServiceRoomByPageReq().apply {
            range = WwCustomer.KFMemInfo().apply { vids = p.resignedMemberIds }
        }
        /**
         * Rows appear only when the code is 0 and both the response and its roomdata are non-null;
         * otherwise the list is empty.
         */
        CustomerServiceToolService.getService().FullGetServiceRoom(req) { code, _, rsp ->
            show(if (code == 0 && rsp?.roomdata != null) rsp.roomdata.datas.map { ConversationData(it) } else emptyList())
        }
    }

    /**
     * A null callback or null items gives an empty set, so every box starts unchecked.
     */
    override fun pickedBefore(): Set<Long> = (param as? Param)?.callback?.items?.map { it.itemId }?.toSet() ?: emptySet()

    /**
     * FilterData(null) goes with the result in place of a filter.
     */
    override fun onConfirm(activity: Activity, picked: List<ConversationData>) {
        (param as? Param)?.callback?.onSelectResult(activity, false, picked, CommonSelectGroupEasyListFragment.FilterData(null))
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, resignedMemberIds: LongArray, callback: SelectCallback): Intent =
            CustomerServicePage.fragmentIntent(context, ResignationInheritanceSelectGroupFragment::class.java,
                Param(resignedMemberIds, callback))
    }
}
