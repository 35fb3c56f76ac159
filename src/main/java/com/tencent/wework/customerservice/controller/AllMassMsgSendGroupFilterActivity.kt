/*
 * Lets the member check customer groups for a mass message. initView reads the owner type from the
 * intent and takes every ServiceRoomData in the CrmRoomService room table from EngineStore. When
 * the type is 2 it keeps only rooms owned by the login vid, and it checks the rooms whose id is in
 * key_select_ids_done. onDone returns the checked ids both as a long array and inside a KFMemInfo
 * range, plus flags that depend on how many were checked.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import stubs.engine.EngineStore
import unnamed.AccountUtil
import unnamed.StringRes4

/**
 * Picks the customer groups a mass message goes to: all the corp's (owner type 1) or the member's own (2); the
 * ones picked already come checked. Done hands back their ids, the range naming them and the owner type.
 */
class AllMassMsgSendGroupFilterActivity : SuperActivity() {

    private val rooms = ArrayList<WwCrmRoom.ServiceRoomData>()
    private lateinit var list: ListView
    /**
     * Defaults to 1, the whole corp's groups, until initView reads the intent.
     */
    private var ownerType = 1

    override fun initLayout(inflater: LayoutInflater): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val done = TextView(this)
        done.setText(StringRes4.confirm_ok)
        done.setOnClickListener { onDone() }
        list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        root.addView(done)
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun initView() {
        super.initView()
        ownerType = intent.getIntExtra(KEY_OWNER_TYPE, 1)
        val me = AccountUtil.getLoginVid()
        // Any owner type other than 2 keeps every room, e.g. 1 or 3 shows all.
        rooms.addAll(EngineStore.get().list<WwCrmRoom.ServiceRoomData>(CrmRoomService.TABLE_ROOM).filter { ownerType != 2 || it.ownerVid == me })
        // Without that extra, nothing starts checked.
        val picked = intent.getLongArrayExtra("key_select_ids_done") ?: LongArray(0)
        // Room names are held as bytes and decoded as UTF-8.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, rooms.map { String(it.roomname, Charsets.UTF_8) })
        rooms.forEachIndexed { i, r -> list.setItemChecked(i, picked.contains(r.roomid)) }
    }

    private fun onDone() {
        val ids = rooms.filterIndexed { i, _ -> list.isItemChecked(i) }.map { it.roomid }.toLongArray()
        val range = com.tencent.wework.foundation.model.pb.WwCustomer.KFMemInfo()
        range.roomids = ids
        // The owner type goes back as 0 when nothing is checked, e.g. type 2 with no picks returns
        // 0. select_all is true only when at least one room exists and all are checked: 3 of 3
        // gives true, while 2 of 3 or 0 of 0 gives false.
        val result = Intent()
            .putExtra("key_select_ids_done", ids)
            .putExtra("extra_key_filter_result", MessageNano.toByteArray(range))
            .putExtra("extra_key_owner_type", if (ids.isEmpty()) 0 else ownerType)
            .putExtra("select_send_type", intent.getIntExtra("select_send_type", 0))
            .putExtra("select_all", ids.isNotEmpty() && ids.size == rooms.size)
            .putExtra("select_mine", ownerType == 2)
            .putExtra("adjust_send_range", intent.getBooleanExtra("adjust_send_range", false))
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        private const val KEY_OWNER_TYPE = "owner_type"

        @JvmStatic
        fun obtainIntent(context: Context, param: EnterpriseCustomerGrpConvFilterActivity_Param): Intent =
            Intent(context, AllMassMsgSendGroupFilterActivity::class.java).putExtra(KEY_OWNER_TYPE, param.ownerType)
    }
}
