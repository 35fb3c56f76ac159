/*
 * Shows a management page for a mail account: a time range, per-type statistics, the domain setup
 * state, VIP entries and a switch that turns on notices for all members. Corp data comes from
 * VidCgiManager.manageCorpInfo in refreshData. The render methods set view visibility first, and
 * trackExposure then reports events from that visibility. The notice domain list is loaded on
 * create and again whenever the banner or switch asks to turn notices on. showNoticeDialog
 * rebuilds a checkbox list from domains into domainsToNotify, and switchNotice sends either the
 * ticked domains or all of them to openDomainNotice.
 */
package com.tencent.qqmail.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.mailplugin.qmui.alpha.QMUIAlphaButton
import com.tencent.qqmail.BaseActivityEx
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.fragment.WeworkMailConfigHelper
import com.tencent.qqmail.account.model.CorpManageInfo
import com.tencent.qqmail.account.model.DomainConfigInfo
import com.tencent.qqmail.account.model.NoticeDomain
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.ui.QMBottomDialog
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonListCheckBox
import com.tencent.wework.common.views.CommonSwitchView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.mailplugin.MailPluginManageMailConversationHelper
import unnamed.AccountManager
import unnamed.AccountUtil
import unnamed.ColorRes
import unnamed.ConfigManager2
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.MailAccount
import unnamed.MailStatReporter
import unnamed.StringRes
import unnamed.TaskDisposable
import unnamed.UiSchedulers
import unnamed.WebActivityHelper
import unnamed.WorkSchedulers

/**
 * Each asynchronous call is kept with addToDisposeTasks so it is disposed with the activity. The
 * config helper is registered in onCreate, refreshed on every resume and unregistered in
 * onDestroy.
 */
class ManagerWeekReportActivity : BaseActivityEx() {
    private lateinit var mSettingView: QMBaseView
    private var account: MailAccount? = null
    /**
     * Holds the last notice domain list the server returned. It is replaced in full on each
     * successful load and left unchanged when a load fails, so the dialog and the switch-off path
     * use the latest good list.
     */
    private val domains: MutableList<NoticeDomain> = mutableListOf()
    /**
     * Holds the domains ticked in the dialog. It is reset to just the first domain each time the
     * dialog is rebuilt, and switchNotice(true) empties it once its values are copied.
     */
    private val domainsToNotify: MutableList<NoticeDomain> = mutableListOf()
    /**
     * Custom content of the notice dialog, inflated once and reused. Each showNoticeDialog call
     * refills these views instead of creating new ones.
     */
    private var reportView: LinearLayout? = null
    private var noticeSwitch: CommonSwitchView? = null
    /**
     * Created on the first showNoticeDialog call and kept afterwards, so its confirm listener is
     * attached only once.
     */
    private var noticeDomainDialog: QMBottomDialog? = null
    private var accountId = 0
    /**
     * Time of the last domain state drawn straight from a helper callback. The value -1 means
     * none, which lets the three-minute check in renderDomainConfig pass.
     */
    private var webSyncTimeStamp: Long = -1
    private var weworkMailConfigHelper = WeworkMailConfigHelper()
    /**
     * Read from the intent. It picks the highlight or normal time-range layout and the highlight
     * or normal exposure events.
     */
    private var withRedPoint = false;

    companion object {
        private const val ARG_ACCOUNT_ID = "arg_settingaccount_accountId"
        private const val ARG_WITH_RED_POINT = "arg_with_red_point"

        @JvmStatic
        fun buildIntent(accountId: Int, withRedPoint: Boolean): Intent {
            val intent = Intent(WwUtil.appContext, ManagerWeekReportActivity::class.java)
            intent.putExtra(ARG_ACCOUNT_ID, accountId)
            intent.putExtra(ARG_WITH_RED_POINT, withRedPoint)
            return intent
        }

        const val FAKE_ATTRACT_MANAGE = "open_manage_setting"
        const val TAG = "ManagerWeekReportActivity"
    }

    @SuppressLint("CheckResult")
    override fun initDataSource() {
        // A missing extra gives account id 0, and a missing red-point extra gives false.
        accountId = intent.getIntExtra(ARG_ACCOUNT_ID, 0)
        account = AccountManager.getInstance().accountList.getAccount(accountId)
        withRedPoint = intent.getBooleanExtra(ARG_WITH_RED_POINT, false)
        QMLog.log(4, "MailListFragment", " PromoteRedPoint change clear tab red point for enter week report")
        // Entering the page clears the red point and marks the weekly report read. The server
        // call's result and errors are ignored; the subscription is kept only so it is disposed
        // with the activity.
        MailPluginManageMailConversationHelper.clearRedPoint()
        VidCgiManager.instance.setReadWeekly().subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread())
                .subscribe({
                }, {
                }).let {
                    addToDisposeTasks(it);
                }
    }

    override fun initUI() {
        mSettingView = initScrollView(this)
        mSettingView.getScrollBodyView().setPadding(0, 0, 0, 0)
        mSettingView.setBackgroundColor(WwUtil.getColorFallback(ColorRes.manager_week_report_background));
        topBar.setButton(80, 0, WwUtil.getStringRes(StringRes.manager_week_report_title))
        var view = layoutInflater.inflate(LayoutRes.activity_manager_week_report, null)
        mSettingView.addContentView(view)
        view.findViewById<LinearLayout>(IdRes.more_function_layout).setOnClickListener {
            // 更多管理功能
            MailStatReporter.report("MailTab_ManageBizmailPage_MoreFunction_click")
            startActivity(ManagerMoreAbilityActivity.buildIntent())
        }

        view.findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).setOnClickListener {
            MailStatReporter.report("MailTab_AllNotification_banner_click")
            // Starts a domain load and shows the dialog at once with the current list. When the
            // load succeeds, the same dialog is refilled. The returned disposable lets dismissing
            // the dialog cancel a load that is still running.
            showNoticeDialog(loadNoticeDomains(true))
        }

        noticeSwitch = view.findViewById(IdRes.notice_all_switch)
        noticeSwitch?.setOnClickListener {
            // 开启通知
            MailStatReporter.report("MailTab_AllNotification_click")
            // The switch state is read when it is clicked. Checked turns notices off for every
            // known domain at once. Unchecked opens the domain dialog instead. switchNotice sets
            // the switch from the result only when the server call succeeds.
            if ((it as CommonSwitchView).isChecked) {
                // 关闭通知
                switchNotice(false)
            } else {
                // 打开通知
                showNoticeDialog(loadNoticeDomains(true))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QMLog.log(4, TAG, " onActivityResult requestCode: $requestCode, resultCode $resultCode")

        // Only request code 726 triggers a helper refresh; any other result is just logged.
        if (requestCode == 726) {
            weworkMailConfigHelper.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weworkMailConfigHelper.register()
        // Fetches domains without opening the dialog, so the first banner or switch click can show
        // a filled list right away.
        loadNoticeDomains(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        weworkMailConfigHelper.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes helper state each time the page comes back to the foreground.
        weworkMailConfigHelper.refresh()
    }

    /**
     * Callers either prefetch with openDialog false or pass the returned disposable to
     * showNoticeDialog so the dialog can cancel the load.
     */
    private fun loadNoticeDomains(openDialog: Boolean): TaskDisposable {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // domains is replaced. Errors are swallowed, so the previous list stays.
        val disposable = VidCgiManager.instance.noticeDomains
                .subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread())
                .doAfterTerminate {
                    tips.hide()
                }.subscribe({
                    QMLog.log(4, TAG, " get domain list $it")
                    domains.clear()
                    domains.addAll(it)
                    // With openDialog set, showNoticeDialog(null) refills the dialog that the
                    // click already opened. Passing null keeps the dismiss listener that the first
                    // call set.
                    if (openDialog) {
                        showNoticeDialog(null)
                    }
                }, {
                })
        addToDisposeTasks(disposable)
        return disposable
    }

    /**
     * Fills and shows the shared dialog from the current domains. A click calls it once straight
     * away, and the load started by that click calls it again with null when it finishes.
     */
    private fun showNoticeDialog(loadNoticeDomainsDisposable: TaskDisposable?) {
        // The dialog and its confirm listener are built only once; later calls only refresh the
        // content further down.
        if (noticeDomainDialog == null) {
            val b = QMBottomDialog
                    .TitledDialogBuilder(activity)
            if (reportView == null) {
                reportView = layoutInflater.inflate(LayoutRes.notice_domain_dialog, null) as LinearLayout
                b.setCustomView(reportView)
            }
            val button = reportView?.findViewById<QMUIAlphaButton>(IdRes.notice_dialog_confirm_button)
            // Confirm turns notices on for the ticked domains. The event reported depends on
            // whether the list is empty; when it is empty, an empty domain array is sent.
            button?.setOnClickListener {
                // 同意，确定
                if (domains.isEmpty()) {
                    MailStatReporter.report("MailTab_AllNotification_again_notx_click")
                } else {
                    MailStatReporter.report("MailTab_AllNotification_again_withtx_click")
                }
                switchNotice(true)
                noticeDomainDialog?.dismiss()
            }
            noticeDomainDialog = b.build()
        }

        // Only a call that started a load replaces the dismiss listener, so closing the dialog
        // cancels that load. A call with null leaves the existing listener in place.
        if (loadNoticeDomainsDisposable != null) {
            noticeDomainDialog?.setOnDismissListener {
                loadNoticeDomainsDisposable.dispose()
            }
        }

        val titleView = reportView?.findViewById<ConfigurableTextView>(IdRes.notice_dialog_title)
        // The title depends only on whether any domain is known.
        titleView?.text = if (domains.isEmpty()) WwUtil.getStringRes(StringRes.notice_dialog_title_no_domain) else WwUtil.getStringRes(StringRes.notice_dialog_title_with_domain)

        val scrollView = reportView?.findViewById<ScrollView>(IdRes.notice_dialog_scroll_view)
        val container = reportView?.findViewById<LinearLayout>(IdRes.notice_dialog_domain_container)

        if (domains.isEmpty()) {
            MailStatReporter.report("MailTab_AllNotification_again_notx_show")
        } else {
            MailStatReporter.report("MailTab_AllNotification_again_withtx_show")
        }

        // Rows and selection are rebuilt from scratch on each call, so a refill after loading does
        // not duplicate rows or keep ticks from the previous list.
        container?.removeAllViews()
        domainsToNotify.clear()
        for ((i, domain) in domains.withIndex()) {
            val notice = layoutInflater.inflate(LayoutRes.notice_domain_item, null)
            val corpNameView = notice.findViewById<ConfigurableTextView>(IdRes.notice_domain_corp_name)
            corpNameView.text = domain.corpname ?: ""

            val domainView = notice.findViewById<ConfigurableTextView>(IdRes.notice_domain_name)
            domainView.text = domain.domain ?: ""

            val checkBox = notice.findViewById<CommonListCheckBox>(IdRes.notice_domain_check_box)
            // The first domain starts ticked, so the selection is not empty when shown if any
            // domain exists. The click guard below then stops the last ticked box from being
            // cleared.
            if (i == 0) {
                checkBox.isChecked = true
                domainsToNotify.add(domain)
            }

            notice.tag = i
            checkBox.setOnClickListener {
                // With fewer than two domains selected, a click on a checked box is dropped, so the
                // remaining selected domain cannot be unselected.
                if (checkBox.isChecked && domainsToNotify.size < 2) {
                    // 最后一个不可变更
                    return@setOnClickListener
                }
                val s = it as CommonListCheckBox
                // s is the same view as checkBox. Its state is flipped here by hand, and the
                // selection list is updated to match.
                s.isChecked = !checkBox.isChecked
                if (s.isChecked) {
                    domainsToNotify.add(domain)
                } else {
                    domainsToNotify.remove(domain)
                }
            }
            container?.addView(notice)
            // A 20dp spacer goes between rows only, never after the last row.
            if (i < domains.size - 1) {
                val spacing = View(this)
                container?.addView(spacing, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WwUtil.dpToPxRounded(WwUtil.appContext, 20)))
            }
        }

        // The scroll area height is 75dp per row plus 20dp per gap, capped at 300dp. Two domains
        // give 150+20=170dp, and four give 300+60=360dp, cut to 300dp. With no domains the sum is
        // -20dp, which maxOf raises to 0.
        var height = WwUtil.dpToPxRounded(WwUtil.appContext, 75) * domains.size + WwUtil.dpToPxRounded(WwUtil.appContext, 20) * (domains.size - 1)
        height = maxOf(0, minOf(height, WwUtil.dpToPxRounded(WwUtil.appContext, 300)))
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        scrollView?.layoutParams = layoutParams

        // The dialog is shown only if it is not already showing, so the refill after a load
        // updates the visible dialog in place.
        if (noticeDomainDialog?.isShowing != true) {
            noticeDomainDialog?.show()
        }
    }

    /**
     * Turning on sends only the ticked domains and then empties the selection; turning off sends
     * every known domain. In both cases, entries whose domain string is null are skipped.
     */
    private fun switchNotice(open: Boolean) {
        val domainArray = mutableListOf<String>()
        if (open) {
            for (domain in domainsToNotify) {
                domain.domain?.let { domainArray.add(it) }
            }
            domainsToNotify.clear()
        } else {
            for (domain in domains) {
                domain.domain?.let { domainArray.add(it) }
            }
        }

        if (open) {
            tips.showLoading(WwUtil.getStringRes(StringRes.notice_opening))
        } else {
            tips.showLoading(WwUtil.getStringRes(StringRes.notice_closing))
        }

        // On success, the switch is set to the new state, and the banner button too if the banner
        // is visible. On failure, only an error tip is shown and the switch is not touched here.
        VidCgiManager.instance.openDomainNotice(open, domainArray).subscribeOn(WorkSchedulers.io())
                .observeOn(UiSchedulers.mainThread()).subscribe({
                    // succeed callback
                    QMLog.log(4, TAG, " open notice succeed")
                    tips.hide()
                    if (open) {
                        tips.showSuccess(WwUtil.getStringRes(StringRes.notice_open_success))
                    } else {
                        tips.showSuccess(WwUtil.getStringRes(StringRes.notice_close_success))
                    }
                    noticeSwitch?.setChecked(open, false)
                    // The banner button is disabled once notices are on and enabled again when
                    // they are off, the same rule renderNoticeAll applies.
                    if (findViewById<FrameLayout>(IdRes.notice_all_banner).visibility == View.VISIBLE) {
                        if (open) {
                            findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).text = WwUtil.getStringRes(StringRes.notice_all_opened)
                            findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).isEnabled = false
                        } else {
                            findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).text = WwUtil.getStringRes(StringRes.notice_all_open)
                            findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).isEnabled = true
                        }
                    }
                }, {
                    // failed callback
                    tips.hide()
                    QMLog.log(4, TAG, " open notice failed $it")
                    tips.showError(WwUtil.getStringRes(StringRes.notice_switch_failed))
                }).let {
                    addToDisposeTasks(it)
                }
    }

    /**
     * Reads only string flags and view visibility, so it must run after the render methods in
     * refreshData have set up the views.
     */
    private fun trackExposure(corpManageInfo: CorpManageInfo?) {
        val hasOwnDomain = corpManageInfo?.corp_info?.b_has_self_domain
        // Flags are compared with the string "true"; null or any other value counts as no own
        // domain or not VIP.
        if (hasOwnDomain == "true") {
            if (corpManageInfo?.corp_info?.is_vip_corp == "true") {
                // 已配置自营域名，付费
                MailStatReporter.report("MailTab_ManageBizmailPage_OwnDomain_Paid")
            } else {
                // 已配置自营域名，免费
                MailStatReporter.report("MailTab_ManageBizmailPage_OwnDomain_Free")
            }
        } else {
            // 未配置自营域名
            MailStatReporter.report("MailTab_ManageBizmailPage_wecom")
        }

        // 上报启动，概览卡片展示场景
        val s = corpManageInfo?.corp_info?.b_has_self_domain
        // withRedPoint picks the highlight or normal family of events, and each family sends one
        // general event and one domain-specific event.
        if (withRedPoint) {
            // 新数据有提示信息
            MailStatReporter.report("MailTab_ManageBizmailPage_data_highlight")
            if (s == "true") {
                MailStatReporter.report("MailTab_ManageBizmailPage_data_highlight_OwnDomain")
            } else {
                // 未配置自营域名
                MailStatReporter.report("MailTab_ManageBizmailPage_data_highlight_wecom")
            }
        } else {
            // 新数据没有提示信息
            MailStatReporter.report("MailTab_ManageBizmailPage_data_normal")
            if (s == "true") {
                MailStatReporter.report("MailTab_ManageBizmailPage_data_normal_OwnDomain")
            } else {
                // 未配置自营域名
                MailStatReporter.report("MailTab_ManageBizmailPage_data_normal_wecom")
            }
        }

        // 数据曝光
        MailStatReporter.report("MailTab_ManageBizmailPage_all")

        // Each section the render methods left visible reports one show event; the more-functions
        // row reports two.
        if (findViewById<FrameLayout>(IdRes.notice_all_banner).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_AllNotification_banner_show")
        }

        if (findViewById<LinearLayout>(IdRes.notice_all_layout).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_AllNotification_show")
        }

        if (findViewById<LinearLayout>(IdRes.config_domain_entrance).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_ManageBizmailPage_SetDomain_show")
        }

        if (findViewById<LinearLayout>(IdRes.manage_vip_layout).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_ManageBizmailPage_Managevip_show")
        }

        if (findViewById<LinearLayout>(IdRes.upgrade_vip_layout).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_ManageBizmailPage_Upgradevip_show")
        }

        if (findViewById<LinearLayout>(IdRes.more_function_layout).visibility == View.VISIBLE) {
            MailStatReporter.report("MailTab_ManageBizmailPage_MoreManage_show")
            MailStatReporter.report("MailTab_ManageBizmailPage_MoreFunction_show")
        }
    }

    private fun renderNoticeAll(corpManageInfo: CorpManageInfo?) {
        // The banner is shown unless history_open_notice_all is exactly "1". Null info also shows
        // it.
        if (corpManageInfo?.history_open_notice_all != "1") {
            // 不是已开启状态，显示弹窗横幅
            findViewById<FrameLayout>(IdRes.notice_all_banner).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(IdRes.notice_all_banner).visibility = View.GONE
        }
        // history_open_notice_all = 1为已开启状态
        // notice_all_switch = 1为已开启， 否则为未开启
        corpManageInfo?.notice_all_switch?.let {
            // The switch and banner button change only when notice_all_switch is present: "1"
            // means on, and any other value means off.
            findViewById<CommonSwitchView>(IdRes.notice_all_switch).setChecked(it == "1", false)
            if (it == "1") {
                findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).text = WwUtil.getStringRes(StringRes.notice_all_opened)
                findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).isEnabled = false
            } else {
                findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).text = WwUtil.getStringRes(StringRes.notice_all_open)
                findViewById<QMUIAlphaButton>(IdRes.notice_all_banner_button).isEnabled = true
            }
        }
    }

    /**
     * Nothing is drawn here; the page content is set from the callback in refreshData.
     */
    override fun render() {

    }

    override fun refreshData() {
        QMLog.log(4, TAG, " refresh data ")
        super.refreshData()

        // Each result is a pair: the first value is logged as the cache flag, and the second is
        // the corp info. Errors are ignored, so the page stays as it was.
        VidCgiManager.instance.manageCorpInfo
                .subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread())
                .subscribe({
                    // A null result still runs every step. With null info the statistics rows are
                    // hidden, the banner is shown, the time range and domain area stay unchanged,
                    // and exposure is still reported.
                    val corpManageInfo = it?.second
                    QMLog.log(4, TAG, " get manage corp info $corpManageInfo isCache ${it?.first}")
                    // 渲染时间范围
                    renderTimeRange(corpManageInfo)
                    // 渲染数据详情
                    renderStatisticDetails(corpManageInfo)
                    // 渲染配置域名数据
                    renderDomainConfig(corpManageInfo)
                    renderNoticeAll(corpManageInfo)
                    // 数据曝光
                    trackExposure(corpManageInfo)
                }, {
                }).let {
                    addToDisposeTasks(it)
                }
    }

    /**
     * Used when the corp has its own domain. It hides the notice-all block and the setup entrance,
     * then shows the domain text without the state icon.
     */
    private fun renderSelfDomain(corpInfo: DomainConfigInfo) {
        // 概览域名部分
        findViewById<LinearLayout>(IdRes.notice_all_layout).visibility = View.GONE
        QMLog.log(4, TAG, " show domain ")
        findViewById<LinearLayout>(IdRes.config_domain_entrance).visibility = View.GONE
        findViewById<LinearLayout>(IdRes.domain_state_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(IdRes.domain_state_layout).findViewById<ImageView>(IdRes.domain_state_icon).visibility = View.GONE
        val domainStateView = findViewById<LinearLayout>(IdRes.domain_state_layout).findViewById<ConfigurableTextView>(IdRes.domain_state_text)
        domainStateView.text = corpInfo.self_domain ?: ""

        // With the config flag off, both VIP rows are hidden. Otherwise is_vip_corp picks either
        // the manage row or the upgrade row, and each opens its own link.
        if (!ConfigManager2.getInstance().getConfigOptionBooleanValue("show_advanced_func")) {
            QMLog.log(4, TAG, " show_advanced_func is no ")
            // 不展示 使用vip能力 以及 管理vip能力
            findViewById<LinearLayout>(IdRes.upgrade_vip_layout).visibility = View.GONE
            findViewById<LinearLayout>(IdRes.manage_vip_layout).visibility = View.GONE
        } else {
            // 概览vip部分
            if (corpInfo.is_vip_corp == "true") {
                QMLog.log(4, TAG, " show vip ability ")
                // 如果字段返回is_vip_corp=true，则展示管理pro能力；
                // 否则展示使用pro能力
                findViewById<LinearLayout>(IdRes.upgrade_vip_layout).visibility = View.GONE
                findViewById<LinearLayout>(IdRes.manage_vip_layout).visibility = View.VISIBLE
                // 管理 vip 能力
                findViewById<LinearLayout>(IdRes.manage_vip_layout).setOnClickListener {
                    // 概览模块 管理 vip 能力点击
                    MailStatReporter.report("MailTab_ManageBizmailPage_Managevip_click")
                    // The link comes from the corpInfo captured at render time; a later refresh
                    // attaches a new listener with new data.
                    val url = corpInfo.manage_func_link
                    QMLog.log(4, TAG, "open manage pro url $url")
                    WebActivityHelper.getInstance().startWebActivityForCommonWithAlwaysHold(this@ManagerWeekReportActivity, "", url, true, false, -1)
                }
            } else {
                QMLog.log(4, TAG, " show upgrade vip ability ")
                findViewById<LinearLayout>(IdRes.upgrade_vip_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(IdRes.manage_vip_layout).visibility = View.GONE
                // 使用 pro 能力
                findViewById<LinearLayout>(IdRes.upgrade_vip_layout).setOnClickListener {
                    // 概览模块 使用 vip 能力点击
                    MailStatReporter.report("MailTab_ManageBizmailPage_Upgradevip_click")
                    val url = corpInfo.more_func_link
                    QMLog.log(4, TAG, "open use pro url $url")
                    WebActivityHelper.getInstance().startWebActivityForCommonWithAlwaysHold(this@ManagerWeekReportActivity, "", url, true, false, -1)
                }
            }
        }
    }

    /**
     * Used when the corp has no own domain. The notice-all block is shown, and the domain area
     * depends on whether a verified domain exists.
     */
    private fun renderConfigDomain(corpInfo: DomainConfigInfo) {
        findViewById<LinearLayout>(IdRes.notice_all_layout).visibility = View.VISIBLE
        // Only a verified domain shows the domain area. A send_step of 0 shows the setup entrance,
        // and any other value, null included, shows the state row.
        if (corpInfo.b_has_verify_domain == "true") {
            // 如果send_step 等于 0 则使用 渲染入口的渲染方式
            if (corpInfo.send_step == 0) {
                QMLog.log(4, TAG, " show config domain entrance for send step == 0")
                findViewById<LinearLayout>(IdRes.domain_state_layout).visibility = View.GONE
                findViewById<LinearLayout>(IdRes.config_domain_entrance).visibility = View.VISIBLE
                findViewById<LinearLayout>(IdRes.config_domain_entrance).setOnClickListener {
                    MailStatReporter.report("MailTab_ManageBizmailPage_SetDomain_click")
                    // Domain setup reports the new state back through updateStateView.
                    weworkMailConfigHelper.setDomain(this@ManagerWeekReportActivity, object : WeworkMailConfigHelper.WeworkMailConfigListener {
                        override fun onDomainState(domainStateInfo: WeworkMailConfigHelper.DomainStateInfo) {
                            updateStateView(domainStateInfo)
                        }
                    })
                }
            } else {
                QMLog.log(4, TAG, " show config domain state ${corpInfo.send_step}")
                // Missing values fall back to state 1, empty domain strings and status "0".
                renderStateView(corpInfo.send_step ?: 1,
                        corpInfo.verify_domain ?: "",
                        corpInfo.step.toString(),
                        corpInfo.verifying_domain
                                ?: "",
                        corpInfo.verifying_domain_status
                                ?: "0")
            }
        } else {
            QMLog.log(4, TAG, " hide config domain entrance ")
            findViewById<LinearLayout>(IdRes.domain_state_layout).visibility = View.GONE
            findViewById<LinearLayout>(IdRes.config_domain_entrance).visibility = View.GONE
        }
    }

    /**
     * The URL is built once from the arguments and captured by the click listener. The row
     * therefore opens the state that was rendered until the next render replaces the listener.
     */
    private fun renderStateView(state: Int, domain: String, step: String, verifyingDomain: String, verifyingStatus: String) {
        QMLog.log(4, TAG, " render state view with state $state domain $domain step $step verifyingDomain $verifyingDomain verifyingStatus $verifyingStatus")
        findViewById<LinearLayout>(IdRes.config_domain_entrance).visibility = View.GONE
        findViewById<LinearLayout>(IdRes.domain_state_layout).visibility = View.VISIBLE
        val domainStateView = findViewById<LinearLayout>(IdRes.domain_state_layout).findViewById<ConfigurableTextView>(IdRes.domain_state_text)
        domainStateView.text = WeworkMailConfigHelper.getStateText(state)

        val url = WeworkMailConfigHelper.getStateUrl(state, domain, step, verifyingDomain, verifyingStatus)
        findViewById<LinearLayout>(IdRes.domain_state_layout).setOnClickListener(View.OnClickListener {
            QMLog.log(4, TAG, "open domain state url $url")
            weworkMailConfigHelper.openDomainState(this@ManagerWeekReportActivity, url, object : WeworkMailConfigHelper.WeworkMailConfigListener {
                override fun onDomainState(domainStateInfo: WeworkMailConfigHelper.DomainStateInfo) {
                    updateStateView(domainStateInfo)
                }
            })
        })
    }

    private fun updateStateView(domainStateInfo: WeworkMailConfigHelper.DomainStateInfo) {
        QMLog.log(4, TAG, "updateStateView state ${domainStateInfo.state} domain ${domainStateInfo.domain} step ${domainStateInfo.step}")
        // State 3 drops the three-minute hold, clears the stored manage config for the account at
        // position 0 and reloads everything. Any other state is drawn from the callback at once.
        if (domainStateInfo.state == 3) {
            // 刷新页面
            webSyncTimeStamp = -1
            val id = AccountManager.getInstance().getAccountIdByPosition(0)
            val manager = QMSettingManager.sharedInstance()
            manager.setSuperAdminManageConfig("", id)
            refreshData()
        } else {
            // The callback's domain is passed both as the domain and as the verifying domain.
            renderStateView(domainStateInfo.state, domainStateInfo.domain,
                    domainStateInfo.step, domainStateInfo.domain,
                    domainStateInfo.verifyingStatus)
            // Recording the time makes the next refreshData calls leave this state row untouched
            // for three minutes.
            webSyncTimeStamp = System.currentTimeMillis()
        }
    }

    private fun renderDomainConfig(corpManageInfo: CorpManageInfo?) {
        // The hold is 1000*60*3 = 180000 ms. A callback at time T blocks a refresh at T+60s but
        // not one at T+200s. The initial -1 makes the difference larger than the current time, so
        // the first render always runs.
        if (System.currentTimeMillis() - webSyncTimeStamp < 1000 * 60 * 3) {
            // 网页同步状态后三分钟内不重新渲染
            QMLog.log(4, TAG, " do not render state view")
            return
        }
        // Null info or null corp_info leaves the domain area as it is.
        corpManageInfo?.corp_info?.let {
            QMLog.log(4, TAG, " domain config info $it ")
            if (it.b_has_self_domain == "true") {
                // 如果配置过域名， 则隐藏配置域名，并显示自营域名
                renderSelfDomain(it)
            } else {
                // 如果没有配置过域名，则显示配置域名
                renderConfigDomain(it)
            }
        }
    }

    private fun renderTimeRange(corpManageInfo: CorpManageInfo?) {
        // A null time range leaves both layouts unchanged.
        corpManageInfo?.user_statistic?.time_range?.let {
            if (withRedPoint) {
                // 有数据变化提醒
                findViewById<LinearLayout>(IdRes.time_range_highlight_layout).visibility = View.VISIBLE
                findViewById<ConfigurableTextView>(IdRes.time_range_highlight_text).text = it
                findViewById<LinearLayout>(IdRes.time_range_normal_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(IdRes.time_range_highlight_layout).visibility = View.GONE
                findViewById<LinearLayout>(IdRes.time_range_normal_layout).visibility = View.VISIBLE
                findViewById<ConfigurableTextView>(IdRes.time_range_normal_text).text = it
            }
        }
    }

    private fun renderStatisticDetails(corpManageInfo: CorpManageInfo?) {
        val detailSendMail: LinearLayout = findViewById(IdRes.detail_send_mail_layout)
        val detailConnect: LinearLayout = findViewById(IdRes.detail_connect_layout)
        val detailInform: LinearLayout = findViewById(IdRes.detail_inform_layout)
        val detailBulletin: LinearLayout = findViewById(IdRes.detail_bulletin_layout)
        val detailEvent: LinearLayout = findViewById(IdRes.detail_event_layout)
        // All five rows are hidden first, so types missing from a new response stay hidden after a
        // refresh.
        detailSendMail.visibility = View.GONE
        detailConnect.visibility = View.GONE
        detailInform.visibility = View.GONE
        detailBulletin.visibility = View.GONE
        detailEvent.visibility = View.GONE

        corpManageInfo?.user_statistic?.detail_info?.forEachIndexed { index, userStatisticDetailInfo ->
            run {
                var mailTextView: TextView? = null
                var numView: TextView? = null
                var weChatTextView: String? = null

                var layout: LinearLayout? = null
                // Types 1 to 5 each pick one row. Any other type leaves all three references null,
                // so the null-checked calls below do nothing. If two entries share a type, the
                // later one's text wins.
                when (userStatisticDetailInfo.type) {
                    1 -> {
                        layout = detailSendMail
                        numView = findViewById(IdRes.detail_send_mail_count);
                        mailTextView = findViewById(IdRes.detail_send_mail_text)
                    }
                    2 -> {
                        layout = detailConnect
                        numView = findViewById(IdRes.detail_connect_count);
                        mailTextView = findViewById(IdRes.detail_connect_text)
                    }
                    3 -> {
                        layout = detailInform
                        numView = findViewById(IdRes.detail_inform_count);
                        mailTextView = findViewById(IdRes.detail_inform_text)
                    }
                    4 -> {
                        layout = detailBulletin
                        numView = findViewById(IdRes.detail_bulletin_count);
                        mailTextView = findViewById(IdRes.detail_bulletin_text)
                    }
                    5 -> {
                        layout = detailEvent
                        numView = findViewById(IdRes.detail_event_count);
                        mailTextView = findViewById(IdRes.detail_event_text)
                    }
                    else -> {

                    }
                }
                layout?.visibility = View.VISIBLE
                numView?.text = userStatisticDetailInfo.cnt

                // The language code picks the label: "en", "zh" and "zh_HK" use en, zh_CN and
                // zh_TW, and any other code uses zh_CN. A null label shows as empty text.
                when (AccountUtil.getLanguage()) {
                    "en" -> {
                        weChatTextView = userStatisticDetailInfo.en
                    }
                    "zh" -> {
                        weChatTextView = userStatisticDetailInfo.zh_CN
                    }
                    "zh_HK" -> {
                        weChatTextView = userStatisticDetailInfo.zh_TW
                    }
                    else -> weChatTextView = userStatisticDetailInfo.zh_CN
                }
                mailTextView?.text = weChatTextView ?: ""
            }
        }
    }

    override fun onRelease() {

    }

    override fun onDragBack(ev: MotionEvent): Boolean {
        return true
    }
}
