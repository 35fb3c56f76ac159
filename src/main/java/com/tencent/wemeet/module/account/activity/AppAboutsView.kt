package com.tencent.wemeet.module.account.activity

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.components.webview.activity.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ExportUtil
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible
import unnamed.AppAboutsViewBinding
import unnamed.BaseR
import unnamed.R

@WemeetModule(name = "account")
class AppAboutsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {
    override val viewModelType: Int
        get() = 1166559753
    val binding: AppAboutsViewBinding = AppAboutsViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The three URLs stay null until onBindUIData runs, so a tap on their rows before then does
     * nothing.
     */
    private var privacyUrl: String? = null
    private var termsUrl: String? = null
    private var openSourceUrl: String? = null

    private val reportClickListener = ThrottledClickListener { v ->
        getViewModel().handle(991848401)
        // Loading is shown only on AppAboutActivity, since only there can openLogZip dismiss it
        // later; any other context gets a toast instead.
        val activityContext = v.context as? AppAboutActivity
        if (activityContext != null) {
            activityContext.showLoading(v.context.getString(BaseR.string.profile_about_sharing_log))
        } else {
            SystemToast.makeText(context, BaseR.string.profile_about_sharing_log).show()
        }
    }

    private val x5DebugClickListener = ThrottledClickListener {
        GestureUIWebViewActivity.open(getActivity(), "https://debugtbs.qq.com")
    }

    // show the patch id
    private val headerClickListener = ThrottledClickListener {
        Toast.makeText(context, patchId, Toast.LENGTH_SHORT).show()
    }
    /**
     * The header toast reads this field when tapped, not when the listener is built, so it shows
     * the latest patch id, or an empty text if none was bound.
     */
    private var patchId: String = ""
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindClickListeners()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sent after super so the view model is attached before it is asked for data.
        vm.handle(606621904)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Drops reset tasks still pending on the version view so none run after detach; tasks
        // posted on other views are not removed here.
        reportClickListener.cancelReset(binding.tvAppVersion)
        x5DebugClickListener.cancelReset(binding.tvAppVersion)
    }

    /**
     * Rows whose id has no branch here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.about_privacy_tv -> {
                privacyUrl?.run {
                    getViewModel().handle(433434278)
                    GestureUIWebViewActivity.open(getActivity(), this)
                }
            }

            R.id.about_terms_tv -> {
                termsUrl?.run {
                    getViewModel().handle(448457396)
                    GestureUIWebViewActivity.open(getActivity(), this)
                }
            }

            R.id.about_report_tv -> reportClickListener.onClick(v)
            R.id.about_x5_debug_tv -> x5DebugClickListener.onClick(v)
            R.id.about_open_source_tv -> {
                openSourceUrl?.run {
                    getViewModel().handle(246720193)
                    GestureUIWebViewActivity.open(getActivity(), this)
                }
            }

            R.id.about_logo_iv -> headerClickListener.onClick(v)
            R.id.about_fb_entry_tv -> getViewModel().handle(242903637)
            R.id.about_fb_info_tv -> getViewModel().handle(303428706)
        }
    }

    // onUpdateClickCountToReport监听更新点击次数，后续根据点击次数触发反馈
    @VMProperty(name = 480404)
    fun onUpdateClickCountToReport(param: Variant.Map) {
        val count = param.getInt("count")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "count $count", null, "unknown_file", "unknown_method", 0)
        // Both throttled listeners share one threshold; for a count of 3, the fourth quick tap
        // fires the action.
        reportClickListener.setThreshold(count)
        x5DebugClickListener.setThreshold(count)
    }

    @VMProperty(name = 480400)
    fun onBindUIData(data: Variant.Map) {
        // feed_back
        binding.tvFeedBack.setVisible(data.getBoolean("is_enable_feed_back"))

        // The feedback row's title comes from a nested map, while its visibility comes from a flag
        // at the top level.
        val feedBackData = data["feed_back"].asMap()
        binding.tvFeedBack.text = feedBackData.getString("title")

        // log
        binding.tvUploadLog.setVisible(data.getBoolean("is_enable_upload_log"))
        binding.tvUploadLog.text = data.getString("upload_log")

        // version
        setVersionText(data.getString("version_text"))

        // Terms of service
        bindTerms(data["terms_service"].asMap())
        // Privacy policy
        bindPrivacy(data["privacy"].asMap())
        // and
        setAppName(data.getString("and"))
        bindOpenSource(data["open_source"].asMap())
        // Without the key, the previous patch id is kept.
        if (data.has("patch_id")) {
            patchId = data.getString("patch_id")
        }
    }

    @VMProperty(name = 480401)
    fun onBindCopyRightFirstLine(data: String) {
        binding.tvCopyRightFirstLine.text = data
    }

    @VMProperty(name = 480402)
    fun onBindCopyRightSecLine(data: String) {
        binding.tvCopyRightSecLine.text = data
    }

    @VMProperty(name = 480403)
    fun onBindContact8000(data: Variant.Map) {
        binding.tvContact8000.text = data.getString("text")
        binding.tvContact8000.visibility = if (data.getBoolean("visible")) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        binding.tvPrivacy.setOnClickListener(this) // privacy
        binding.tvTermsService.setOnClickListener(this) // terms
        binding.tvAppVersion.setOnClickListener(this) // vc
        binding.tvCopyRightSecLine.setOnClickListener(this)
        binding.tvOpenSource.setOnClickListener(this) // open source
        binding.tvFbInfo.setOnClickListener(this)
        binding.tvFeedBack.setOnClickListener(this)
        binding.tvUploadLog.setOnClickListener(this)
    }

    private fun bindTerms(data: Variant.Map) {
        // terms of service
        binding.tvTermsService.text = data.getString("title")
        termsUrl = data.getString("url")
    }

    private fun bindPrivacy(data: Variant.Map) {
        binding.tvPrivacy.text = data.getString("title")
        privacyUrl = data.getString("url")
    }

    private fun bindOpenSource(data: Variant.Map) {
        binding.tvOpenSource.visibility = if (data.getBoolean("is_open_source_visible")) View.VISIBLE else View.GONE
        binding.tvOpenSource.text = data.getString("title")
        openSourceUrl = data.getString("url")
    }

    @VMProperty(name = 480405)
    fun onShareAllLogs(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShareAllLogs: $param", null, "unknown_file", "unknown_method", 0)
        val zipPath = param.getString("zip_path")
        openLogZip(context, zipPath)
    }

    /**
     * Ends the loading started by the report tap, then either reports failure or opens the zip.
     */
    fun openLogZip(context: Context, path: String) {
        if (context is AppAboutActivity) {
            context.dismissLoading()
        }
        // An empty path marks a failed log export.
        if (path.isEmpty()) {
            WmToast.makeText(context, BaseR.string.profile_about_sharing_log_failed).show()
        } else {
            // A context that is not an Activity ends here silently, and the file is not opened.
            val activity = context as? Activity ?: return
            ExportUtil.openFileByOtherApps(activity, path)
        }
    }

    /**
     * Counts taps on a view and runs listener only once the count reaches threshold; a gap of more
     * than one second between taps resets the count.
     */
    private inner class ThrottledClickListener(private val listener: (View) -> Unit) {
        private var clickCount = 0
        /**
         * Default until the view model sends a count through onUpdateClickCountToReport.
         */
        private var threshold = 8
        /**
         * Starts at creation time, so the first firing also needs more than 500 ms since the view
         * was built.
         */
        private var lastClickTime = System.currentTimeMillis()
        private val resetTask = Runnable { clickCount = 0 }

        // 阈值监听 点击次数达到阈值时执行listener
        fun onClick(v: View) {
            // With threshold 8, taps one to eight raise the count to 8 and the ninth fires. A tap
            // at or above threshold within 500 ms of the last firing falls to the else branch and
            // only raises the count further.
            if (clickCount >= threshold && System.currentTimeMillis() - lastClickTime > 500L) {
                listener(v)
                lastClickTime = System.currentTimeMillis()
                clickCount = 0
            } else {
                clickCount++
                v.removeCallbacks(resetTask)
                // Each tap pushes the reset back by a full second, so only a steady run of taps
                // can reach the threshold.
                v.postDelayed(resetTask, 1000)
            }
        }

        /**
         * Removes only the reset posted on the given view.
         */
        fun cancelReset(v: View) {
            v.removeCallbacks(resetTask)
        }

        fun setThreshold(count: Int) {
            threshold = count
        }
    }

    private fun setAppName(string: String) {
        binding.tvAnd.text = string
    }

    fun setVersionText(verText: String) {
        binding.tvAppVersion.text = verText
    }
}
