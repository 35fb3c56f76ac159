package com.tencent.wework.office.smartsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.tencent.wework.tcntdoc2.proto.WeDocProto
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.office.api.SmartSheetTemplateParam
import unnamed.AppContext

/** The smart sheets' template page: where a sheet made from a template goes (space, folder) and who asked for it. */
class SmartSheetTemplateActivity : SuperActivity() {

    /** The template param the page was started with (null: none). */
    class TemplateParam(private val param: SmartSheetTemplateParam) {
        fun spaceId(): String = param.spaceId

        fun fatherId(): String = param.fatherId

        fun sourceInfo(): String = param.source

        /** The page closes once the sheet is made when it was asked for a folder of the disk. */
        fun shouldFinishActivity(): Boolean = param.spaceId.isNotEmpty()
    }

    private var templateParam: TemplateParam? = null

    fun getTemplateParam(): TemplateParam? = templateParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spaceId = intent.getStringExtra(EXTRA_SPACE_ID)
        if (spaceId != null) {
            templateParam = TemplateParam(
                SmartSheetTemplateParam(spaceId, intent.getStringExtra(EXTRA_FATHER_ID).orEmpty(), intent.getStringExtra(EXTRA_SOURCE).orEmpty())
            )
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(TemplateBridge(), BRIDGE_NAME)
        setContentView(webView)
        webView.loadUrl(AppContext.getTencentOfficeTemplateUrl() + "?type=smartsheet")
    }

    /** A template picked on the page: a sheet is made from it where the page was asked for, and opened. */
    fun onTemplateClicked(template: WeDocProto.LocalSmartSheetTemplate) =
        lifecycleScope.launch { createDocFromTemplate(template, this@SmartSheetTemplateActivity) }

    /** What the template page calls when a template is picked (its id and name). */
    inner class TemplateBridge {
        @JavascriptInterface
        fun onItemClicked(templateId: String, name: String) {
            val template = WeDocProto.LocalSmartSheetTemplate().apply {
                this.templateId = templateId.toByteArray(Charsets.UTF_8)
                this.name = name.toByteArray(Charsets.UTF_8)
            }
            runOnUiThread { onTemplateClicked(template) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "smartSheetTemplate"
        private const val EXTRA_SPACE_ID = "extra_space_id"
        private const val EXTRA_FATHER_ID = "extra_father_id"
        private const val EXTRA_SOURCE = "extra_source"

        fun start(context: Context, param: SmartSheetTemplateParam?) {
            val intent = Intent(context, SmartSheetTemplateActivity::class.java)
            if (param != null) {
                intent.putExtra(EXTRA_SPACE_ID, param.spaceId).putExtra(EXTRA_FATHER_ID, param.fatherId).putExtra(EXTRA_SOURCE, param.source)
            }
            context.startActivity(intent)
        }
    }
}
