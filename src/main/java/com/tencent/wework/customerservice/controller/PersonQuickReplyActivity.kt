/*
 * A personal quick-reply screen that builds on QuickReplyActivity and decides what data it loads
 * and how new replies are created. It can open the create screen as soon as the view is set up.
 * The first group-list update can jump the pager to a requested target group. Reply lists come
 * through open fetch hooks, backed by CustomerServiceToolService or RapidReplyCache, and a
 * "quick_reply" event reloads them. Creating a reply fills in parameters, passes the intent
 * through preprocessIntent and starts QuickReplyCreateActivity for a result.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.MessageHelper
import unnamed.RapidReplyCache
import unnamed.ThreadUtil

open class PersonQuickReplyActivity : QuickReplyActivity() {
    private var isMoved = false;
    private val LOG_TAG = "PersonQuickReplyActivity";
    /**
     * Cleared after the first successful load that has a non-empty group, so the guide is
     * scheduled at most once per activity instance.
     */
    private var isFirstIn = true;
    /**
     * The same lambda is posted twice by loadRapidReplyList, so showGuide can run twice.
     */
    private val showGuideRunnable: () -> Unit = {
        showGuide(this);
    };
    /**
     * Stays true until a target-group update completes, so the jump is tried on the first update
     * where a target group id is set.
     */
    private var mIsFirstLoad = true;

    override fun initView(){
        super.initView();
        // When autoCreater is set, the create screen opens right after the view is set up, without
        // a button tap.
        if (mParams.autoCreater) {
            startCreateQuickReply();
        }
    }

    override fun updateGroupList(groupItemList: List<QuickReplyGroupModel.QuickReplyGroupItem>?){
        // On the first load, jump to the page of the requested target group.
        if (mIsFirstLoad && mParams != null && mParams.targetGroupInfo.replyGroupid > 0L) {
            try {
                // Index 0 is used when no group matches; the loop keeps the last match, so matches
                // at indexes 1 and 3 give 3.
                var targetIndex:Int = 0
                if (groupItemList != null) {
                    for (entry in groupItemList.withIndex()) {
                        if (entry.value.getGroupInfo()?.replyGroupid == mParams.targetGroupInfo.replyGroupid) {
                            targetIndex = entry.index;
                        }
                    }
                }
                // The list goes to the base class before the pager is moved, so targetIndex refers
                // to the newly set list.
                super.updateGroupList(groupItemList);
                mQuickReplayPager.setCurrentItem(targetIndex);
                mIsFirstLoad = false;
                return;
            } catch (e:java.lang.Exception){
                return;
            }
        }
        super.updateGroupList(groupItemList);
    }

    override fun requestData(){
        // Users who are neither staff nor allowed to manage as a member get the empty view, and
        // the base request never runs.
        if (!isCurrentUserStaff() && !MessageHelper.getInstance().isMiniServiceManagableForMember()) {
            updateEmptyView();
            return;
        }
        super.requestData();
    }

    override fun onTPFEvent(topic:String?, msgCode:Int, arg1:Int, arg2:Int, obj: Any?){
        super.onTPFEvent(topic, msgCode, arg1, arg2, obj);
        if (TextUtils.equals(topic, "quick_reply")) {
            // Only message code 103 on this topic reloads the manager reply list; other codes are
            // handled by the base class alone.
            if (msgCode == 103) {
                loadRapidReplyList();
            }
        }
    }

    override fun initCreateButton(){
        mQuickReplyCreate.setOnClickListener {
            reportFromManagementMain("customer_group_fast_reply_self_add");
            startCreateQuickReply();
        }
    }

    override fun resetReplyPage(){
        replyPage = 0;
    }

    override fun loadPersonalRapidReplyList(){
        // Forces a refresh; a non-zero error code is dropped, so the previously shown personal
        // list stays.
        fetchPersonalMergedRapidReplyList(true, object : ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList> {
            override fun onResult(errorCode:Int, errorMsg:String?, list:WwCustomer.MergedRapidReplyGroupList?){
                if (errorCode == 0) {
                    onPersonalRapidReplyListLoaded(list)
                }
            }

        });
    }

    override fun loadRapidReplyList(){
        // In this class shouldIgnoreFetchLimit returns true unless a subclass overrides it.
        fetchManagerRapidReplyList(shouldIgnoreFetchLimit()) { errorCode, _, list ->
            if (errorCode == 0) {
                // Show the guide once, the first time a group with items is loaded.
                if (isFirstIn && list != null && list.groupList?.any { group -> group?.itemList?.isNotEmpty() == true } == true) {
                    isFirstIn = false;
                    // Posted at once and again after 100 ms, so showGuide gets a second chance to
                    // run.
                    ThreadUtil.post(showGuideRunnable);
                    ThreadUtil.postDelayed(showGuideRunnable, 100L);
                }
                onRapidReplyListLoaded(list);
            } else {
                onLoadFailed(errorCode);
            }
        }
    }

    override fun startCreateQuickReply(){
        val params = QuickReplyCreateActivity.QuickReplyParams(0);
        if (getCurrentGroupInfo() != null) {
            params.replyGroupInfo = getCurrentGroupInfo();
        }
        // A default group is created when no group of reply type 1 exists yet.
        var isCreateDefaultGroup = true;
        // With an empty group list the flag stays true.
        if (!(WwUtil.isCollectionEmpty(mGroupList))) {
            val typedGroups = ArrayList<QuickReplyGroupModel.QuickReplyGroupItem>();
            mGroupList.forEach {
                if (it.getGroupInfo()?.replyType == 1) {
                    typedGroups.add(it);
                }
            }
            // For example, groups of reply types 2 and 2 give an empty list, so the flag is true;
            // one group of type 1 makes it false.
            isCreateDefaultGroup = typedGroups.isEmpty();
        }
        params.isCreateDefaultGroup = isCreateDefaultGroup;
        val intent = QuickReplyCreateActivity.createIntent(this, params);
        // The result comes back under request code 258.
        WwUtil.startActivityForResult(this, 258, preprocessIntent(intent));
    }

    open fun shouldIgnoreFetchLimit():Boolean{
        return true;
    }

    open fun isCurrentUserStaff():Boolean{
        return CustomerServiceToolService.Companion.getService().isCustomerServiceStaff();
    }

    open fun fetchPersonalMergedRapidReplyList(forceRefresh:Boolean, callback:ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList>?){
        // Adapts the service lambda to the callback interface; a null callback discards the
        // result.
        CustomerServiceToolService.Companion.getService().GetPersonalMergedRapidReplyList(forceRefresh) { errorCode, errorMsg, list ->
            callback?.onResult(errorCode, errorMsg, list);
        };
    }

    open fun fetchManagerRapidReplyList(ignoreFetchLimit:Boolean, callback:CustomerServiceToolService.FetchManagerRapidReplyListCallback?){
        RapidReplyCache.loader.fetchManagerRapidReplyList(ignoreFetchLimit, callback);
    }

    fun reportFromManagementMain(itemName:String){
        val intent:Intent? = getIntent();
        if (intent != null) {
            // A missing extra counts as false, so the event is only reported when the screen is
            // opened from the management main page.
            if (intent.getBooleanExtra("from_managment_main", false)) {
                SS.reportEvent(79503294, itemName, 1);
            }
        }
    }

    override fun onResume(){
        super.onResume();
        // Reported on every resume, not just the first.
        reportFromManagementMain("customer_group_fast_reply_self");
    }

    open fun preprocessIntent(intent:Intent):Intent{
        // Default chain returns the same intent unchanged; subclasses can replace either step.
        return buildCreateIntent(intent);
    }

    open fun buildCreateIntent(intent: Intent): Intent = intent

    companion object {
        /**
         * Targets this class and stores the params under "extra_key_intent_data_params".
         */
        @JvmStatic
        fun buildIntent(c: Context, param: QuickReplyActivity.QuickReplyParams): Intent {
            val intent = Intent();
            intent.setClass(c, PersonQuickReplyActivity::class.java);
            intent.putExtra("extra_key_intent_data_params", param);
            return intent;
        }
    }

}
