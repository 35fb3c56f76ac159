/*
 * Builds a developer settings table of four sections, each item a label plus a click listener that
 * either opens another screen or runs a destructive action. The two data-clearing items go through
 * showConfirmDialog. Only its confirm button runs the clearing call and then restartApp.
 * restartApp closes every activity of the task and, 750 ms later, stops and kills the process.
 * initTableItems builds the sections, and createIntent is how other code opens this screen.
 */
package com.tencent.qqmail.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import com.tencent.qqmail.activity.setting.tableactivity.BaseTableActivity
import com.tencent.qqmail.model.DockerType
import com.tencent.qqmail.qmui.dialog.QMUIDialog
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.StringRes7
import unnamed.TableItem
import unnamed.TableItemClickListener
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

@SuppressLint("InValidBaseAcitivty")
class UserDeveloperActivity : BaseTableActivity() {

    /**
     * Tag passed to QMLog for the clearing actions below.
     */
    val TAG = "UserDeveloperActivity"

    /**
     * Single-row section that opens the cache-clearing screen through that screen's own
     * createIntent factory.
     */
    fun addStorageEntry() {
        centerInit("存储")
            .addItem(
                TableItem(
                    StringRes7.cacheClear,
                    1,
                    object : TableItemClickListener {
                        override fun onClick() {
                            startActivity(SettingCacheClearActivity.createIntent())
                        }
                    }
                )
            )
    }

    /** The mx mailbox's move to the business mail, and the test server (docker) the mail requests go to, on their developer screens. */
    fun addMigrateEntry() {
        centerInit("迁移")
            .addItem(TableItem("mx迁移到企业邮，搬家", 1, object : TableItemClickListener {
                override fun onClick() {
                    startActivity(Intent(this@UserDeveloperActivity, DeveloperProtocolMigrateMxBizActivity::class.java))
                }
            }))
            .addItem(TableItem("Docker", 1, object : TableItemClickListener {
                override fun onClick() {
                    // Opens the docker screen with the CGI docker type, so it edits the server
                    // that CGI requests use.
                    startActivity(DeveloperDockerSettingActivity.newIntent(this@UserDeveloperActivity, DockerType.CGI.type))
                }
            }))
    }

    /**
     * Both rows here are irreversible, so each asks for confirmation first and restarts the app
     * afterwards, letting no screen keep using the cleared state.
     */
    fun addClearDataEntries() {
        centerInit("清除缓存")
            .addItem(TableItem("清除邮箱本地账号", 1, object : TableItemClickListener {
                override fun onClick() {
                    showConfirmDialog("确认清除邮箱本地账号并重启") { dialog, _ ->
                        QMLog.log(4, TAG, "delete accountDB")
                        // Removes only the local accounts; clearAllData in the next row wipes
                        // everything held locally.
                        MailPluginManager.instance.clearAccounts()
                        restartApp()
                    }
                }
            }))
            .addItem(TableItem("清除邮箱本地所有数据", 1, object : TableItemClickListener {
                override fun onClick() {
                    showConfirmDialog("确认清除邮箱本地所有数据并重启") { dialog, _ ->
                        QMLog.log(4, TAG, "delete all db")
                        MailPluginManager.instance.clearAllData()
                        restartApp()
                    }
                }

            }))
    }

    /** One row a signed-in mail account, opening its servers' settings. */
    fun addAccountEntries() {
        val section = centerInit("账号")
        // The list is read once when the table is built, so accounts added later appear only after
        // the table is rebuilt.
        for (account in unnamed.AccountManager.shareInstance().accountList) {
            section.addItem(TableItem(account.email, 1, object : TableItemClickListener {
                override fun onClick() {
                    // The account id goes in the "accountid" extra, which DevelopAccountActivity
                    // uses to find the account.
                    startActivity(Intent(this@UserDeveloperActivity, DevelopAccountActivity::class.java).putExtra("accountid", account.id))
                }
            }))
        }
    }

    /**
     * finishAffinity runs first, so the screens are closed before the delayed kill runs.
     */
    fun restartApp() {
        finishAffinity()
        // Kill the process shortly after all activities have been closed
        ThreadUtil.runDelayed(
            {
                try {
                    // Any failure of the shell command is ignored, so killProcess below still
                    // runs.
                    Runtime.getRuntime().exec("am force-stop " + "com.me.myapp")
                } catch (ignored: Throwable) {
                }
                try {
                    android.os.Process.killProcess(android.os.Process.myPid())
                } catch (ignored: Throwable) {
                }
            },
            750L
        )
    }

    /**
     * The caller's listener is attached only to the confirm button, while cancel merely dismisses
     * the dialog and changes nothing.
     */
    fun showConfirmDialog(content: String, listener: QMUIDialogAction.ActionListener) {
        QMUIDialog.MessageBuilder(this)
            .setMessage(content)
            .addActionResDefault(
                StringRes7.cancel,
                QMUIDialogAction.ActionListener { dialog, _ -> dialog?.dismiss() })
            .addActionResDefault(
                StringRes7.confirm,
                listener)
            .build().show()
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * Sections are created in this order: clear data, accounts, storage, migrate.
     */
    override fun initTableItems() {
        addClearDataEntries()
        addAccountEntries()
        addStorageEntry()
        addMigrateEntry()
    }

    companion object {
        /**
         * Uses the application context, not an activity, so any code can build the intent without
         * holding an activity.
         */
        fun createIntent(): Intent {
            return Intent(WwUtil.appContext, UserDeveloperActivity::class.java)
        }
    }


}
