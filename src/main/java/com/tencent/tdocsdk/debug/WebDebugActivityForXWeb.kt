/*
 * Hosts a developer-only debug screen for the XWeb-based document SDK, or shows a finished web
 * snapshot, and returns at once without a layout in production builds. onCreate reads the
 * START_MODE intent extra and picks one of two paths: showSnapshotDisplay attaches the current
 * snapshot task's web view, and setupDebugPage wires the settings page. Most settings-page
 * switches show a FeatureSwitch value and write changes to the "web_debug_shared_pref" preferences
 * under the same key, while the buttons open dialogs that inspect or change cookies, offline
 * packages, configs and caches. The mode field records which path ran, and onBackPressed and
 * onDestroy use it to decide what to tear down.
 */
package com.tencent.tdocsdk.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieSyncManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.container.BaseTdocWebViewForXWeb
import com.tencent.tdocsdk.container.ContainerWebViewForXWeb
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.jsapi.DocxDebugRequestJsApiForXWeb
import com.tencent.tdocsdk.jsapi.JsApiForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.xweb.WebView
import unnamed.ArrayIds
import unnamed.ConfigTable
import unnamed.FeatureSwitch
import unnamed.LayoutIds
import unnamed.SessionCleaner
import unnamed.ViewIds
import unnamed.WebViewInitializer
import unnamed.XWebCookieCleanupPolicy
import java.io.File
import org.json.JSONObject

/**
 * Two screens share one layout: the settings page and a full-screen web container, and only one of
 * them is visible at a time.
 */
class WebDebugActivityForXWeb : Activity() {
    /**
     * Opened in setupDebugPage and used by every switch, spinner and text listener, so it is only
     * initialized on the default path.
     */
    lateinit var sharedPref: SharedPreferences
    /**
     * Built once per settings page and reused by the offline debug page button; onDestroy destroys
     * it only when mode is DEFAULT_MODE, because it is never initialized on the snapshot path.
     */
    lateinit var debugWebView: WebView
    /**
     * Stays uninitialized when onCreate returns early in production, which is why onBackPressed
     * and onDestroy check ::mode.isInitialized before reading it.
     */
    lateinit var mode: String

    /**
     * START_MODE is the intent extra key, and its value selects the snapshot path only when it
     * equals WEB_SNAPSHOT_DISPLAY_MODE; any other value or a missing extra leads to DEFAULT_MODE.
     */
    companion object {
        const val WEB_SNAPSHOT_DISPLAY_MODE = "web_snapshot_display"
        const val START_MODE = "start_mode"
        const val DEFAULT_MODE = "default"

    }

    /**
     * 将webview添加安卓的window中展示
     */
    @SuppressLint("SetTextI18n")
    private fun attachWebViewToLayout(webView: WebView) {
        // Inserted at index 0 so the web view sits beneath any other children of the container,
        // sized to fill it.
        findViewById<View>(ViewIds.settingsPage).visibility = View.GONE //隐藏设置页面
        findViewById<FrameLayout>(ViewIds.webContainer).visibility = View.VISIBLE // 展示容器
        (findViewById<FrameLayout>(ViewIds.webContainer)).addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 展示网页快照
     */
    private fun showSnapshotDisplay() {
        // Mode is set before the null check, so onBackPressed still takes the snapshot branch if
        // the activity is finishing.
        mode =
            WEB_SNAPSHOT_DISPLAY_MODE
        val webSnapShotForXWeb = WebSnapShotManagerForXWeb.currentTask
        if (webSnapShotForXWeb != null) {
            attachWebViewToLayout(webSnapShotForXWeb.webView)
        } else {
            // With no current snapshot task there is nothing to show, so the activity closes
            // instead of showing the settings page.
            finish()
        }
    }

    /**
     * Builds a web view with the "docx" JS API group, turns on JavaScript, DOM storage, database
     * and app cache, and gives each process its own storage directories.
     */
    private fun createDebugWebView() : WebView {
        val baseTdocWebView = BaseTdocWebViewForXWeb<JsApiForXWeb>()
        // The web view has to pass through setupWebviewWithJsApis before the settings below are
        // applied, because getWebView returns the configured instance.
        baseTdocWebView.setupWebviewWithJsApis(WebView(this),mapOf("docx" to mutableListOf<JsApiForXWeb>(DocxDebugRequestJsApiForXWeb())))
        val webView = baseTdocWebView.getWebView()
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCacheEnabled(true)

        val processName = OfflineSDK.processName
        var debugPostfix = ""
        // The suffix comes from the text after the last colon of the process name: "com.app:web"
        // gives "_web" and a directory named "database_debug_web", while a name with no colon
        // gives "" and "database_debug".
        val lastIndexOf = processName.lastIndexOf(':')
        if (lastIndexOf > -1) {
            debugPostfix = "_" + processName.substring(lastIndexOf + 1)
        }
        // Mode 0 in getDir is Context.MODE_PRIVATE.
        webView.settings.databasePath = applicationContext.getDir("database_debug$debugPostfix", 0).path
        webView.settings.setAppCachePath(applicationContext.getDir("appcache_debug$debugPostfix", 0).path)
        // 0: always allow mixed content
        webView.settings.mixedContentMode = 0
        // Must run before any CookieSyncManager use in this process.
        CookieSyncManager.createInstance(this)

        return webView
    }
    /**
     * Each switch is first set from FeatureSwitch and only then given its listener, so that
     * initial assignment writes nothing to preferences. Every listener stores the new value under
     * the same key it was read from.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDebugPage() {
        mode =
            DEFAULT_MODE
        debugWebView = createDebugWebView()
        // MODE_MULTI_PROCESS is combined with private mode because the debug directory suffix
        // above allows the SDK to run in several processes.
        sharedPref = getSharedPreferences("web_debug_shared_pref", MODE_PRIVATE or MODE_MULTI_PROCESS)
        findViewById<Switch>(ViewIds.useNativeMemoryCacheSwitch).isChecked = FeatureSwitch.getBool("use_native_memory_cache")
        findViewById<Switch>(ViewIds.bypassContainerReadyRemoveTimeoutSwitch).isChecked = FeatureSwitch.getBool("bypass_container_ready_remove_timeout")
        findViewById<Switch>(ViewIds.delayContainerLoadSwitch).isChecked = FeatureSwitch.getBool("delay_container_load")
        findViewById<Switch>(ViewIds.preloadIframeContainerSwitch).isChecked = FeatureSwitch.getBool("preload_iframe_container")
        findViewById<Switch>(ViewIds.enablePreloadSwitch).isChecked = FeatureSwitch.getBool("enable_preload")
        findViewById<Switch>(ViewIds.enableOfflineSwitch).isChecked = FeatureSwitch.getBool("enable_offline")
        findViewById<Switch>(ViewIds.containerReadyFallbackSwitch).isChecked = FeatureSwitch.getBool("container_ready_fallback")
        findViewById<Switch>(ViewIds.applyDevOfflineSwitch).isChecked = FeatureSwitch.getBool("apply_dev_offline")
        findViewById<Switch>(ViewIds.preloadEngineSelfDestroySwitch).isChecked = FeatureSwitch.getBool("KEY_PRELOAD_ENGINE_SELF_DESTROY_SWITCH")
        findViewById<Switch>(ViewIds.localQuickLookSwitch).isChecked = FeatureSwitch.getBool("local_quick_look")
        findViewById<Switch>(ViewIds.offlineUpdateControlSwitch).isChecked = FeatureSwitch.getBool("offline_update_control")
        findViewById<Switch>(ViewIds.jsInterfaceSwitch).isChecked = FeatureSwitch.getBool("js_interface")
        findViewById<Switch>(ViewIds.dyeWebviewMaskSwitch).isChecked = FeatureSwitch.getBool("dye_webview_mask")
        findViewById<Switch>(ViewIds.enableAutoOfflineUpdateSwitch).isChecked = FeatureSwitch.getBool("enable_auto_offline_update")
        findViewById<Switch>(ViewIds.showNativeQuickLookHtmlSwitch).isChecked = FeatureSwitch.getBool("show_native_quick_look_html")
        // The listener is attached after isChecked is set on the line above, so restoring the
        // stored value does not trigger a write.
        findViewById<Switch>(ViewIds.showNativeQuickLookHtmlSwitch).setOnCheckedChangeListener { button, b -> sharedPref.edit().putBoolean("show_native_quick_look_html", b).apply() }
        findViewById<Switch>(ViewIds.showNativeQuickLookSwitch).isChecked = FeatureSwitch.getBool("show_native_quick_look")
        findViewById<Switch>(ViewIds.showNativeQuickLookSwitch).setOnCheckedChangeListener { button, b -> sharedPref.edit().putBoolean("show_native_quick_look", b).apply() }
        findViewById<Switch>(ViewIds.demoModeSwitch).isChecked = FeatureSwitch.getBool("demo_mode")
        findViewById<Switch>(ViewIds.preloadIframeContainerSwitch).setOnCheckedChangeListener { button, b -> sharedPref.edit().putBoolean("preload_iframe_container", b).apply() }
        findViewById<Switch>(ViewIds.useNativeMemoryCacheSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("use_native_memory_cache", isChecked).apply() }
        findViewById<Switch>(ViewIds.bypassContainerReadyRemoveTimeoutSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("bypass_container_ready_remove_timeout", isChecked).apply() }
        findViewById<Switch>(ViewIds.delayContainerLoadSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("delay_container_load", isChecked).apply() }
        findViewById<Switch>(ViewIds.jsInterfaceSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("js_interface", isChecked).apply() }
        findViewById<Switch>(ViewIds.dyeWebviewMaskSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("dye_webview_mask", isChecked).apply() }
        findViewById<Switch>(ViewIds.enablePreloadSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("enable_preload", isChecked).apply() }

        // The spinner's initial selection is the index of the stored "config_env" string within
        // the configOptions resource array.
        val spinner = findViewById<Spinner>(ViewIds.configEnvSpinner)
        spinner.adapter = ArrayAdapter.createFromResource(this, ArrayIds.configOptions, android.R.layout.simple_spinner_item)
        spinner.setSelection(resources.getStringArray(ArrayIds.configOptions).indexOf(FeatureSwitch.getStr("config_env")))
        findViewById<Spinner>(ViewIds.configEnvSpinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            // Stores the selected item's displayed text, not its position, and shows a toast
            // saying the config change needs the process to be killed and restarted. A null view
            // skips both.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (view as TextView?)?.run {
                    sharedPref.edit().putString("config_env", this.text.toString()).apply()
                    Toast.makeText(this@WebDebugActivityForXWeb, "切换配置需杀进程重启", Toast.LENGTH_LONG).show()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Restores the saved quick-look HTML URL only when it is non-empty, then saves the whole
        // field on every edit, so clearing the field stores "".
        findViewById<EditText>(ViewIds.quickLookHtmlUrlInput).apply {
            this@WebDebugActivityForXWeb.sharedPref.getString("show_native_quick_look_html_url", "")?.let {
                if (it.isNotEmpty()) {
                    setText(it)
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    this@WebDebugActivityForXWeb.sharedPref.edit()
                        .putString(
                            "show_native_quick_look_html_url",
                            editable.toString()
                        )
                        .apply()
                }
            })
        }
        // Acts as a toggle: when canShowFloatingWindow returns true it stops the
        // FloatingDebugWindow service; otherwise it shows the window, on API 23 and above only.
        findViewById<View>(ViewIds.floatingWindowButton).setOnClickListener {
            if (FloatingDebugWindow.canShowFloatingWindow()) {
                stopService(Intent(this, FloatingDebugWindow::class.java))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FloatingDebugWindow.showFloatingWindow(this)
            }
        }

        findViewById<Switch>(ViewIds.enableAutoOfflineUpdateSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("enable_auto_offline_update", isChecked).apply() }
        findViewById<Switch>(ViewIds.enableOfflineSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("enable_offline", isChecked).apply() }
        findViewById<Switch>(ViewIds.localQuickLookSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("local_quick_look", isChecked).apply() }
        findViewById<Switch>(ViewIds.offlineUpdateControlSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("offline_update_control", isChecked).apply() }
        findViewById<Switch>(ViewIds.containerReadyFallbackSwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("container_ready_fallback", isChecked).apply() }
        findViewById<Switch>(ViewIds.preloadEngineSelfDestroySwitch).setOnCheckedChangeListener { buttonView, isChecked -> sharedPref.edit().putBoolean("KEY_PRELOAD_ENGINE_SELF_DESTROY_SWITCH", isChecked).apply() }
        // Shows WebViewInitializer's lock info and web view versions as plain text, with a blank
        // line between them.
        findViewById<View>(ViewIds.storageLocksButton).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage("locks:${WebViewInitializer.getLocks()}"+"\n\n"+
                        "webviews:${WebViewInitializer.getWebViewsVersions()}")
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .create()
                .show()
        }
        // Lists each container as one line with its web view's URL and state. Each value is cast
        // to ContainerWebViewForXWeb, so the map is expected to hold only that type.
        findViewById<View>(ViewIds.containersButton).setOnClickListener {
            val map = OfflineSDK.getManager(ContainerWebViewManager::class.java).containers
            AlertDialog.Builder(this)
                .setMessage(map.map {
                    val containerWebView = it.value as ContainerWebViewForXWeb
                    val webView = containerWebView.getWebViewInstance()
                    "url:${webView.url} status: ${containerWebView.state}"
                }.joinToString("\n"))
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .create()
                .show()
        }
        // The dialog collects "k1=v1;k2=v2" pairs plus a domain and a path; the domain defaults to
        // ".workspace.example" and the path to "/".
        findViewById<View>(ViewIds.syncCookieButton).setOnClickListener {
            val configEditText = EditText(this).apply {
                this.hint = "格式:key1=value1;key2=value2"
            }
            val domainEditText = EditText(this).apply {
                this.hint = "domain"
                text.append(".workspace.example")
            }
            val pathEditText = EditText(this).apply {
                this.hint = "path"
                text.append("/")
            }
            val container = LinearLayout(this)
            container.orientation = LinearLayout.VERTICAL
            container.addView(configEditText)
            container.addView(domainEditText)
            container.addView(pathEditText)
            AlertDialog.Builder(this)
                .setView(container)
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton("同步") {di, _ ->
                    di.dismiss()
                    // Each ";" segment becomes its own map holding the pair plus PATH and DOMAIN
                    // entries. A segment without "=" shows a toast and yields an empty map, and
                    // for "a=b=c" only "a" to "b" is kept. A pair keyed PATH or DOMAIN is
                    // overwritten by the field value, because later mapOf entries win.
                    val kvs = configEditText.text.toString().split(";").map {
                        val splitKCandV = it.split("=")
                        if (splitKCandV.size < 2) {
                            Toast.makeText(this, "格式错误: ${configEditText.text}", Toast.LENGTH_SHORT).show()
                            mapOf()
                        } else mapOf(
                            splitKCandV[0] to splitKCandV[1],
                            "PATH" to pathEditText.text.toString(),
                            "DOMAIN" to domainEditText.text.toString()
                        )
                    }
                    // One setCookie call per pair. For example, "a=1;b=2" with the defaults sets
                    // "a=1; DOMAIN=.workspace.example; PATH=/;" and then "b=2; ...", both against
                    // DomainManager's mainDomain.
                    kvs.filter { it.isNotEmpty() }.forEach { map ->
                        val cookiebuilder = StringBuilder()
                        // PATH and DOMAIN are removed from a copy, so only the user pair is
                        // written first and the attributes are appended once at the end.
                        map.toMutableMap().apply {
                            this.remove("PATH")
                            this.remove("DOMAIN")
                        }.forEach {
                            cookiebuilder.append("${it.key}=${it.value}; ")
                        }
                        cookiebuilder.append("DOMAIN=${map["DOMAIN"]}; PATH=${map["PATH"]};")
                        XWebCookieCleanupPolicy.setCookie(
                            OfflineSDK.getManager(DomainManager::class.java).mainDomain,
                            cookiebuilder.toString()
                        )
                    }

                }
                .create()
                .show()
        }
        // Deletes the dev offline package directory recursively. A toast appears only when it
        // existed and the deletion returned true; otherwise nothing is shown.
        findViewById<View>(ViewIds.deleteDevPackagesButton).setOnClickListener {
            val devDir = File(OfflineResourceStorageManager.getDevDir())
            if (devDir.exists()) {
                if (devDir.deleteRecursively()) {
                    Toast.makeText(this, "dev packages deleted", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Dumps every row of the config table as "column:value" lines, leaving out "_id". Integer
        // columns are read with getInt and the rest with getString. Rows follow one another with
        // no separator line.
        findViewById<View>(ViewIds.queryConfigsButton).setOnClickListener {
            // The message string is built in full before `use` closes the cursor, so the dialog
            // never reads from a closed cursor.
            SessionCleaner.getDatabase().getSqliteDatabase().query(ConfigTable().tableName(), null, null, null, null, null, null).use { cursor ->
                AlertDialog.Builder(this)
                    .setMessage(
                        mutableListOf<String>().apply {
                            if (cursor.moveToFirst()) {
                                do {
                                    cursor.columnNames.forEach {
                                        if (it != "_id") {
                                            val columnIndex = cursor.getColumnIndex(it)
                                            add("$it:${if (cursor.getType(columnIndex) == Cursor.FIELD_TYPE_INTEGER) {
                                                cursor.getInt(columnIndex).toString()
                                            } else {
                                                cursor.getString(columnIndex)
                                            }}")
                                        }
                                    }
                                } while (cursor.moveToNext())
                            }
                        }.joinToString("\n")
                    )
                    .setNegativeButton("取消") { di, _ ->
                        di.dismiss()
                    }
                    .create()
                    .show()
            }
        }
        // Builds and destroys a throwaway debug web view right away; it is never attached or
        // stored.
        createDebugWebView().destroy()
        // The HTML file path is taken relative to the app's external files directory. Width and
        // height default to 600 and 800.
        findViewById<View>(ViewIds.generateSnapshotButton).setOnClickListener {
            val docEditText = EditText(this).apply {
                this.hint="文档链接"
                text.append("https://workspace.example/doc/testsnapshot")
            }
            val htmlEditText = EditText(this).apply {
                this.hint="ExternalFilesDir html地址"
            }
            val widthEditText = EditText(this).apply {
                this.hint="宽"
                text.append("600")
            }
            val heightEditText = EditText(this).apply {
                this.hint="高"
                text.append("800")
            }

            val container = LinearLayout(this)
            container.orientation = LinearLayout.VERTICAL
            container.addView(htmlEditText)
            container.addView(docEditText)
            container.addView(widthEditText)
            container.addView(heightEditText)
            AlertDialog.Builder(this)
                .setView(container)
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton("生成") {di, _ ->
                    di.dismiss()
                    // Stops with a toast when the file is missing, before the size fields are
                    // parsed.
                    val htmlFile = File(applicationContext.getExternalFilesDir(null), htmlEditText.text.toString())
                    if (!htmlFile.exists()) {
                        Toast.makeText(this, "$htmlFile 不存在", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    // Width and height must be whole numbers; any other text shows a toast.
                    val width = widthEditText.text.toString().toIntOrNull()
                    val height = heightEditText.text.toString().toIntOrNull()
                    if (width == null || height == null) {
                        Toast.makeText(this, "宽高格式错误", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    // Passes the document URL, the size and the file's full text, tagged as
                    // "html", to the snapshot manager.
                    WebSnapShotManagerForXWeb.generateSnapShot(
                        docEditText.text.toString(),
                        width, height,
                        htmlFile.readText(), "html")
                }
                .create()
                .show()
        }
        // Asks OfflineRoutingManager for the dver and bid of a URL. An empty bid becomes null and
        // picks the "no bid mapping" message; otherwise the message names the bid whose offline
        // package can be used.
        findViewById<View>(ViewIds.queryOfflineRoutingButton).setOnClickListener {
            val textView = EditText(this)
            AlertDialog.Builder(this)
                .setView(textView)
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton("查询") { di, _ ->
                    di.dismiss()
                    val url = textView.text.toString()
                    val dVer = OfflineRoutingManager.getDver(url)
                    val url2b = OfflineRoutingManager.getBid(url).let {
                        it.ifEmpty {
                            null
                        }
                    }
                    AlertDialog.Builder(this)
                        .setMessage(
                            url2b?.let {
                                "$url\n dver=$dVer\n 可以使用bid=${url2b}的离线包"
                            } ?: run {
                                "$url\ndver=$dVer\n没有映射到任何bid"
                            }
                        )
                        .setNegativeButton("取消") { di, _ ->
                            di.dismiss()
                        }
                        .create()
                        .show()
                }
                .create()
                .show()
        }

        // An empty whereClause makes SQLiteDatabase.delete remove every row of the config table,
        // and the toast shows the returned row count.
        findViewById<View>(ViewIds.deleteConfigsButton).setOnClickListener {
            Toast.makeText(this,
                "${SessionCleaner.getDatabase().getSqliteDatabase().delete(ConfigTable().tableName(), "", null)}条配置已删除",
                Toast.LENGTH_SHORT).show()
        }
        // Attaches the same debugWebView each time. This works again after Back, because
        // onBackPressed removes all views from the container, which detaches it.
        findViewById<View>(ViewIds.offlineDebugPageButton).setOnClickListener {
            findViewById<View>(ViewIds.settingsPage).visibility = View.GONE //隐藏设置页面
            debugWebView.loadUrl("${OfflineSDK.localProtocol}://${OfflineSDK.localTencentOfficeDomain}/dev/offline-debug/")
            findViewById<FrameLayout>(ViewIds.webContainer).visibility = View.VISIBLE // 展示容器
            (findViewById<FrameLayout>(ViewIds.webContainer)).addView(debugWebView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // An empty URL field only shows a toast. Otherwise DebugUtils.loadDebugUrl is given a
        // callback that mounts the web view it supplies.
        findViewById<View>(ViewIds.openDebugUrlButton).setOnClickListener {
            val url = findViewById<EditText>(ViewIds.debugUrlInput).text.toString()
            if (url.isEmpty()) {
                Toast.makeText(this, "url为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            DebugUtils.loadDebugUrl(this,url, { attachWebViewToLayout(it) })
        }
        // The domain field is prefilled with "workspace.example"; queryService's callback mounts
        // the returned web view in the container.
        findViewById<View>(ViewIds.queryBackgroundServiceButton).setOnClickListener {
            val textView = EditText(this).apply { hint="请填写后台服务域" }
            textView.setText("workspace.example")
            AlertDialog.Builder(this)
                .setView(textView)
                .setNegativeButton("取消") { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton("查询") { di, _ ->
                    val domain = textView.text.toString()
                    BackgroundWebViewServiceManagerForXWeb.getGlobalInstance().queryService(domain,
                        { attachWebViewToLayout(it) }
                    )
                    di.dismiss()
                }
                .create()
                .show()
        }

        // Reads "media_cache_config" from the "Offline" configs; if it is null or empty, setView
        // gets null and the dialog shows only the cancel button.
        findViewById<View>(ViewIds.mediaCacheButton).setOnClickListener {
            AlertDialog.Builder(this).apply {
                val media_cache_config = OfflineSDK.getManager(ConfigManager::class.java).configProvider.getConfigs("Offline")["media_cache_config"] as String?
                setView(media_cache_config?.takeIf { it.isNotEmpty() }?.let {
                    val linearLayout = LinearLayout(this@WebDebugActivityForXWeb)
                    // The JSON must have a "config" object keyed by module name, and each entry
                    // needs a long "maxCacheSize"; a missing key makes the JSON calls throw.
                    val moduleArray = JSONObject(it).getJSONObject("config")
                    moduleArray.keys().forEach {  moduleName ->
                        val moduleCacheDir = File(OfflineResourceStorageManager.getModuleCacheDir(moduleName))
                        val moduleCacheConfig = moduleArray.getJSONObject(moduleName)
                        // Sums the sizes of files directly inside the module directory, without
                        // descending into subdirectories, and uses 0 when the directory is missing
                        // or cannot be listed.
                        val realCacheSize = moduleCacheDir.takeIf { it.exists() }?.run {
                            this.listFiles()?.map { it.length() }?.sum()?.toFloat()
                        } ?: 0f
                        val maxCacheSize = moduleCacheConfig.getLong("maxCacheSize")
                        val textView = TextView(this@WebDebugActivityForXWeb).apply {
                            // Float division gives the percentage: 512 bytes used of a 1024
                            // maximum shows "mod:512/1024(50.00%)".
                            text = "$moduleName:${realCacheSize.toLong()}/${maxCacheSize}(${"%.2f".format(realCacheSize/maxCacheSize * 100)}%)"
                            // Tapping a module row asks for confirmation, then deletes that
                            // module's cache directory recursively.
                            setOnClickListener {
                                AlertDialog.Builder(this@WebDebugActivityForXWeb).apply {
                                    setMessage("删除${moduleName}的缓存吗")
                                    setPositiveButton("删除") { di, _ ->
                                        moduleCacheDir.deleteRecursively()
                                        Toast.makeText(this@WebDebugActivityForXWeb,"已删除${moduleName}的缓存", Toast.LENGTH_SHORT).show()
                                        di.dismiss()
                                    }
                                    setNegativeButton("取消"){ di, _ ->
                                        di.dismiss()
                                    }
                                }.create().show()
                            }
                            textSize = 14f
                        }
                        // The LinearLayout keeps its default horizontal orientation, so all module
                        // rows are laid out side by side.
                        linearLayout.addView(textView,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                    linearLayout
                })
                setNegativeButton("取消") {di, _ ->
                    di.dismiss()
                }
            }.create().show()
        }

    }

    /**
     * Uninitialized mode means onCreate returned early in production, so Back behaves normally.
     */
    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        if (!::mode.isInitialized) {
            super.onBackPressed()
            return
        }
        when (mode) {
            // Finishes the current snapshot task, if there is one, before closing the activity.
            WEB_SNAPSHOT_DISPLAY_MODE -> {
                val webSnapShotForXWeb =
                    WebSnapShotManagerForXWeb.currentTask
                webSnapShotForXWeb?.run {
                    this.finish()
                }
                super.onBackPressed()
            }
            DEFAULT_MODE -> {
                // While a web page covers the settings page, Back detaches it and shows the
                // settings again instead of leaving the activity.
                if (findViewById<FrameLayout>(ViewIds.webContainer).visibility == View.VISIBLE) {
                    findViewById<FrameLayout>(ViewIds.webContainer).removeAllViews()
                    findViewById<View>(ViewIds.settingsPage).visibility = View.VISIBLE
                    findViewById<FrameLayout>(ViewIds.webContainer).visibility = View.GONE
                    // Re-reads these two switches from FeatureSwitch so they show the current
                    // values after the web page has been closed.
                    findViewById<Switch>(ViewIds.enableOfflineSwitch).isChecked = FeatureSwitch.getBool("enable_offline")
                    findViewById<Switch>(ViewIds.applyDevOfflineSwitch).isChecked = FeatureSwitch.getBool("apply_dev_offline")
                } else {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In production the activity stays blank: no layout, no mode and no web view are set up.
        if (OfflineSDK.isProduction) {
            return
        }
        setContentView(LayoutIds.activityWebDebug)

        // Any START_MODE value other than WEB_SNAPSHOT_DISPLAY_MODE, including none, opens the
        // settings page.
        if (intent.getStringExtra(START_MODE) == WEB_SNAPSHOT_DISPLAY_MODE) {
            showSnapshotDisplay()
        } else {
            setupDebugPage()
        }
    }

    /**
     * Detaches whatever the container holds in both modes, but destroys only debugWebView, which
     * exists only in default mode; the snapshot web view is detached and left to its task.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::mode.isInitialized) {
            return
        }
        val frameLayout = findViewById<FrameLayout>(ViewIds.webContainer)
        frameLayout.removeAllViews()
        if (mode == DEFAULT_MODE) {
            // Loading about:blank and stopping before destroy clears the current page from the
            // view first.
            debugWebView.loadUrl("about:blank")
            debugWebView.stopLoading()
            debugWebView.destroy()
        }
    }
}
