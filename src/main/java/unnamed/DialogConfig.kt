package unnamed

import android.content.Context
import com.tencent.wework.launch.newupgrade.download.DownloadState
import com.tencent.wework.launch.newupgrade.ui.DialogShowRule

/** What the upgrade dialog is made from: where it shows, its title and text, the download's state and the show rule. */
data class DialogConfig(
    val context: Context,
    val title: String?,
    val content: String?,
    val downloadState: DownloadState,
    val showRule: DialogShowRule
)
