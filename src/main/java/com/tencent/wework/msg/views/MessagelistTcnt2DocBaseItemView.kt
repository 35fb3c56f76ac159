/*
 * Base for chat rows that show a shared online-document link; concrete subclasses supply getType.
 * bindItem decodes the link URL. For either of two document extensions, it parses tcntDocMessage
 * from the link message and queues a preload of that URL, then hands tcntDocMessage to
 * setTcntDocContent. Opening the document, adding it to the cloud disk and building the more-menu
 * then use that parsed document and the cloud-disk service, reporting statistics along the way.
 */
package com.tencent.wework.msg.views

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.common.primitives.Ints
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.api.IQyDisk
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IWeDoc
import com.tencent.wework.wedoc.model.api.IDocUtil
import unnamed.ByteStringUtil
import unnamed.CollectUrlChecker
import unnamed.DocPermissionForwardDialogHelper
import unnamed.FeatureToggles
import unnamed.FlutterIntentFactory
import unnamed.LinkMessageConverter
import unnamed.StringUtil2
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.WwLog

abstract class MessagelistTcnt2DocBaseItemView : MessagelistMailDocBaseItemView {
    private val childViewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : super(context)

    abstract override fun getType(): Int

    override fun onAddToCloudDisk() {
        val cloudDiskService: IQyDisk = FlutterIntentFactory.getService()
        // context must be an Activity; the cast throws ClassCastException otherwise.
        cloudDiskService.forwardToCloudDisk(context as Activity, this.messageItem)
        // docType 0 reports the doc key; any other docType, or no parsed document, reports the xls
        // key.
        if (tcntDocMessage != null && tcntDocMessage.docType == 0) {
            SS.reportEvent(79505641, "doc_link_wxdrivem_conv_add_doc", 1)
        } else {
            SS.reportEvent(79505641, "doc_link_wxdrivem_conv_add_xls", 1)
        }
        SS.reportCount(79506360, "uploadfile_chat", 1)
    }

    override fun onOpenDoc() {
        val docUrl: String? = this.docPreviewUrl
        val weDocService: IWeDoc = CollectUrlChecker.getService()
        // A row without a conversation passes remote id 0L.
        weDocService.openDoc(docUrl, if (this.conversationItem == null) 0L else this.conversationItem!!.getRemoteId(), activity)
        // The entry event is reported only for URLs without the substring mainid, while the count
        // below is reported on every open.
        if (!docUrl!!.contains("mainid")) {
            SS.reportEvent(79505456, "doc_entry_workwx_msg", 1)
        }
        SS.reportCount(79505673, "dk_doc_im", 1)
        // The thumbnail is fetched only when a document message was parsed during bind.
        if (tcntDocMessage != null) {
            DocPermissionForwardDialogHelper.fetchDocThumb(toUtf8String(tcntDocMessage.docThumbUrl))
        }
    }

    override fun getMoreOperationTypes(): IntArray {
        val cloudDiskService: IQyDisk = FlutterIntentFactory.getService()
        // Operation 111 is prepended only when the cloud-disk app is enabled, so superclass codes
        // [a, b] become [111, a, b].
        if (cloudDiskService.isCloudDiskAppEnabled) {
            return Ints.concat(intArrayOf(111),
                    super.getMoreOperationTypes())
        } else {
            return super.getMoreOperationTypes()
        }
    }

    override fun bindItem(conversationItem: ConversationItem?, messageItem: MessageItem<*>?) {
        super.bindItem(conversationItem, messageItem)
        // Decoded once and reused as the preload key for whichever extension matches.
        val docUrl = ByteStringUtil.decode(linkMessage.linkUrl)
        // The new-document extension is checked first, so a link carrying both extensions is
        // parsed as a new document.
        if (linkMessage.hasExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE)) {
            tcntDocMessage = LinkMessageConverter.parseTcntDocument(linkMessage)
            val tpfService: ITencentOffice = ITencentOffice.getService()
            // Both branches queue the preload with an empty second argument.
            tpfService.addPreloadTask(docUrl, "")
        } else if (linkMessage.hasExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE)) {
            tcntDocMessage = LinkMessageConverter.parseMergeDocument(linkMessage)
            val tpfService: ITencentOffice = ITencentOffice.getService()
            tpfService.addPreloadTask(docUrl, "")
        }
        this.setTcntDocContent(tcntDocMessage)
        if (FeatureToggles.toggle79) {
            // The real-URL prefetch needs the toggle, a parsed document with providerType 3 and
            // specifically the new-document extension, so merged documents never trigger it.
            if (tcntDocMessage != null && tcntDocMessage.providerType == 3 && linkMessage.hasExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE)) {
                WwLog.logDebug("sdk doc preFetchDocRealUrl(link message)", "shareCode: ", StringUtil2.utf8String(tcntDocMessage.docShareCode))
                val weDocService: IWeDoc = CollectUrlChecker.getService()
                val tnctDocUtil: IDocUtil = weDocService.tnctDocUtil
                tnctDocUtil.preFetchDocRealUrl(StringUtil2.utf8String(tcntDocMessage.docShareCode), "")
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        var consumed = false
        // v must be non-null; a footer long press opens the default more-menu and short-circuits
        // the return, so the superclass handler is not called.
        if (v!!.getId() == MessageListBaseItemView.ViewIds.FOOTER_VIEW) {
            showMoreMenuDefault()
            consumed = true
        }
        return consumed || super.onLongClick(v)
    }

    override fun onTPFEvent(tpfEvent: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }
}
