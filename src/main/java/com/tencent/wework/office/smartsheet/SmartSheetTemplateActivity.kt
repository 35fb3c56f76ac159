package com.tencent.wework.office.smartsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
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
        setContentView(webView)
        webView.loadUrl(AppContext.getTencentOfficeTemplateUrl() + "?type=smartsheet")
    }

    companion object {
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
