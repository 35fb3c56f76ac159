package com.tencent.qqmail.activity.sdcardfileexplorer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import unnamed.AppConfig2
import java.io.File

/**
 * Picks the folder to save into ("getSavePath"): the download folder and the folders in it, a row each; a tap answers
 * the folder's path (extra "savePath").
 */
class SdcardFileExplorer : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val root = File(AppConfig2.getDefaultDownloadDir())
        val folders = listOf(root) + (root.listFiles { f -> f.isDirectory }?.sortedBy { it.name } ?: emptyList())
        for (folder in folders) {
            rows.addView(TextView(this).apply {
                text = folder.path
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra("savePath", folder.path + File.separator))
                    finish()
                }
            })
        }
        setContentView(ScrollView(this).apply { addView(rows) })
    }
}
