/*
 * Shows the quick-reply entry screen, with a corporate entry and a personal entry that each open
 * their own quick-reply activity. onCreate inflates the layout and fills the top bar and both
 * entries. It then subscribes to three event topics, which onDestroy unsubscribes from, and
 * incoming events in onTPFEvent are passed to TpfEventDispatcher. Subclasses can change the title,
 * icon and corporate texts, and the intents started from the entries, through the open methods.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import unnamed.CorpManager
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds

open class ManagerQuickReplyEntryActivity : SuperActivity(), TopBarView.TopBarButtonListener, View.OnClickListener {

    /**
     * The companion holds the topic name that TOPICS lists first.
     */
    interface TopicSource {
        companion object QuickReplyTopic {
            val topic = "quick_reply"
        }
    }

    private val TAG: String = "ManagerQuickReplyEntryActivity"
    /**
     * onCreate registers and onDestroy unregisters with this same array, so a topic added here is
     * both subscribed and released.
     */
    private val TOPICS = arrayOf(TopicSource.topic, "customer_server_list_operation", "enterprise_customer_update")

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent {
            return Intent(context, ManagerQuickReplyEntryActivity::class.java)
        }
    }

    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds.top_bar).setDefaultStyle(getTopBarTitle())
        findViewById<TopBarView>(ViewIds.top_bar).setOnButtonClickedListener(this)
    }

    /**
     * Texts are first set from the open getters, then overwritten for an education-industry
     * corporation, so that branch wins over a subclass's getters.
     */
    open fun initContentViews() {
        findViewById<RelativeLayout>(ViewIds.corp_quick_reply_entry).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.personal_quick_reply_entry).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.quick_reply_icon).setImageDrawable(getFastReplyIcon())
        findViewById<ConfigurableTextView>(ViewIds.corp_quick_reply_main_text).setText(getCorpEntryMainText())
        findViewById<ConfigurableTextView>(ViewIds.corp_quick_reply_sub_text).setText(getCorpEntrySubText())
        findViewById<ConfigurableTextView>(ViewIds.personal_quick_reply_main_text).setText(StringReplacer.getString(StringRes9.personal_quick_reply_entry_main))
        if (CorpManager.getInstance().isCurrentCorpEducationIndustry()) {
            findViewById<ConfigurableTextView>(ViewIds.corp_quick_reply_main_text).setText(WwUtil.getStringRes(StringRes9.edu_quick_reply_corp_entry_main))
            findViewById<ConfigurableTextView>(ViewIds.corp_quick_reply_sub_text).setText(WwUtil.getStringRes(StringRes9.edu_quick_reply_corp_entry_sub))
            findViewById<ConfigurableTextView>(ViewIds.personal_quick_reply_main_text).setText(WwUtil.getStringRes(StringRes9.edu_personal_quick_reply_entry_main))
        }

        // Applies to a non-admin who is a self rule group owner and holds default group right 1
        // shl 18, which is bit 18, or 262144. For that user the corporate entry's text is replaced
        // and the entry is then hidden.
        if (!CorpManager.getInstance().isCurrentEnterpriseAdmin() && EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && EnterpriseCustomerManageEngine.hasDefaultGroupRight(1 shl 18)) {
            findViewById<RelativeLayout>(ViewIds.corp_quick_reply_entry).findViewById<ConfigurableTextView>(ViewIds.corp_quick_reply_entry_text).setText(WwUtil.getStringRes(StringRes9.corp_quick_reply_entry_text))
            findViewById<RelativeLayout>(ViewIds.corp_quick_reply_entry).setVisibility(View.GONE)
        }
    }

    open fun getCorpEntryMainText(): String{
        return StringReplacer.getString(StringRes9.quick_reply_corp_entry_main)
    }

    open fun getCorpEntrySubText(): String{
        return StringReplacer.getString(StringRes9.quick_reply_corp_entry_sub)
    }

    open fun getFastReplyIcon(): Drawable {
        return WwUtil.getDrawableSafe(DrawableRes6.service_fast_reply)
    }

    open fun getTopBarTitle(): String {
        return WwUtil.getStringRes(StringRes9.service_tools_quick_reply)
    }

    override fun onTopBarViewButtonClicked(topbar: View?, buttonId: Int) {
        // button 1 closes the screen
        if (buttonId == 1) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == ViewIds.corp_quick_reply_entry) {
            // Each entry's intent gets the management flag first and then passes through the
            // matching wrap hook, so a subclass can still change the flag or add extras before the
            // start.
            WwUtil.startActivitySimple(this, wrapCorpIntent(attachFromManagementFlag(CorpQuickReplyActivity.createDefaultIntent(this))))
        } else if (id == ViewIds.personal_quick_reply_entry) {
            WwUtil.startActivitySimple(this, wrapPersonIntent(attachFromManagementFlag(PersonQuickReplyActivity.buildIntent(this, QuickReplyActivity.QuickReplyParams(false)))))
        }
    }

    fun initUI(){
        initTopBarView()
        initContentViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds7.manager_quick_reply_entry)
        // The UI is built before registering for topics, so the layout is already filled when
        // events begin arriving.
        initUI()
        WwUtil.getSingletonHelper().register(this, TOPICS)
    }

    override fun onDestroy() {
        // Unregistering happens before super.onDestroy, with the same array used in onCreate.
        WwUtil.getSingletonHelper().unregister(this, TOPICS)
        super.onDestroy()
    }

    fun attachFromManagementFlag(intent: Intent): Intent {
        // Copies this activity's own from_managment_main flag onto the outgoing intent, or false
        // when it is absent, so the flag passes one screen further.
        intent.putExtra("from_managment_main", this.intent?.getBooleanExtra("from_managment_main", false) ?: false)
        return intent
    }

    /**
     * The default hooks return the intent unchanged; subclasses override them to alter what the
     * entries start.
     */
    open fun wrapCorpIntent(intent: Intent): Intent {
        return intent
    }

    open fun wrapPersonIntent(intent: Intent): Intent {
        return intent
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }
}
