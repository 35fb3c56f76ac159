/*
 * Adds customer groups to a list. openRoomSelector starts the selection screen for a result under
 * request code 2002. onSelectionResult checks that the result carries that code and holds keywords
 * or room IDs. handleInsertion then parses the same Intent again and sends each non-empty part to
 * the repository. createSerializableData and handleChanged read and write a whole list through the
 * repository instead. pickRooms, handleActivityResult, insertGroups and insertRooms only delegate
 * to those methods, so insertGroups and insertRooms behave the same.
 */
package com.tencent.wework.customerservice.spam.group.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.GroupManagementMySendableConvListSelectFragment
import com.tencent.wework.customerservice.spam.group.base.BaseCustomerGroupListRepository
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData
import com.tencent.wework.customerservice.spam.group.entity.SelectionResponseData
import unnamed.DialogHelper2
import unnamed.ErrorTextHelper
import unnamed.FeatureSwitch4
import unnamed.ListQueryParams
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.WwLog

/**
 * Keeps no state beyond the repository. Keyword and room additions are keyed by ownerId and listId
 * from ListQueryParams, while reads use listId alone.
 */
class CustomerGroupInsertionViewModel(private val repository: BaseCustomerGroupListRepository) : ViewModel() {
    companion object {
        private const val TAG: String = "CustomerGroupInsertionViewModel"
    }

    public fun openRoomSelector(context: Activity, roomIDList: List<Long>) {
        // FeatureSwitch4 is checked at each call to pick the top tip. The other texts are fixed
        // string resources, and roomIDList is passed to the selector unchanged.
        val topTipResId: Int = if (FeatureSwitch4.isEnabled()) StringRes9.selectRoomTopTipNew else StringRes9.selectRoomTopTip;
        var requestCode: Int = 2002;
        WwUtil.startActivityForResult(context, requestCode, GroupManagementMySendableConvListSelectFragment.createIntent(context, emptyList(), false, StringReplacer.getLocalizedString(topTipResId), 4, StringReplacer.getLocalizedString(StringRes9.selectCustomerBase), StringReplacer.getLocalizedString(StringRes9.selectRoomEmptyWording), StringReplacer.getLocalizedString(StringRes9.selectRoomEmptyWordingSearchMode), roomIDList, 3));
    }

    public suspend fun onSelectionResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // -1 is Activity.RESULT_OK, so a cancelled result or one for another request code returns
        // false without reading data. For example, request code 2002 with result code 0 returns
        // false.
        if (resultCode != -1 || requestCode != 2002) {
            return false;
        }
        val selection = SelectionResponseData.fromIntent(data);
        // True when either part is non-empty. handleInsertion uses the same two tests to decide
        // which repository calls to make.
        return selection.keywords.length > 0 || selection.roomIds.isNotEmpty();
    }

    public suspend fun createSerializableData(params: ListQueryParams, modified: Boolean): CustomerGroupListSerializableData {
        val data: CustomerGroupListSerializableData = this.repository.getSerializableData(params.listId);
        // The modified flag is set on the object the repository returned, before that object is
        // handed back.
        data.updateModified(modified);
        return data;
    }

    public suspend fun handleInsertion(context: Context, params: ListQueryParams, data: Intent?) {
        // Parsing failures are not caught here; only the repository updates are
        val selection = SelectionResponseData.fromIntent(data);
        try {
            // Keywords are added before room IDs. If addKeywords throws, the room IDs are not
            // added and a single alert covers both.
            if (selection.keywords.length > 0) {
                this.updateKeywords(params, selection.keywords);
            }
            if (!selection.roomIds.isEmpty()) {
                this.updateRoomIds(params, selection.roomIds);
            }
        } catch (err: Exception) {
            val errMsg: String = WwUtil.getStringRes(StringRes9.customerGroupAddFailed);
            // ErrorTextHelper builds the alert text from the exception, with the add-failed string
            // as its fallback argument. The caller receives no exception.
            DialogHelper2.showAlert(context, ErrorTextHelper.getErrorText(err, errMsg), null, WwUtil.getStringRes(StringRes9.confirm), null);
            WwLog.e(TAG, "insert room id failed", err);
        }
    }

    public suspend fun handleChanged(data: CustomerGroupListSerializableData) {
        try {
            // Unlike handleInsertion, a failure here is only logged and shows no alert.
            repository.updateData(data);
        } catch (err: Exception) {
            WwLog.e(TAG, "update room id failed", err);
        }
    }

    public suspend fun updateKeywords(params: ListQueryParams, keywords: String) {
        this.repository.addKeywords(params.ownerId, params.listId, keywords);
    }

    public suspend fun updateRoomIds(params: ListQueryParams, roomIDList: LongArray) {
        this.repository.addRoomIds(params.ownerId, params.listId, roomIDList);
    }

    suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        onSelectionResult(requestCode, resultCode, data)

    suspend fun insertGroups(context: Context, params: ListQueryParams, data: Intent?) = handleInsertion(context, params, data)

    suspend fun insertRooms(context: Context, params: ListQueryParams, data: Intent?) = handleInsertion(context, params, data)

    fun pickRooms(context: Activity, roomIDList: List<Long>) = openRoomSelector(context, roomIDList)

    /** Sets the groups of the list [context]'s rule page edits to [roomIds] alone, with no name keywords. */
    fun updateSelectedGroups(context: Context, roomIds: List<Long>) {
        viewModelScope.launch {
            // listId becomes 0L when context is not a RuleEditActivity or its rule identity is
            // null.
            val listId = (context as? com.tencent.wework.customerservice.spam.edit.RuleEditActivity)?.getRuleIdentity()?.listId ?: 0L
            handleChanged(CustomerGroupListSerializableData(listId, "", roomIds.toLongArray()))
        }
    }
}
