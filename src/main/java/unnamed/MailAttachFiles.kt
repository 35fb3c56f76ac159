package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.tencent.qqmail.attachment.model.AttachType
import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.model.qmdomain.MailBigAttach
import com.tencent.wework.common.utils.WwUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The mail attachments' file names: their suffix, whether an image of them can be shown, and which app previews them. */
object FileUtil {
    @JvmStatic
    fun getFileNameSuffix(name: String?): String = com.tencent.wework.common.utils.FileUtil.getFileNameSuffix(name ?: "")

    /** An image this device can't decode. */
    @JvmStatic
    fun isUnsupportedImage(name: String?): Boolean = getFileNameSuffix(name).lowercase(Locale.ROOT) in setOf("tif", "tiff", "heic", "psd")

    /** An image of which no thumbnail is made (drawn, not decoded). */
    @JvmStatic
    fun isThumbUnsupported(name: String?): Boolean = getFileNameSuffix(name).lowercase(Locale.ROOT) in setOf("gif", "svg")

    /** 1 when an app of the device opens files of the suffix, else 0. */
    @JvmStatic
    fun getPreviewType(activity: Activity?, suffix: String?): Int {
        val context = activity ?: WwUtil.appContext
        val mime = com.tencent.wework.common.utils.FileUtil.getMimeType("file." + (suffix ?: ""))
        val intent = Intent(Intent.ACTION_VIEW).setType(mime)
        return if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) 0 else 1
    }
}

/** The kinds of attachment, and the record of attachments opened. */
object AttachTypeUtil {
    private val opened = LinkedHashMap<String, String>()

    /** The kind (an AttachType name) of a file of the suffix. */
    @JvmStatic
    fun attachFileType(suffix: String?): String =
        com.tencent.wework.common.utils.FileUtil.getFileType("file." + (suffix ?: "")).name.uppercase(Locale.ROOT)

    @JvmStatic
    fun isImageType(suffix: String?): Boolean = AttachType.valueOf(attachFileType(suffix)) == AttachType.IMAGE

    /** Keeps that the attachment of the id was opened from the path. */
    @JvmStatic
    fun recordAttachOpen(attachId: String, path: String?) {
        synchronized(opened) { opened[attachId] = path ?: "" }
    }

    /** The large-attachment server's address of the file's key. */
    @JvmStatic
    fun buildBigAttachUrl(fileKey: String?): String = MailManagerDefines.HOST_MAIL_CGI + "ftn_download?k=" + (fileKey ?: "")
}

/** The icon of an attachment of a kind. */
object AttachIconHelper {
    const val DEFAULT_SIZE = 0

    private val sampleSuffix = mapOf(
        "image" to "png", "video" to "mp4", "audio" to "mp3", "word" to "doc", "excel" to "xls", "ppt" to "ppt", "pdf" to "pdf",
        "txt" to "txt", "zip" to "zip", "compress" to "zip"
    )

    /** The icon of the kind (an AttachType name, lower case); size is the icon's size class. */
    @JvmStatic
    fun getIconRes(type: String, size: Int): Int = com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId("file." + (sampleSuffix[type] ?: ""))

    /** The icon of a linked document of the kind (1 document, 2 sheet, 3 slides). */
    @JvmStatic
    fun getIconResForType(type: Int, size: Int, online: Boolean): Int =
        getIconRes(when (type) { 1 -> "word"; 2 -> "excel"; 3 -> "ppt"; else -> "other" }, size)
}

/** The large attachments' texts: when one expires, and its share address. */
object AttachFormatter {
    @JvmStatic
    fun formatExpireDate(date: Date): String = when {
        date.time <= 0L -> WwUtil.appContext.getString(StringRes.attach_expire_bigattach)
        date.time < System.currentTimeMillis() -> WwUtil.appContext.getString(StringRes.attach_expire_bigattach_expired)
        else -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun getBigAttachShareUrl(attach: MailBigAttach): String = AttachTypeUtil.buildBigAttachUrl(attach.preview.fileKey)
}

/** Counts the answers to the dialog that asks before a large download. */
object AttachDownloadReporter {
    @JvmStatic
    fun reportDialogShow() = MailStatReporter.report("Mail_readmail_attachment_download_dialog_expose")

    @JvmStatic
    fun reportDialogCancel() = MailStatReporter.report("Mail_readmail_attachment_download_dialog_cancel")

    @JvmStatic
    fun reportDialogConfirm() = MailStatReporter.report("Mail_readmail_attachment_download_dialog_confirm")
}

/** Where an encrypted download is decrypted to: beside it, under a "decrypt" folder, under its name. */
object DecryptPathHelper {
    @JvmStatic
    fun getDecryptPath(cachePath: String, name: String): String {
        val file = File(cachePath)
        val dir = File(file.parentFile, "decrypt").apply { mkdirs() }
        return File(dir, File(name).name).path
    }
}

/** The private folders of secret mails, where their attachments alone are saved. */
object PrivateDirUtil {
    private fun root(): File = File(WwUtil.appContext.filesDir, "mail_private")

    /** The mail's private folder, made when missing; null when it can't be made. */
    @JvmStatic
    fun getAttachPrivateDir(activity: Activity?, mailId: Long): String? {
        val dir = File(root(), mailId.toString())
        return if (dir.isDirectory || dir.mkdirs()) dir.path + File.separator else null
    }

    @JvmStatic
    fun isInPrivateDir(path: String?): Boolean = path != null && File(path).absolutePath.startsWith(root().absolutePath)
}

/** The disk module, as the mail reader opens a disk file by its id. */
class QyDiskProvider private constructor() {
    /** Opens the disk's file of the id at its online address; a file the disk doesn't have, or has no address of, is logged. */
    fun previewQyDiskFileForFileId(activity: Activity?, fileId: String, param: com.tencent.wework.qydisk.api.DiskPreviewParam) {
        val item = com.tencent.weworklocal.foundation.logic.QyDiskService.getService().GetFileById(fileId)
        val url = item?.docUrl?.let { String(it, Charsets.UTF_8) }
        if (activity == null || url.isNullOrEmpty()) {
            com.tencent.qqmail.utilities.log.QMLog.log(5, "QyDiskProvider", "no disk file to open: $fileId (scene ${param.sceneType})")
            return
        }
        WwUtil.startActivitySafely(activity, param.requestCode, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), false)
    }

    companion object {
        private val INSTANCE = QyDiskProvider()

        @JvmStatic
        fun get(): QyDiskProvider = INSTANCE
    }
}

/** Accounts whose attachments lie in the member's drive (setting "mail.weDriveAccounts": their addresses, split by ","). */
object WeDriveHelper {
    @JvmStatic
    fun isWeDriveAccount(account: MailAccount): Boolean =
        stubs.engine.EngineStore.get().getSetting("mail.weDriveAccounts", "").split(",").any { it.trim().equals(account.email, true) }
}

/** The images the image viewer pages through, and whether they came from a protocol mail. */
object ImagePreviewData {
    @JvmStatic
    var images: List<com.tencent.qqmail.attachment.model.Attach> = emptyList()
        private set

    @JvmStatic
    var protocolMail = false
        private set

    @JvmStatic
    fun setImageList(list: List<com.tencent.qqmail.attachment.model.Attach>, isProtocolMail: Boolean, editable: Boolean) {
        images = ArrayList(list)
        protocolMail = isProtocolMail
    }
}
