package com.tencent.wework.common.controller

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File
import java.io.Serializable
import java.util.zip.ZipFile

/**
 * Shows what a compressed file holds (the entries of a zip; other kinds show their name only).
 */
class CompressedFileViewerActivity : SuperActivity() {

    class Param(
        val filePath: String?,
        val isSecretFile: Boolean,
        val openWaterMask: Boolean,
        val hidePreviewMenuList: Array<String>?
    ) : Serializable

    private var param: Param? = null

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private fun readParams() {
        param = intent?.getSerializableExtra(SuperActivity.KEY_DATA) as? Param
    }

    override fun initLayout(inflater: LayoutInflater?): View {
        readParams()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, entries(param?.filePath))
        return list
    }

    override fun initView() {
        if (param?.openWaterMask == true) {
            showWaterMaskWindow()
        }
    }

    companion object {
        /** The entry names of the zip at path; the file's own name when it can't be read as a zip. */
        @JvmStatic
        fun entries(path: String?): List<String> {
            if (path == null) return emptyList()
            return try {
                ZipFile(path).use { zip -> zip.entries().toList().map { it.name } }
            } catch (e: Exception) {
                listOf(File(path).name)
            }
        }

        fun createIntent(context: Context, param: Param): Intent =
            SuperActivity.obtainIntent(context, CompressedFileViewerActivity::class.java, param)
    }
}
