package com.tencent.qqmail.ftn.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.model.uidomain.SendMailInterAppsManager
import com.tencent.qqmail.utilities.observer.QMNotification
import java.util.Observer
import unnamed.FtnFileList
import unnamed.FtnManager
import unnamed.StringRes

/**
 * The file transfer station of the QQ Mail account: it lists the files another app handed over, to be kept there
 * (extra "fromController": "otherapp" when opened for them), then the files the station keeps, loaded through the
 * account's FtnManager, each with its delete action.
 */
class FtnListActivity : QMBaseActivity() {

    private lateinit var stationRows: LinearLayout

    private val onDeleted = Observer { _, _ -> loadList() }

    private val onDeleteError = Observer { _, params ->
        val text = (params as? Map<*, *>)?.get("paramerrordescription")?.toString()
        runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_SHORT).show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (file in SendMailInterAppsManager.getInstance().fileInfos) {
            rows.addView(TextView(this).apply { text = file.fileName ?: file.filePath })
        }
        stationRows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        rows.addView(stationRows)
        setContentView(rows)
        QMNotification.register("actiondelfilesucc", onDeleted)
        QMNotification.register("actiondelfileerror", onDeleteError)
        loadList()
    }

    override fun onDestroy() {
        QMNotification.unregister("actiondelfilesucc", onDeleted)
        QMNotification.unregister("actiondelfileerror", onDeleteError)
        super.onDestroy()
    }

    /** Fetches the station's list into the account's store, then shows the stored files. */
    private fun loadList() {
        val manager = FtnManager.getDefaultInstance() ?: return
        manager.listObservable.subscribe({}, { e ->
            runOnUiThread { Toast.makeText(this, e.message.takeUnless { it.isNullOrEmpty() } ?: getString(StringRes.ftnErrorGeneral), Toast.LENGTH_SHORT).show() }
        }, {
            val files = manager.queryAllFileList()
            runOnUiThread { showFiles(manager, files) }
        })
    }

    private fun showFiles(manager: FtnManager, files: FtnFileList) {
        stationRows.removeAllViews()
        for (i in 0 until files.size()) {
            val item = files.get(i)
            stationRows.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(TextView(context).apply { text = item.fileName })
                addView(Button(context).apply {
                    text = getString(StringRes.ftnDelete)
                    setOnClickListener { manager.deleteFiles(arrayListOf(item.fid)) }
                })
            })
        }
    }
}
