/*
 * Lets a developer choose a docker entry for the type given by the DOCKER_TYPE extra, or choose
 * the "使用现网环境" (live environment) entry. initDataSource reads the type and fetches the list for
 * the default mail account. On the main thread, showDockerList builds one checkable table with the
 * live entry first. Each tap stores the choice in QMSettingManager and calls
 * refreshNoUseDockerItem to re-sync every check mark. The choice is stored in h5Freego for the H5
 * type and in exmailFreego for any other type, and an empty value means the live entry.
 */
package com.tencent.qqmail.activity.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.activity.setting.tableactivity.BaseTableActivity
import com.tencent.qqmail.model.DockerType
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.uitableview.UITableView
import unnamed.CheckTableItem
import unnamed.SchedulerProvider2
import unnamed.SettingTable
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

@SuppressLint("InValidBaseAcitivty")
class DeveloperDockerSettingActivity : BaseTableActivity() {

    private lateinit var table: SettingTable
    private lateinit var noUseDockerTableItem: CheckTableItem
    /**
     * Defaults to CGI until initDataSource overwrites it from the intent.
     */
    private var dockerType = DockerType.CGI.type

    companion object {
        const val TAG = "DeveloperDockerSettingActivity"
        const val DOCKER_TYPE = "DOCKER_TYPE"

        @JvmStatic
        fun newIntent(content: Context, type: Int): Intent {
            return Intent(content, DeveloperDockerSettingActivity::class.java).apply {
                putExtra(DOCKER_TYPE, type)
            }
        }
    }

    override fun initDataSource() {
        dockerType = intent.getIntExtra(DOCKER_TYPE, DockerType.CGI.type)
        loadDockerList()
    }

    fun loadDockerList() {
        val accountID = QMSettingManager.sharedInstance().defaultMailAccountID
        // Results are observed on the main thread because both callbacks build views.
        VidCgiManager.getDockerList(accountID, dockerType)
            .observeOn(SchedulerProvider2.mainThread())
            .subscribe({ dockerList ->
                if (dockerList.isEmpty()) return@subscribe

                QMLog.log(Log.INFO, TAG, dockerList.toString())
                this.showDockerList(dockerList)

            }, { throwable ->

                ToastUtil.showCenterToast("Fetch docker list failed! $throwable")
                // After a failure the table appears with only the live entry, so the stored choice
                // can still be cleared.
                this.showDockerList(emptyList())

            })
    }

    fun showDockerList(dockerList: List<Pair<String, String>>) {
        // The stored value decides the initial check marks: an empty value checks the live entry,
        // and otherwise the entry whose title equals the value is checked.
        var noUseTitle: String = QMSettingManager.sharedInstance().exmailFreego

        if (dockerType == DockerType.H5.type) {
            noUseTitle = QMSettingManager.sharedInstance().h5Freego;
        }

        table = createTable("Docker")
        // Tapping the live entry clears the stored value for the current type.
        noUseDockerTableItem = CheckTableItem("使用现网环境", 0, noUseTitle.isEmpty()) {
            // 更新 docker
            if (dockerType == DockerType.H5.type) {
                QMSettingManager.sharedInstance().h5Freego = ""
            } else {
                QMSettingManager.sharedInstance().exmailFreego = "";
            }
            refreshNoUseDockerItem()
        }.apply {
            table.addItem(this)
        }

        if (dockerList.isNotEmpty()) {
            dockerList.forEach { pair ->
                val title = pair.first

                // This entry starts checked when the stored value equals pair.first, and a tap
                // stores pair.second.
                CheckTableItem(title, 0, noUseTitle == pair.first) {
                    // 更新 docker
                    if (dockerType == DockerType.H5.type) {
                        QMSettingManager.sharedInstance().h5Freego = pair.second
                    } else {
                        QMSettingManager.sharedInstance().exmailFreego = pair.second
                    }
                    refreshNoUseDockerItem()
                }.apply {
                    table.addItem(this)
                }
            }
        }

        // Each call adds a new table view to mSettingView and replaces table, so
        // refreshNoUseDockerItem only sees the latest table.
        val degTableView = UITableView(this).also { mSettingView.addTableView(it); }

        // A nonzero captionId takes precedence over the caption string.
        if (table.captionId() != 0) {
            degTableView.setCaption(table.captionId())
        } else {
            degTableView.setCaption(table.caption())
        }

        table.bindTableView(degTableView);

        val degTableHeaderView = indexOfTable(table)

        table.setIndex(degTableHeaderView)
        degTableView.render()
    }

    /**
     * Re-derives every check mark from the stored value. Both the check view and the item flag are
     * set so the two stay in step.
     */
    fun refreshNoUseDockerItem() {
        var noUseTitle: String = QMSettingManager.sharedInstance().exmailFreego
        if (dockerType == DockerType.H5.type) {
            noUseTitle = QMSettingManager.sharedInstance().h5Freego;
        }

        table.tableItems.forEach { baseItem ->
            if (baseItem is CheckTableItem) {
                baseItem.checkView().setChecked(baseItem.title() == noUseTitle)
                baseItem.setItemChecked(baseItem.checkView().isChecked());
            }
        }

        // This must follow the loop. The live entry is also a CheckTableItem, and the loop
        // unchecks it whenever its title differs from the stored value, including when that value
        // is empty.
        if (noUseTitle.isEmpty()) {
            noUseDockerTableItem.checkView().setChecked(true);
            noUseDockerTableItem.setItemChecked(true);
        } else {
            noUseDockerTableItem.checkView().setChecked(false);
            noUseDockerTableItem.setItemChecked(false);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onTPFEvent(tpfEvent: TpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }
}
