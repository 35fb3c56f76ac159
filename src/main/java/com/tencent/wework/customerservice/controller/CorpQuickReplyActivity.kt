/*
 * Specialises the quick-reply screen for corp-level replies: reply groups come from the customer
 * service tool service and the reply list from the rapid-reply cache loader, and successful
 * results go back to base-class handlers. Creating a reply passes through overridable steps,
 * createReplyParams, decorateCreateIntent and prepareIntent, before the create page starts for a
 * result. Rights checks pick the empty tip and decide whether the user may manage replies.
 * Statistics are reported only when the screen was opened with the from_managment_main flag.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.CorpManager
import unnamed.RapidReplyCache
import unnamed.StringReplacer
import unnamed.StringIds

open class CorpQuickReplyActivity : QuickReplyActivity() {
    private val LOG_TAG: String = "PersonQuickReplyActivity"
    /**
     * Builds create-page parameters of type 1, carrying the selected group when there is one;
     * isCreateDefaultGroup is true when mGroupList holds no groups.
     */
    open fun createReplyParam(): QuickReplyCreateActivity.QuickReplyParams {
        val params = QuickReplyCreateActivity.QuickReplyParams(1)
        if (getSelectedGroupInfo() != null) {
            params.replyGroupInfo = getSelectedGroupInfo()
        }
        params.isCreateDefaultGroup = WwUtil.isCollectionEmpty(mGroupList)
        return params
    }

    override fun getEmptyTips(): String {
        if (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            return WwUtil.getStringRes(StringIds.service_reply_rights_tips_bs_group_owner)
        }
        return super.getEmptyTips()
    }

    override fun getAdminEmptyTips(): String {
        return if (hasManageRight()) {
            StringReplacer.getLocalizedString(StringIds.service_reply_list_empty_tips_admin)
        } else WwUtil.getStringRes(StringIds.service_reply_list_empty_tips_no_rights)
    }

    override fun hasManageRight(): Boolean {
        // && binds tighter than ||, so this reads admin OR (isSelfRuleGroupOwner2 AND NOT
        // hasDefaultGroupRight(262144)); an admin keeps the right whatever the other two return.
        return CorpManager.getInstance().isCurrentEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && !EnterpriseCustomerManageEngine.hasDefaultGroupRight(
            262144
        )
    }


    override fun loadReplyGroups() {
        requestRapidReplyList { errorCode, errorMsg, data ->
            if (errorCode == 0) {
                onReplyGroupsLoaded(data)
            }
        }
    }

    override fun loadReplyList() {
        fetchManagerRapidReplyList(object : CustomerServiceToolService.FetchManagerRapidReplyListCallback {
            override fun onResult(
                errorCode: Int,
                errorMsg: String,
                data: WwCustomer.MergedRapidReplyGroupList
            ) {
                // Unlike loadReplyGroups, failures are passed on with their code through
                // onReplyListLoadFailed.
                if (errorCode == 0) {
                    onReplyListLoaded(data)
                } else {
                    onReplyListLoadFailed(errorCode)
                }
            }
        })
    }

    override fun resetPage() {
        // Page numbering starts at 1, not 0.
        replyPage = 1
    }

    fun reportStatistic(mItemName: String?) {
        // A null intent makes the comparison false, so nothing is reported.
        if (intent?.getBooleanExtra(
                "from_managment_main",
                false
            ) == true
        ) {
            SS.reportItem(79503294, mItemName, 1)
        }
    }

    companion object {
        @JvmStatic
        fun createDefaultIntent(c: Context): Intent {
            return createIntent(c, null)
        }

        @JvmStatic
        fun createIntent(c: Context, param: QuickReplyActivity.QuickReplyParams?): Intent {
            val intent = Intent()
            intent.setClass(c, CorpQuickReplyActivity::class.java)
            // The extra is left out when param is null, which is how createDefaultIntent produces
            // an intent without parameters.
            if (param != null) {
                intent.putExtra("extra_key_intent_data_params", param)
            }
            return intent
        }
    }

    override fun openCreateReplyPage() {
        val intent = QuickReplyCreateActivity.createIntent(this, createReplyParams())
        // Request code 258 identifies this launch when the create page returns its result.
        WwUtil.startActivityForResult(this, 258, decorateCreateIntent(intent))
    }

    open fun createReplyParams(): QuickReplyCreateActivity.QuickReplyParams = createReplyParam()

    // Hook for subclasses to adjust the intent of the create page.
    open fun decorateCreateIntent(intent: Intent): Intent {
        return prepareIntent(intent)
    }

    /**
     * By default the intent is returned unchanged, so without overrides the create page gets
     * exactly what QuickReplyCreateActivity.createIntent built.
     */
    open fun prepareIntent(intent: Intent): Intent = intent

    override fun bindCreateButton() {
        mQuickReplyCreate.setOnClickListener {
            reportStatistic("customer_group_fast_reply_company_add")
            openCreateReplyPage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the create page reports the page statistic
        // again.
        reportStatistic("customer_group_fast_reply_company")
    }

    open fun fetchManagerRapidReplyList(cb: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
        RapidReplyCache.loader.fetchManagerRapidReplyList(cb)
    }

    open fun requestRapidReplyList(cb: ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList>?) {
        CustomerServiceToolService.getService()
            .GetManagerRapidReplyList { errCode, errMsg, data ->
                if (cb != null) {
                    cb.onResult(errCode, errMsg, data)
                }
            }
    }

}
