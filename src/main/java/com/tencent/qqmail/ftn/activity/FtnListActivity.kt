package com.tencent.qqmail.ftn.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.model.uidomain.SendMailInterAppsManager

/**
 * The file transfer station of the QQ Mail account: it lists the files another app handed over, to be kept there
 * (extra "fromController": "otherapp" when opened for them).
 */
class FtnListActivity : QMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (file in SendMailInterAppsManager.getInstance().fileInfos) {
            rows.addView(TextView(this).apply { text = file.fileName ?: file.filePath })
        }
        setContentView(rows)
    }
}
