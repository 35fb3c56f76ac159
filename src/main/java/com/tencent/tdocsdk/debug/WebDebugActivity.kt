/*
 * Runs a debug screen for the document SDK's web layer; it opens only outside production. onCreate
 * picks one of two modes from the START_MODE extra. Snapshot display attaches the WebView of the
 * current WebSnapShotManager task. The default mode builds its own debug WebView and wires
 * switches, an environment spinner, an HTML URL field and buttons to the extension functions
 * below. Each switch starts from its FeatureSwitch value, and most write changes into the
 * web_debug_shared_pref preferences. Pages are shown by hiding web_debug_body and adding a WebView
 * to web_view_container; back press and onDestroy undo this, and the mode field decides which
 * WebView the activity owns and must destroy.
 */
package com.tencent.tdocsdk.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.container.BaseTdocWebView
import com.tencent.tdocsdk.container.ContainerWebView
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.jsapi.DocxDebugRequestJsApi
import com.tencent.tdocsdk.jsapi.JsApi
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.web.DomainManager
import java.io.File
import org.json.JSONObject
import unnamed.FeatureSwitch
import unnamed.WebViewInitializer
import unnamed.CookieCleanupPolicy
import unnamed.SessionCleaner
import unnamed.ConfigTable
import unnamed.R

class WebDebugActivity : Activity() {

    companion object {
        /**
         * Intent extra key read in onCreate; WEB_SNAPSHOT_DISPLAY_MODE selects snapshot display,
         * and any other value or a missing extra falls through to the debug page.
         */
        const val START_MODE = "start_mode"
        const val DEFAULT_MODE = "default"
        const val WEB_SNAPSHOT_DISPLAY_MODE = "web_snapshot_display"
    }

    /**
     * Set only by showSnapshotTask or setupDebugPage, so it stays uninitialized when onCreate
     * returns early in production; every reader checks isInitialized first.
     */
    lateinit var mode:String

    /**
     * Owned by this activity only in DEFAULT_MODE; it is created in setupDebugPage and destroyed
     * in onDestroy.
     */
    lateinit var debugWebView:WebView

    lateinit var sharedPref: SharedPreferences

    override fun onBackPressed() {
        // An uninitialized mode maps to null and takes the plain else branch, so a production
        // launch just closes.
        when (if (::mode.isInitialized) mode else null) {
            DEFAULT_MODE -> {
                val webViewContainer = findViewById<FrameLayout>(R.id.web_view_container)
                // A visible container means a page was attached by attachWebView or
                // showOfflineDebugPage, so back first returns to the switch list instead of
                // closing the activity.
                if (webViewContainer.visibility == View.VISIBLE) {
                    (webViewContainer as ViewGroup).removeAllViews()
                    findViewById<View>(R.id.web_debug_body).visibility = View.VISIBLE
                    webViewContainer.visibility = View.GONE
                    // Setting isChecked fires a change listener only when the value actually
                    // changes; enable_offline has one and writes the refreshed value back to
                    // sharedPref, while apply_dev_offline has none.
                    findViewById<Switch>(R.id.enable_offline).isChecked = FeatureSwitch.isEnabled("enable_offline")
                    findViewById<Switch>(R.id.apply_dev_offline).isChecked = FeatureSwitch.isEnabled("apply_dev_offline")
                } else {
                    super.onBackPressed()
                }
            }
            WEB_SNAPSHOT_DISPLAY_MODE -> {
                // The snapshot task is finished before the activity goes away, because the
                // displayed WebView belongs to that task.
                WebSnapShotManager.currentTask?.finish()
                super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before setContentView leaves no layout and no mode, which onBackPressed and
        // onDestroy both tolerate.
        if (OfflineSDK.isProduction) {
            // 生产环境下不让打开debug activity
            return
        }

        setContentView(R.layout.activity_web_debug)

        val startMode = intent.getStringExtra(START_MODE)

        if (startMode == WEB_SNAPSHOT_DISPLAY_MODE) {
            showSnapshotTask()
        } else {
            setupDebugPage()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // The nullable lookup covers the production path, where no layout was set. Views are
        // removed before destroy because Android expects a WebView to be detached from its parent
        // before it is destroyed.
        findViewById<FrameLayout?>(R.id.web_view_container)?.removeAllViews()
        // Only the default mode owns debugWebView; in snapshot mode the WebView belongs to the
        // snapshot task and is only detached here.
        if (::mode.isInitialized && mode == DEFAULT_MODE) {
            // Loading about:blank and stopping before destroy halts any page still running in the
            // debug WebView.
            debugWebView.loadUrl("about:blank")
            debugWebView.stopLoading()
            debugWebView.destroy()
        }
    }

    /**
     * Swaps the switch list for a full-size WebView at index 0 of the container; onBackPressed
     * reverses this in DEFAULT_MODE.
     */
    fun attachWebView(webView: WebView) {
        (findViewById<View>(R.id.web_debug_body)).visibility = View.GONE
        findViewById<View>(R.id.web_view_container).also {
            it.visibility = View.VISIBLE
            (it as ViewGroup).addView(
                webView, 0, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    private fun showSnapshotTask() {
        this.mode = WEB_SNAPSHOT_DISPLAY_MODE
        val task = WebSnapShotManager.currentTask
        task?.let {
            attachWebView(it.webView)
        } ?: finish()
    }

    private fun createDebugWebView(): WebView {
        val basicTdocWebView = BaseTdocWebView<WebView>()
        // Registers DocxDebugRequestJsApi under the "docx" key on a fresh WebView before its
        // settings are adjusted.
        basicTdocWebView.setupWebviewWithJsApis(
            WebView(this),
            mapOf("docx" to mutableListOf<JsApi>(
                DocxDebugRequestJsApi()
            ))
        )

        val webView = basicTdocWebView.getWebView()
        val settings = webView.settings

        settings.run {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            setAppCacheEnabled(true)
            val processName = OfflineSDK.processName
            val lastIndex = processName.lastIndexOf(':')
            // The text after the last ':' of the process name becomes a suffix: for "pkg:web"
            // lastIndex points at ':', giving "_web" and the directories database_debug_web and
            // appcache_debug_web; a name with no ':' gives an empty suffix.
            val suffix = if (lastIndex > -1) {
                "_" + processName.substring(lastIndex + 1)
            } else { "" }
            // getDir creates each directory if needed, so every process has its own database and
            // app-cache directory under the app's private storage.
            setDatabasePath(applicationContext.getDir("database_debug" + suffix, Context.MODE_PRIVATE).path)
            setAppCachePath(applicationContext.getDir("appcache_debug" + suffix, Context.MODE_PRIVATE).path)
            mixedContentMode = 0 // MIXED_CONTENT_ALWAYS_ALLOW
        }
        // Called after the WebView is set up and before it is returned to the caller.
        CookieSyncManager.createInstance(this)
        return webView
    }

    private fun setupDebugPage() {
        // The order matters: the mode must be set before anything can call onBackPressed or
        // onDestroy, and sharedPref must exist before any listener below writes to it.
        this.mode = DEFAULT_MODE // 1. 更新模式
        this.debugWebView = createDebugWebView() // 2. 初始化 WebView
        this.sharedPref = getSharedPreferences("web_debug_shared_pref", Context.MODE_MULTI_PROCESS) // 3. 初始化 SharedPreferences
        // 初始化开关状态
        findViewById<Switch>(R.id.use_native_memory_cache).run {
            // Every switch is set from FeatureSwitch before its listener is attached, so this
            // first sync writes nothing to sharedPref.
            isChecked = FeatureSwitch.isEnabled("use_native_memory_cache")
        }
        findViewById<Switch>(R.id.bypass_container_ready_timeout).run {
            isChecked = FeatureSwitch.isEnabled("bypass_container_ready_remove_timeout")
        }
        findViewById<Switch>(R.id.delay_container_load).run {
            isChecked = FeatureSwitch.isEnabled("delay_container_load")
        }
        findViewById<Switch>(R.id.preload_iframe_container).run {
            isChecked = FeatureSwitch.isEnabled("preload_iframe_container")
        }
        findViewById<Switch>(R.id.enable_preload).run {
            isChecked = FeatureSwitch.isEnabled("enable_preload")
        }
        findViewById<Switch>(R.id.enable_offline).run {
            isChecked = FeatureSwitch.isEnabled("enable_offline")
        }
        findViewById<Switch>(R.id.container_ready_fallback).run {
            isChecked = FeatureSwitch.isEnabled("container_ready_fallback")
        }
        findViewById<Switch>(R.id.apply_dev_offline).run {
            isChecked = FeatureSwitch.isEnabled("apply_dev_offline")
        }
        findViewById<Switch>(R.id.preload_engine_self_destory).run {
            isChecked = FeatureSwitch.isEnabled("KEY_PRELOAD_ENGINE_SELF_DESTROY_SWITCH")
        }
        findViewById<Switch>(R.id.local_quick_look).run {
            isChecked = FeatureSwitch.isEnabled("local_quick_look")
        }
        findViewById<Switch>(R.id.offline_update_control).run {
            isChecked = FeatureSwitch.isEnabled("offline_update_control")
        }
        findViewById<Switch>(R.id.js_interface).run {
            isChecked = FeatureSwitch.isEnabled("js_interface")
        }
        findViewById<Switch>(R.id.dye_webview_mask).run {
            isChecked = FeatureSwitch.isEnabled("dye_webview_mask")
        }
        findViewById<Switch>(R.id.enable_auto_offline_update).run {
            isChecked = FeatureSwitch.isEnabled("enable_auto_offline_update")
        }

        findViewById<Switch>(R.id.show_native_quick_look_html).run {
            isChecked = FeatureSwitch.isEnabled("show_native_quick_look_html")
            // Here the listener is attached right after the initial isChecked, so only later user
            // toggles reach setShowNativeQuickLookHtml.
            setOnCheckedChangeListener(::setShowNativeQuickLookHtml)
        }   // 初始化和设置监听器

        findViewById<Switch>(R.id.show_native_quick_look).run {
            isChecked = FeatureSwitch.isEnabled("show_native_quick_look")
            setOnCheckedChangeListener(::setShowNativeQuickLook)
        }

        findViewById<Switch>(R.id.demo_mode).run {
            isChecked = FeatureSwitch.isEnabled("demo_mode")
        }

        // 初始化下拉菜单
        val spinner = findViewById<Spinner>(R.id.spinnerEnv)
        ArrayAdapter.createFromResource(
            this,
            R.array.config_options,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            spinner.adapter = adapter  // 设置适配器
        }

        // 在选项中查找保存的值并设置为当前选中值
        val options = resources.getStringArray(R.array.config_options)
        // The saved environment is read through FeatureSwitch, but changes are written to
        // sharedPref in onItemSelected.
        val savedValue = FeatureSwitch.getString("config_env")
        // indexOf returns -1 when the saved value is not one of the config_options entries.
        spinner.setSelection(options.indexOf(savedValue))

        findViewById<Switch>(R.id.preload_iframe_container).setOnCheckedChangeListener(::setPreloadIframeContainer)
        findViewById<Switch>(R.id.use_native_memory_cache).setOnCheckedChangeListener(::setUseNativeMemoryCache)
        // 其他 Switch 监听器的设置...
        findViewById<Switch>(R.id.bypass_container_ready_timeout).setOnCheckedChangeListener(::setBypassContainerReadyTimeout)
        findViewById<Switch>(R.id.delay_container_load).setOnCheckedChangeListener(::setDelayContainerLoad)
        findViewById<Switch>(R.id.js_interface).setOnCheckedChangeListener(::setJsInterfaceEnabled)
        findViewById<Switch>(R.id.dye_webview_mask).setOnCheckedChangeListener(::setDyeWebViewMask)
        findViewById<Switch>(R.id.enable_preload).setOnCheckedChangeListener(::setEnablePreload)

        // Spinner 选中监听器设置
        findViewById<Spinner>(R.id.spinnerEnv).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A Spinner also reports its initial selection after layout, so this handler can run
            // once without user input, saving the shown text and raising the toast.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // 获取选中的值并保存到SharedPreferences
                (view as TextView?)?.let {
                    // The selected row's text, not its position, is stored under config_env, and
                    // it must match a config_options entry to be selected again on the next visit.
                    sharedPref.edit().putString("config_env", it.text.toString()).apply()
                    Toast.makeText(this@WebDebugActivity, "切换配置需杀进程重启", Toast.LENGTH_LONG).show()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // 不处理未选择的情况
            }
        }

        val htmlUrl= findViewById<EditText>(R.id.htmlUrl)
        // Only a non-empty saved URL is restored. The watcher is added afterwards, so this setText
        // does not write back.
        sharedPref.getString("show_native_quick_look_html_url", "")?.takeIf { it.isNotEmpty() }?.let {
            htmlUrl.setText(it)
        }

        htmlUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Every edit is stored at once, including an empty field, which the restore step
                // above then skips.
                sharedPref.edit().putString("show_native_quick_look_html_url", p0.toString()).apply()
            }
        })

        // 显示/关闭悬浮窗
        findViewById<View>(R.id.toggleFloatButton).setOnClickListener(this::toggleFloatingWindow)
        findViewById<Switch>(R.id.enable_auto_offline_update).setOnCheckedChangeListener(::setEnableAutoOfflineUpdate)
        findViewById<Switch>(R.id.enable_offline).setOnCheckedChangeListener(::setEnableOffline)
        findViewById<Switch>(R.id.local_quick_look).setOnCheckedChangeListener(::setLocalQuickLook)
        findViewById<Switch>(R.id.offline_update_control).setOnCheckedChangeListener(::setOfflineUpdateControl)
        findViewById<Switch>(R.id.container_ready_fallback).setOnCheckedChangeListener(::setContainerReadyFallback)
        findViewById<Switch>(R.id.preload_engine_self_destory).setOnCheckedChangeListener(::setPreloadEngineSelfDestroy)

        // 其他按钮...
        findViewById<View>(R.id.show_lock_and_webview_info).setOnClickListener(this::showLockAndWebViewInfo)
        findViewById<View>(R.id.show_containers).setOnClickListener(this::showContainerList)
        findViewById<View>(R.id.sync_cookies).setOnClickListener(this::showCookieDialog)
        findViewById<View>(R.id.delete_dev_packages).setOnClickListener(this::deleteDevPackages)
        findViewById<View>(R.id.show_database).setOnClickListener(this::showDatabaseDump)

        // 创建WebView
        createDebugWebView().destroy()
        findViewById<View>(R.id.generate_snapshot).setOnClickListener(this::showSnapshotDialog)
        findViewById<View>(R.id.query_js_info).setOnClickListener(this::showBidQueryDialog)
        findViewById<View>(R.id.delete_configs).setOnClickListener(this::deleteAllConfigs)
        findViewById<View>(R.id.show_offline_debug).setOnClickListener(this::showOfflineDebugPage)
        findViewById<View>(R.id.open_debug_url).setOnClickListener(this::openDebugUrl)
        findViewById<View>(R.id.query_service_domain).setOnClickListener(this::showServiceDomainDialog)
        findViewById<View>(R.id.show_media_cache_info).setOnClickListener(this::showMediaCacheUsage)
    }

    /**
     * All toggle handlers below share one pattern: the new checked state is stored under a fixed
     * key with apply(), which writes asynchronously. The CompoundButton argument is unused and
     * exists only to match the listener signature.
     */
    private fun setShowNativeQuickLookHtml(compoundButton: CompoundButton, isChecked: Boolean) {
        // 将开关状态保存到偏好设置中
        sharedPref.edit().putBoolean("show_native_quick_look_html", isChecked).apply() // 应用更改

    }

    private fun setShowNativeQuickLook (compoundButton: CompoundButton, isChecked: Boolean) {
        // 将开关状态保存到偏好设置中
        sharedPref.edit().putBoolean("show_native_quick_look", isChecked).apply() // 应用更改

    }


    private fun setPreloadIframeContainer(button: CompoundButton, checked: Boolean) {
        sharedPref.edit().putBoolean("preload_iframe_container", checked).apply()
    }

    private fun setUseNativeMemoryCache(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("use_native_memory_cache", isChecked).apply() // Save state to SharedPreferences
    }

    private fun setBypassContainerReadyTimeout(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("bypass_container_ready_remove_timeout", isChecked).apply()
    }

    private fun setDelayContainerLoad(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("delay_container_load", isChecked).apply()
    }

    private fun setJsInterfaceEnabled(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("js_interface", isChecked).apply()
    }

    private fun setDyeWebViewMask(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("dye_webview_mask", isChecked).apply()
    }

    private fun setEnablePreload(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("enable_preload", isChecked).apply()
    }

    private fun setEnableAutoOfflineUpdate(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("enable_auto_offline_update", isChecked).apply()
    }

    private fun setEnableOffline(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("enable_offline", isChecked).apply()
    }

    private fun setLocalQuickLook(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("local_quick_look", isChecked).apply()
    }

    private fun setOfflineUpdateControl(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("offline_update_control", isChecked).apply()
    }

    private fun setContainerReadyFallback(button: CompoundButton, isChecked: Boolean) {
        sharedPref.edit().putBoolean("container_ready_fallback", isChecked).apply()
    }

    private fun setPreloadEngineSelfDestroy(button: CompoundButton, isChecked: Boolean) {
        // The stored key is spelled differently from the view id but matches the key used when the
        // switch is first read.
        sharedPref.edit().putBoolean("KEY_PRELOAD_ENGINE_SELF_DESTROY_SWITCH", isChecked).apply()
    }
}

/**
 * Asks for a URL and hands the field and dialog to showBidResult when "查询" is pressed.
 */
private fun WebDebugActivity.showBidQueryDialog(view: View) {
    EditText(this).also { editText ->
        AlertDialog.Builder(this).setView(editText)
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("查询") { dialog: DialogInterface, _ ->
                showBidResult(editText, dialog)
            }
            .create()
            .show()
    }
}

private fun WebDebugActivity.showBidResult(editText: EditText, dialog: DialogInterface) {
    dialog.dismiss()
    val url = editText.text.toString()
    val dver = OfflineRoutingManager.getDver(url)
    // An empty bid counts as no match, so the message falls back to the unmapped text.
    val matchBid = OfflineRoutingManager.getBid(url).takeIf { it.isNotEmpty() }
    // For a mapped URL the message lists the URL, its dver and the bid whose offline package it
    // may use; otherwise the URL and dver are followed by the no-mapping line.
    val resultInfo = matchBid?.let {  "$url\n dver=$dver\n 可以使用bid=$it" +"的离线包"  } ?:
    "$url\ndver=$dver\n没有映射到任何bid"
    AlertDialog.Builder(this)
        .setMessage(resultInfo)
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
}

/**
 * Builds a four-field form (HTML file, document URL, width, height) prefilled with a sample
 * document URL and a 600 x 800 size; generateSnapshot validates the input.
 */
private fun WebDebugActivity.showSnapshotDialog(view: View) {
    val docUrlInput = EditText(this).apply {
        hint = "文档链接"
        text.append("https://docs.example/doc/testsnapshot")
    }
    val htmlLocationInput = EditText(this).apply {
        hint = "ExternalFilesDir html地址"
    }
    val widthInput = EditText(this).apply {
        hint = "宽"
        text.append("600")
    }
    val heightInput = EditText(this).apply {
        hint = "高"
        text.append("800")
    }
    val linearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(htmlLocationInput)
        addView(docUrlInput)
        addView(widthInput)
        addView(heightInput)
    }
    AlertDialog.Builder(this).setView(linearLayout)
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        .setPositiveButton("生成") { dialog: DialogInterface, _ ->
            generateSnapshot(htmlLocationInput, docUrlInput, widthInput, heightInput, dialog)
        }
        .create()
        .show()
}

private fun WebDebugActivity.generateSnapshot(
    htmlLocationInput: EditText,
    docUrlInput: EditText,
    widthInput: EditText,
    heightInput: EditText,
    dialog: DialogInterface
) {
    dialog.dismiss()
    // The HTML path is resolved relative to the app's external files directory; a missing file
    // stops here with a toast.
    val file = File(applicationContext.getExternalFilesDir(null), htmlLocationInput.getText().toString())
    if (!file.exists()) {
        Toast.makeText(this, "$file 不存在", Toast.LENGTH_SHORT).show()
        return
    }
    // Both sizes must parse as Int: "600" becomes 600, while "600px" or an empty field gives null
    // and stops with a format toast.
    val width = widthInput.text.toString().toIntOrNull()
    val height = heightInput.text.toString().toIntOrNull()
    if (width == null || height == null) {
        Toast.makeText(this, "宽高格式错误", Toast.LENGTH_SHORT).show()
        return
    }
    // The whole file is read as UTF-8 text and passed as the snapshot body, typed as html.
    WebSnapShotManager.handleGenerateSnapShot(
        url = docUrlInput.text.toString(),
        width = width,
        height = height,
        snapShot = file.readText(),
        type = "html"
    )
}

private fun WebDebugActivity.deleteAllConfigs(view: View) {
    // The count returned by the delete call is shown in the toast.
    val length = SessionCleaner.store().database.delete(ConfigTable().uri, "", null)
    Toast.makeText(this, "$length"+ "条配置已删除", Toast.LENGTH_SHORT).show()
}

/**
 * Asks for a backend service domain, prefilled with a sample, and shows the query result in a
 * second dialog.
 */
private fun WebDebugActivity.showServiceDomainDialog(view: View) {
    val editText = EditText(this).apply { setHint("请填写后台服务域") }.also {
        it.setText("docs.example")
    }
    AlertDialog.Builder(this).setView(editText)
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        .setPositiveButton("查询") { dialog: DialogInterface, _ ->
            val serviceName = editText.text.toString()
            // The result dialog is shown from the callback, while the input dialog is dismissed
            // right after the query starts rather than when the result arrives.
            BackgroundWebViewServiceManager.getService().query(serviceName) { result ->
                AlertDialog.Builder(this).setMessage(result.toString())
                    .setNegativeButton("取消") { resultDialog, _ -> resultDialog.dismiss() }.create().show()
            }
            dialog.dismiss()
        }
        .create()
        .show()
}

private fun WebDebugActivity.showMediaCacheUsage(view: View) {
    // Stays null when the Offline section has no media_cache_config or it is empty; the dialog
    // then shows only its cancel button.
    var layout: ViewGroup? = null
    val configProvider = OfflineSDK.getManager(ConfigManager::class.java).configProvider
    (configProvider.getSection("Offline")["media_cache_config"] as String?)?.takeIf { it.isNotEmpty() }?.let {
        layout = LinearLayout(this)
        // Expects JSON shaped like {"config":{"<key>":{"maxCacheSize":n}}}; each key under config
        // becomes one row, and a missing maxCacheSize throws JSONException.
        JSONObject(it).getJSONObject("config").run {
            keys().forEach { key ->
                val path = OfflineResourceStorageManager.getCachePath(key)
                val cacheFolder = File(path)
                val maxCacheSize = getJSONObject(key).getLong("maxCacheSize")

                // Sums the lengths of the folder's direct children only; a missing folder, or a
                // null listFiles result, counts as 0.
                val currentSize = cacheFolder.takeIf { it.exists() }?.listFiles()?.map { it.length() }?.sum()?.toFloat() ?: 0F
                TextView(this@showMediaCacheUsage).also {
                    // For files of 300 and 200 bytes and a maxCacheSize of 1000 the row reads
                    // "key:500/1000(50.00%)"; the percentage is formatted in the default locale.
                    it.text = "$key:${currentSize.toLong()}/$maxCacheSize(${String.format("%.2f", (currentSize / maxCacheSize) * 100)}%)"
                    it.setOnClickListener {
                        // Tapping a row asks before deleting that key's cache folder.
                        confirmClearCache(key, cacheFolder)
                    }
                    it.textSize = 14F
                }.also {
                    layout!!.addView(
                        it,
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
            }
        }
    }
    AlertDialog.Builder(this).setView(layout).setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
}

private fun WebDebugActivity.confirmClearCache(it: String?, cacheFolder: File) {
    AlertDialog.Builder(this).setMessage("删除${it}的缓存吗").setPositiveButton("删除") { dialog, _ ->
        run {
            // deleteRecursively removes the folder itself as well as its contents; the toast that
            // follows is shown whatever the result.
            cacheFolder.deleteRecursively()
            Toast.makeText(this@confirmClearCache, "已删除${it}的缓存", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }.setNegativeButton("取消") { dialog, _ ->
        run {
            dialog.dismiss()
        }
    }.create().show()
}

/**
 * Lists every config row as "column:value" lines. Rows are not separated from each other, and the
 * _id column is left out.
 */
private fun WebDebugActivity.showDatabaseDump(view: View) {
    val cursor =
        SessionCleaner.store().database.query(ConfigTable().uri, null, null, null, null, null, null)
    val stringList = mutableListOf<String>()
    // use closes the cursor even if reading a row throws.
    cursor.use {
        if (cursor.moveToFirst()) {
            do {
                cursor.columnNames.forEach { columnName ->
                    when (columnName) {
                        "_id" -> return@forEach
                        else -> {
                            cursor.getColumnIndex(columnName).let { columnIndex ->
                                when (cursor.getType(columnIndex)) {
                                    Cursor.FIELD_TYPE_INTEGER -> cursor.getInt(columnIndex)
                                    else -> cursor.getString(columnIndex)
                                }
                            }.let {
                                stringList.add("$columnName:$it")
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }
    AlertDialog.Builder(this).setMessage(stringList.joinToString("\n"))
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
}

private fun WebDebugActivity.deleteDevPackages(view: View) {
    // A missing dev directory does nothing, and the toast appears only if the recursive delete
    // reports full success.
    File(OfflineResourceStorageManager.getDevDirPath()).takeIf { it.exists() }?.let {
        if (it.deleteRecursively()) {
            Toast.makeText(this@deleteDevPackages, "dev packages deleted", Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/**
 * Collects cookie pairs, a domain prefilled ".docs.example" and a path prefilled "/" for
 * syncCookies.
 */
private fun WebDebugActivity.showCookieDialog(view: View) {
    val cookieValues = EditText(this).apply {
        hint = "格式:key1=value1;key2=value2"
    }
    val cookieDomain = EditText(this).apply {
        hint = "domain"
        getText().append(".docs.example")
    }
    val cookiePath = EditText(this).apply {
        hint = "path"
        getText().append("/")
    }
    val linearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(cookieValues)
        addView(cookieDomain)
        addView(cookiePath)
    }
    AlertDialog.Builder(this).setView(linearLayout)
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        .setPositiveButton("同步") { dialog: DialogInterface, _ ->
            syncCookies(cookieValues, cookiePath, cookieDomain, dialog)
        }
        .create()
        .show()
}

private fun WebDebugActivity.showContainerList(view: View) {
    // Each container value is cast to ContainerWebView to print its current URL and state, one
    // line per container.
    OfflineSDK.getManager(ContainerWebViewManager::class.java).containers.map {
        (it.value as ContainerWebView).let {
            "url:${it.getWebViewInstance().url} status: ${it.state}"
        }
    }.let {
        AlertDialog.Builder(this).setMessage(it.joinToString("\n"))
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create()
            .show()
    }
}

private fun WebDebugActivity.toggleFloatingWindow(view: View) {
    // A running window is stopped by stopping its service; starting one is attempted only on API
    // 23 or higher, so on older versions the button does nothing.
    if (FloatingDebugWindow.isShowing()) {
        stopService(Intent(this, FloatingDebugWindow::class.java))
    } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        FloatingDebugWindow.start(this)
    }
}

/**
 * Shows the toString output of WebViewInitializer's locks and webDict side by side.
 */
private fun WebDebugActivity.showLockAndWebViewInfo(view: View) {
    fun locksToDebugString() = WebViewInitializer.locks.toString()
    fun webViewsToDebugString() = WebViewInitializer.webDict.toString()
    val message = "locks:" + locksToDebugString() + "\n\n" + "webviews:" + webViewsToDebugString()
    AlertDialog.Builder(this).setMessage(message)
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
}

private fun WebDebugActivity.syncCookies(
    cookieValues: EditText,
    cookiePath: EditText,
    cookieDomain: EditText,
    dialog: DialogInterface
) {
    dialog.dismiss()
    // Each ';'-separated segment becomes one map, or an empty map plus a format toast when it has
    // no '='. For "a=1;b=2", domain ".docs.example" and path "/", two maps result, each later
    // turned into a string like "a=1; DOMAIN=.docs.example; PATH=/;".
    cookieValues.text.toString().split(";").map {
        // Only the first two parts are used, so "a=b=c" keeps a=b; a trailing ';' leaves an empty
        // segment that triggers the format toast.
        val arr = it.split("=")
        when {
            (arr.size < 2) -> {
                Toast.makeText(this, "格式错误: " + cookieValues.text, Toast.LENGTH_SHORT).show()
                emptyMap<String, String>()
            }
            else -> mapOf(
                arr[0] to arr[1],
                "PATH" to cookiePath.text.toString(),
                "DOMAIN" to cookieDomain.text.toString()
            )
        }
    }.let { list ->
        list.filter { it.isNotEmpty() }.forEach { map ->
            val cookiesALl = StringBuilder()
            val cookies = mutableMapOf<String, String>()
            // The PATH and DOMAIN entries are held back here so they can be appended once, at the
            // end of the cookie string.
            map.forEach {
                when (it.key) {
                    "PATH", "DOMAIN" -> {
                    }
                    else -> {
                        cookies[it.key] = it.value
                    }
                }
            }
            cookies.onEach {
                cookiesALl.append("${it.key}=${it.value}; ")
            }
            cookiesALl.append("DOMAIN=${map["DOMAIN"]}; PATH=${map["PATH"]};")
            val mainDomain = OfflineSDK.getManager(DomainManager::class.java).getMainDomain()
            // Each cookie pair is synced in its own call, always against the main domain from
            // DomainManager and never against the typed domain.
            CookieCleanupPolicy.sync(mainDomain, cookiesALl.toString())
        }
    }
}

private fun WebDebugActivity.openDebugUrl(view: View) {
    // An empty field gives a toast; otherwise DebugUtils hands back a WebView that is attached to
    // the container.
    val url = findViewById<EditText>(R.id.debug_url).text.toString()
    if (url.isEmpty()) {
        Toast.makeText(this, "url为空", Toast.LENGTH_SHORT).show()
    } else {
        DebugUtils.openDebugUrl(this, url) { webView ->
            attachWebView(webView)
        }
    }
}

private fun WebDebugActivity.showOfflineDebugPage(view: View) {
    findViewById<View>(R.id.web_debug_body).visibility = View.GONE
    debugWebView.run {
        // The offline debug page is served from the SDK's local protocol and domain under
        // /dev/offline-debug/.
        val path = "${OfflineSDK.localProtocol}://${OfflineSDK.localTencentOfficeDomain}/dev/offline-debug/"
        this.loadUrl(path)
    }
    // The same debugWebView is reused each time; onBackPressed detaches it with removeAllViews, so
    // it can be added again on the next tap.
    findViewById<View>(R.id.web_view_container).also {
        it.visibility = View.VISIBLE
        (it as ViewGroup).addView(
            this@showOfflineDebugPage.debugWebView, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}
