/*
 * A banner showing the state of mail-account calendar syncing, inflated from the sync tips layout.
 * loadProfiles drives it: it fetches all profiles, drops ignored emails and keeps those with
 * accountStatus 1. It then shows an import prompt through updateTips when none remain, the single
 * account with a link to its detail page when one remains, or a summary linking to calendar
 * settings when several remain. Tapping import shows a progress dialog and calls
 * ImportMailAccount. The result callback dismisses the dialog, shows a toast, broadcasts a
 * mail-changed topic and calls loadProfiles again to redraw. onSizeChanged caps the title width so
 * it fits beside the action and close views.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarSettingActivity
import com.tencent.wework.enterprise.todo.tips.RedPointManager
import com.tencent.wework.enterprise.todo.tips.entity.RedPointType
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import unnamed.ByteStringUtil
import unnamed.CalendarHelper
import unnamed.CalendarPrefs
import unnamed.DialogHelper2
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.ToastUtil
import unnamed.ViewIds2
import unnamed.WwLog

class SyncCalendarLayout : RelativeLayout {
    private val logTag = "SyncCalendarLayout"

    /**
     * Each constructor calls initView, so the child views exist before any findViewById in this
     * class runs.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The layout is inflated into this view itself, which is why later lookups by ViewIds2 ids
     * work directly on this.
     */
    private fun initView() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER_VERTICAL)
        setBackgroundResource(DrawableIds2.syncCalendarTipsBackground)
        setPadding(0, WwUtil.dpToPxInt(11f), 0, WwUtil.dpToPxInt(11f))
        // The 11dp vertical padding is converted to pixels for the current screen density.
        View.inflate(context, LayoutIds.syncCalendarTips, this)
    }

    /**
     * Only tips type 2 fills in title, action and account. For any other type those texts keep
     * whatever they showed before. The close listener is set for every type.
     */
    private fun updateTips() {
        val tipsType: Int = CalendarProtocolService.getService().GetImportMailAccountTipsType()
        WwLog.logInfo(logTag, "GetImportMailAccountTipsType: $tipsType")
        when (tipsType) {
            // 提示导入邮箱账号
            2 -> {
                findViewById<TextView>(ViewIds2.syncTipsTitle).text =
                    WwUtil.formatString(
                        StringResources.importMailAccountPrompt,
                        CalendarProtocolService.getService().GetImportMailAccountAddress()
                    )
                findViewById<TextView>(ViewIds2.syncTipsAction).text =
                    WwUtil.getString(StringResources.importMailAccountAction)
                // The account line is cleared because the prompt already puts the mail address
                // into the title.
                findViewById<TextView>(ViewIds2.syncTipsAccount).text = ("")
                findViewById<TextView>(ViewIds2.syncTipsAction).setOnClickListener { view -> onImportClicked(view) }
            }
        }
        findViewById<ImageView>(ViewIds2.syncTipsClose).setOnClickListener { view -> onCancelTipsClicked(view) }

    }

    /**
     * The tips are cancelled on the service first, and the profiles are then reloaded so the
     * banner is worked out again.
     */
    private fun onCancelTipsClicked(view: View) {
        CalendarProtocolService.getService().CancelImportMailAccountTips()

        loadProfiles()
    }

    private fun onImportClicked(view: View) {
        // The dialog is shown before the asynchronous import starts; onImportResult is what
        // dismisses it.
        showProgress()

        CalendarProtocolService.getService()
            .ImportMailAccount { result: Int -> this.onImportResult(result) }
    }

    private fun onImportResult(result: Int) {
        WwLog.logInfo(logTag, result.toString())
        dismissProgress()
        // Results 158 and 70 both give the not-allowed toast, 0 gives success and any other code
        // gives failure. After any result the topic is notified and the profiles are reloaded; a
        // result of 70, for example, gives the not-allowed toast and then both steps.
        when (result) {
            0 -> {
                ToastUtil.show(StringResources.importMailAccountSuccess, 1)
            }
            158 -> {
                ToastUtil.show(StringResources.importMailAccountNotAllowed, 1)
            }
            70 -> {
                ToastUtil.show(StringResources.importMailAccountNotAllowed, 1)
            }
            else -> {
                ToastUtil.show(StringResources.importMailAccountFailed, 1)
            }
        }

        // 通知日历邮箱账号变更
        WwUtil.getSingletonHelper()
            .notifyTopic("EVENT_TOPIC_CALENDAR_MAIL_CHANGED", 0, 0, 0, 0)

        // 拉取account信息
        loadProfiles()
    }

    /**
     * Created lazily and set back to null after dismissal, so the next showProgress builds a fresh
     * dialog.
     */
    private var progressDialog: Dialog? = null

    private fun showProgress() {
        // An existing dialog is reused rather than created again. A tap outside does not close it,
        // so it stays up until the import result arrives.
        if (progressDialog == null) {
            progressDialog = DialogHelper2.createProgressDialog(context)
            progressDialog!!.setCanceledOnTouchOutside(false)
        }

        // A failure to show is only logged. The import still goes ahead and the dialog reference
        // is kept.
        try {
            progressDialog!!.show()
        } catch (e: java.lang.Exception) {
            WwLog.logWarnDev(logTag, "checkAndShowProgress err", e)
        }
    }

    /**
     * Does nothing when no dialog exists. Errors from dismiss are swallowed, and finally clears
     * the reference either way.
     */
    private fun dismissProgress() {
        progressDialog?.let {
            try {
                it.dismiss()
            } catch (ignore: java.lang.Exception) {

            } finally {
                progressDialog = null
            }
        }
    }

    fun loadProfiles() {
        CalendarProtocolService.getService()
            .GetAllProfile(object : CalendarProtocolService.AllProfileCallback {
                override fun onGetAllProfile(profiles: Array<WwCalendarProtocol.CalendarAccountInfo>?) {
                    // A null result leaves every view as it was.
                    if (profiles == null) {
                        return
                    }

                    val ignoreAddress: Set<String> = CalendarPrefs.getIgnoreAccounts()
                    val validAccounts: MutableList<WwCalendarProtocol.CalendarAccountInfo> =
                        ArrayList()
                    // Ignored emails are skipped before the status check, and only accountStatus 1
                    // counts as valid. For example, one ignored profile, one with status 1 and one
                    // with another status leave a single account, which leads to the one-account
                    // branch.
                    for (profile in profiles) {
                        // 忽略列表中的账号不显示
                        if (ignoreAddress.contains(ByteStringUtil.toText(profile.email))) {
                            WwLog.logInfo(logTag, "ignore: ", ByteStringUtil.toText(profile.email))
                            continue
                        }

                        if (profile.accountStatus == 1) {
                            validAccounts.add(profile)
                        }
                    }

                    if (validAccounts.isEmpty()) {
                        updateTips()
                    } else if (validAccounts.size == 1) {
                        findViewById<TextView>(ViewIds2.syncTipsTitle).text =
                            WwUtil.getString(StringResources.syncedAccountTitle)
                        // The email is trimmed before display.
                        findViewById<TextView>(ViewIds2.syncTipsAccount).text =
                            ByteStringUtil.toText(validAccounts[0].email).trim()
                        findViewById<TextView>(ViewIds2.syncTipsAction).text =
                            WwUtil.getString(StringResources.syncedAccountAction)
                        // Inside the callback object this resolves to the helper declared below,
                        // which takes the account list. It is not View.setOnClickListener.
                        findViewById<TextView>(ViewIds2.syncTipsAction).setOnClickListener(
                            setOnClickListener(
                                validAccounts
                            )
                        )
                        // In the one-account and many-account branches, closing only clears the
                        // MAIL_FLOATING_BAR red point. It does not cancel the tips on the service.
                        findViewById<ImageView>(ViewIds2.syncTipsClose).setOnClickListener { view ->
                            RedPointManager.clearRedPoint(RedPointType.MAIL_FLOATING_BAR)
                        }
                    } else {
                        findViewById<TextView>(ViewIds2.syncTipsTitle).text =
                            WwUtil.getString(StringResources.syncedMultipleAccountsTitle)
                        findViewById<TextView>(ViewIds2.syncTipsAccount).text = ("")
                        findViewById<TextView>(ViewIds2.syncTipsAction).text =
                            WwUtil.getString(StringResources.syncedAccountAction)
                        findViewById<TextView>(ViewIds2.syncTipsAction).setOnClickListener { view: View? ->
                            WwUtil.startActivity(
                                CalendarSettingActivity.createIntent(this@SyncCalendarLayout.context)
                            )
                        }
                        findViewById<ImageView>(ViewIds2.syncTipsClose).setOnClickListener {
                            RedPointManager.clearRedPoint(RedPointType.MAIL_FLOATING_BAR)
                        }
                    }
                }

                // The first account is serialized with MessageNano.toByteArray and passed with
                // request code 101. The context is cast to Activity, so a click throws
                // ClassCastException unless the view is hosted with an Activity context.
                fun setOnClickListener(validAccounts: MutableList<WwCalendarProtocol.CalendarAccountInfo>): OnClickListener {
                    return OnClickListener { view: View? ->
                        CalendarHelper.getInstance().startCalendarAccountDetailActivity(
                            context as Activity,
                            MessageNano.toByteArray(validAccounts[0]),
                            101
                        )
                    }
                }
            })
    }

    /**
     * maxWidth is w minus the action's width and side paddings, minus the close view's width and
     * side paddings. With w 1000, an action 200 wide with 20+20 padding and a close view 60 wide
     * with 10+10 padding, this gives 1000 − 240 − 80 = 680.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        findViewById<TextView>(ViewIds2.syncTipsTitle).maxWidth = w -
                (findViewById<TextView>(ViewIds2.syncTipsAction).width + findViewById<TextView>(
            ViewIds2.syncTipsAction
        ).paddingLeft + findViewById<TextView>(
            ViewIds2.syncTipsAction
        ).paddingRight) - (findViewById<ImageView>(
            ViewIds2.syncTipsClose
        ).width + findViewById<ImageView>(
            ViewIds2.syncTipsClose
        ).paddingLeft + findViewById<ImageView>(
            ViewIds2.syncTipsClose
        ).paddingRight)
        // Logs the computed maxWidth together with the widths and paddings read above.
        WwLog.logInfo(
            logTag, (findViewById<TextView>(
                ViewIds2.syncTipsTitle
            ).maxWidth).toString() + "  " + w + " "
                    + findViewById<TextView>(
                ViewIds2.syncTipsAction
            ).width + " " + findViewById<TextView>(
                ViewIds2.syncTipsAction
            ).paddingLeft + " " + findViewById<TextView>(
                ViewIds2.syncTipsAction
            ).paddingLeft + " " + findViewById<ImageView>(ViewIds2.syncTipsClose).width
        )
    }
}
