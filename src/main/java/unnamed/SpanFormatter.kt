/*
 * Builds display text in two ways. Names of members from another corp get a masked corp-name
 * suffix, which is placed into an optional format string and coloured there. Disk items get share
 * text built from string templates with intranet and extranet links. formatUser and formatName
 * feed buildNameWithCorpSuffix with a relativeSize of 0, so their suffix keeps its size. The
 * instance field exposes the object itself to Java.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.qydisk.api.QyDiskType
import com.tencent.weworklocal.foundation.logic.Application
import com.tencent.weworklocal.foundation.logic.Profile
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.model.User
import java.net.URL

object SpanFormatter {
    @JvmField
    val instance: SpanFormatter = this

    // Appends the masked corp name for users of another corp, fills the name into the format
    // resource and highlights the corp suffix in the result.
    fun buildNameWithCorpSuffix(
        displayName: String,
        userId: Long,
        corpId: Long,
        relativeSize: Float,
        userIndex: Int,
        formatRes: Int,
        vararg objects: Any?
    ): CharSequence {
        var formatStr: CharSequence = displayName
        var corpSuffix = ""
        var weixinXidUser = false
        // A corpId of 0 or of the current account's corp, or a blank masked name, leaves the name
        // without a suffix.
        if (corpId != 0L && corpId != AccountManager3.instance.corpId) {
            val maskedCorpName = CorpManager.instance.getMaskedCorpName(corpId, false, "")
            if (!maskedCorpName.isNullOrBlank()) {
                corpSuffix = WwUtil.formatStringRes(StringRes2.common_sbc_at_append, maskedCorpName)
                weixinXidUser = User.isWeixinXidUser(userId)
                formatStr = displayName + corpSuffix
            }
        }

        // formatRes 0 means no format: the name, with any suffix, is returned as it is.
        if (formatRes != 0) {
            // The name goes in at position userIndex and the objects fill the other places in
            // order; e.g. objects (a, b) with userIndex 1 give (a, name, b). userIndex must lie in
            // 0..objects.size, or the loop reads one past the end of objects and throws.
            val size = objects.size + 1
            val formatArgs = Array<Any?>(size) { Unit }
            var objectIndex = 0
            for (i in 0 until size) {
                if (i == userIndex) {
                    formatArgs[i] = formatStr
                } else {
                    formatArgs[i] = objects[objectIndex]
                    objectIndex++
                }
            }
            formatStr = WwUtil.formatStringRes(formatRes, *formatArgs)
        }

        return if (corpSuffix.isNotEmpty()) {
            val colorFallback = if (weixinXidUser) WwUtil.getColorFallback(ColorRes11.corp_suffix_weixin) else WwUtil.getColorFallback(ColorRes11.corp_suffix)
            val spanBuilder = SpannableStringBuilder(formatStr)
            // Only the first occurrence of the suffix in the formatted text is styled; if it is
            // not found, the text comes back without spans.
            val start = spanBuilder.indexOf(corpSuffix)
            if (start > -1) {
                spanBuilder.setSpan(
                    ForegroundColorSpan(colorFallback),
                    start,
                    start + corpSuffix.length,
                    33
                )
                // relativeSize only switches shrinking on: any positive value gives the fixed 0.8
                // scale.
                if (relativeSize > 0.0f) {
                    spanBuilder.setSpan(
                        RelativeSizeSpan(0.8f),
                        start,
                        start + corpSuffix.length,
                        33
                    )
                }
            }
            spanBuilder
        } else {
            formatStr
        }
    }

    fun buildQyDiskShareText(originUrl: String, displayName: String, qyDiskType: QyDiskType): String {
        val fileTemplateStr = StringResolver.getString(StringRes2.file_share_template)
        val spaceTemplateStr = StringResolver.getString(StringRes2.space_share_template)
        // When is280TxDocEnabled is true, the link comes wholly from the native call; otherwise it
        // is rebuilt from the account's hosts.
        val content = if (TcntDocService2.getService().is280TxDocEnabled()) {
            Application.getInstance()
                .nativeGetWebExternalValidUrl(originUrl)
        } else {
            val url: URL
            try {
                url = URL(originUrl)
            } catch (e: Exception) {
                WwLog.logDebug(
                    "QyDiskFormatUtil",
                    "Parse Url Error, the origin url is :",
                    originUrl,
                    "The exception is ",
                    e
                )
                // A URL that cannot be parsed is returned bare, without the template prefix.
                return originUrl
            }

            val domainsInfo = Profile.getInstance().domainsInfo
            val http = "http"
            val https = "https"

            val internalResult = (if (domainsInfo.sslEnable) https else http) + "://" + AccountManager3.instance.getIntranetHost() + ":" + AccountManager3.instance.getIntranetPort() + url.file
            // The extranet link is added only when an extranet host is set, and it starts with a
            // newline so it lands on its own line.
            val externalResult = if (AccountManager3.instance.getExtranetHost() != "") "\n" + (if (!domainsInfo.sslEnable) http else https) + "://" + AccountManager3.instance.getExtranetHost() + ":" + AccountManager3.instance.getExtranetPort() + url.file else ""

            val internalString = StringResolver.getString(StringRes2.internal_url_template)
            val externalString = StringResolver.getString(StringRes2.external_url_template)
            val intLinked = internalString.replace("{internal_url}", internalResult)
            val extLinked = if (externalResult != "") externalString.replace(
                "{external_url}",
                externalResult
            ) else ""
            intLinked + extLinked
        }

        // FILE and DOC fill the file template's {user}, {type} and {filename} from the login name,
        // a type label and displayName; SPACE fills only {displayName} in the space template.
        val prefix = when (qyDiskType) {
            QyDiskType.FILE, QyDiskType.DOC -> {
                val userReplaced = fileTemplateStr.replace(
                    "{user}",
                    AccountManager3.instance.loginName
                )
                val type = when (qyDiskType) {
                    QyDiskType.FILE -> FlutterIntentFactory.instance
                        .ReplaceNameWithAdministrator(StringResolver.getString(StringRes2.template_type_wedrive))
                    QyDiskType.DOC -> FlutterIntentFactory.instance
                        .ReplaceNameWithAdministrator(StringResolver.getString(StringRes2.template_type_doc))
                    else -> FlutterIntentFactory.instance
                        .ReplaceNameWithAdministrator(StringResolver.getString(StringRes2.template_type_wedrive))
                }
                userReplaced.replace("{type}", type).replace("{filename}", displayName)
            }

            QyDiskType.SPACE -> {
                spaceTemplateStr.replace("{displayName}", displayName)
            }
        }
        // The template text comes first, then the link or links.
        return prefix + content
    }

    /**
     * A null user gives an empty name and ids of 0, so no corp suffix is added.
     */
    fun formatUser(user: User?, userIndex: Int, formatRes: Int, vararg objects: Any?): CharSequence {
        return formatName(
            user?.displayName ?: "",
            user?.remoteId ?: 0L,
            user?.corpId ?: 0L,
            userIndex,
            formatRes,
            *objects
        )
    }

    fun formatName(
        displayName: String,
        userId: Long,
        corpId: Long,
        userIndex: Int,
        formatRes: Int,
        vararg objects: Any?
    ): CharSequence =
        buildNameWithCorpSuffix(displayName, userId, corpId, 0f, userIndex, formatRes, *objects)

    /** A member's name as shown (its display name), cut to [maxLength] characters when that is set. */
    fun formatUserName(user: User?, nameType: Int, maxLength: Int, vararg args: Any?): CharSequence {
        // A maxLength of 0 or less keeps the whole name; e.g. maxLength 3 turns a 9-character name
        // into its first 3 characters plus an ellipsis.
        val name = user?.displayName ?: ""
        return if (maxLength > 0 && name.length > maxLength) name.take(maxLength) + "…" else name
    }

    /** A disk file's share link on the server: by its share key, or its id when it has none. */
    fun getShareUrlWithHost(fileId: String, shareKey: String?, qyDiskType: QyDiskType): String =
        QyDiskService.GetShareUrlPrefix() + (if (shareKey.isNullOrEmpty()) fileId else shareKey)
}
