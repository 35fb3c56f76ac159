/*
 * Shows the stored mass-message materials in a plain list and hands the tapped one back through a
 * callback. obtainIntent must run before the page starts, because it stores the callback in a
 * static field. The row click takes that field and clears it before invoking, so a callback runs
 * at most once. toMaterialData builds each row's material from the request saved in the engine
 * table.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import stubs.engine.EngineStore
import unnamed.MaterialData
import unnamed.MessageManager

/** The mass-message library's materials, one a row by their text; the one picked goes back to the composer. */
class SelectMaterialLibraryFloatActivity : SuperActivity() {

    private val materials = ArrayList<MaterialData>()

    override fun initLayout(inflater: LayoutInflater): View {
        val list = ListView(this)
        for (id in EngineStore.get().ids(CustomerServiceToolService.TABLE_MATERIAL)) {
            // Ids whose record is missing are skipped, so row positions match the materials list.
            val req: WwCustomer.CreateGroupSendMaterialReq = EngineStore.get().find(CustomerServiceToolService.TABLE_MATERIAL, id) ?: continue
            materials.add(toMaterialData(id, req))
        }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, materials.map { it.listItem.content?.toString() ?: "" })
        list.setOnItemClickListener { _, _, position, _ ->
            val picked = sCallback
            sCallback = null
            picked?.invoke(materials[position])
            finish()
        }
        return list
    }

    override fun onDestroy() {
        // Cleared only on a real finish, not when the page is recreated after a configuration
        // change, so the recreated page can still answer.
        if (isFinishing) {
            sCallback = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Static, so only one callback is held at a time; a second obtainIntent replaces the
         * first.
         */
        private var sCallback: ((MaterialData) -> Unit)? = null

        /** The material's text (its first text part) and its other parts as messages. */
        fun toMaterialData(id: Long, req: WwCustomer.CreateGroupSendMaterialReq): MaterialData {
            val data = WwCustomer.GroupMsgListData()
            data.contentlist = req.dataList
            val item = CustomerManageDefine.GroupSendListCommonItem(data, 2)
            val attachments = ArrayList<IMsgItem>()
            for (part in req.dataList) {
                // Parts of content type 0 are left to the list item. Every other part becomes a
                // temporary message item in the attachments.
                if (part.contentType != 0) {
                    attachments.add(MessageManager.getInstance().buildTemp(part.contentType, part.content))
                }
            }
            return MaterialData(MaterialData.Material(id), MaterialData.ListItem(item.content, item.mainItem, attachments))
        }

        /** The picker; the callback gets the material picked. */
        @JvmStatic
        fun obtainIntent(context: Context, callback: (MaterialData) -> Unit): Intent {
            sCallback = callback
            return Intent(context, SelectMaterialLibraryFloatActivity::class.java)
        }
    }
}
