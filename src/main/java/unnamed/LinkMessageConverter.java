package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * Reads what a link message carries beside its url: a shared document (online doc, sheet, form or
 * drive file, told apart by the document's type), a mail document, a merged main document, a
 * discussion or a mini-program page.
 */
public class LinkMessageConverter {
    public static final int DOC_TYPE_DOC = 0;
    public static final int DOC_TYPE_SHEET = 1;
    public static final int DOC_TYPE_FORM = 2;
    public static final int DOC_TYPE_DRIVE = 3;
    public static final int DOC_TYPE_DISCUSS = 4;

    private static WwRichmessage.TcntDocumentMessage tcnt(LinkMessageProto.LinkMessage link) {
        return link == null ? null : link.getExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE);
    }

    private static boolean isTcntType(LinkMessageProto.LinkMessage link, int docType) {
        WwRichmessage.TcntDocumentMessage doc = tcnt(link);
        return doc != null && doc.docType == docType;
    }

    /** A merged (main) document: one entry standing for several documents. */
    public static boolean isMainDocument(LinkMessageProto.LinkMessage link) {
        return link != null && link.getExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE) != null;
    }

    public static boolean isDocument(LinkMessageProto.LinkMessage link) {
        return isTcntType(link, DOC_TYPE_DOC);
    }

    public static boolean isSheetDocument(LinkMessageProto.LinkMessage link) {
        return isTcntType(link, DOC_TYPE_SHEET);
    }

    public static boolean isFormDocument(LinkMessageProto.LinkMessage link) {
        return isTcntType(link, DOC_TYPE_FORM);
    }

    public static boolean isDriveDocument(LinkMessageProto.LinkMessage link) {
        return isTcntType(link, DOC_TYPE_DRIVE);
    }

    /** The document of a plain or merged document link. */
    public static WwRichmessage.TcntDocumentMessage getDocumentMessage(LinkMessageProto.LinkMessage link) {
        if (isMainDocument(link)) {
            return link.getExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE);
        }
        return tcnt(link);
    }

    public static WwRichmessage.TcntDocumentMessage getSheetDocumentMessage(LinkMessageProto.LinkMessage link) {
        return tcnt(link);
    }

    public static WwRichmessage.TcntDocumentMessage getFormDocumentMessage(LinkMessageProto.LinkMessage link) {
        return tcnt(link);
    }

    public static WwRichmessage.TcntDocumentMessage getDriveDocumentMessage(LinkMessageProto.LinkMessage link) {
        return tcnt(link);
    }

    /** Any document the link carries (online or mail), or null. */
    public static WwRichmessage.TcntDocumentMessage toTcntDocument(LinkMessageProto.LinkMessage link) {
        WwRichmessage.TcntDocumentMessage doc = getDocumentMessage(link);
        if (doc == null && link != null) {
            doc = link.getExtension(LinkMessageProto.mAILTCNTDOCUMENTMESSAGE);
        }
        return doc;
    }

    public static WeAppMessageProto.WeAppMessage getWeAppMessage(LinkMessageProto.LinkMessage link) {
        return link == null ? null : link.getExtension(LinkMessageProto.wEAPPMESSAGE);
    }

    public static boolean isAppBrandLink(LinkMessageProto.LinkMessage link) {
        return getWeAppMessage(link) != null;
    }

    /** The new-style shared document a link carries, or null. */
    public static WwRichmessage.TcntDocumentMessage parseTcntDocument(LinkMessageProto.LinkMessage link) {
        return tcnt(link);
    }

    /** The merged (main) document a link carries, or null. */
    public static WwRichmessage.TcntDocumentMessage parseMergeDocument(LinkMessageProto.LinkMessage link) {
        return link == null ? null : link.getExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE);
    }

    public static boolean isTcntDocLink(LinkMessageProto.LinkMessage link) {
        return isDocument(link) || isDriveDocument(link);
    }

    public static boolean isTcntSheetLink(LinkMessageProto.LinkMessage link) {
        return isSheetDocument(link);
    }

    public static boolean isTcntFormLink(LinkMessageProto.LinkMessage link) {
        return isFormDocument(link);
    }

    public static boolean isMailDocLink(LinkMessageProto.LinkMessage link) {
        return link != null && link.getExtension(LinkMessageProto.mAILTCNTDOCUMENTMESSAGE) != null;
    }

    public static boolean isDocDiscussLink(LinkMessageProto.LinkMessage link) {
        return isTcntType(link, DOC_TYPE_DISCUSS);
    }

    public static boolean isDocumentLink(LinkMessageProto.LinkMessage link) {
        return toTcntDocument(link) != null;
    }

    public static WwRichmessage.TcntDocumentMessage getMailDocumentMessage(LinkMessageProto.LinkMessage link) {
        return link == null ? null : link.getExtension(LinkMessageProto.mAILTCNTDOCUMENTMESSAGE);
    }

    /** The document of the newer document link (its own extension). */
    public static WwRichmessage.TcntDocumentMessage getTcnt2DocumentMessage(LinkMessageProto.LinkMessage link) {
        return tcnt(link);
    }

    public static boolean isTcnt2DocumentMessage(LinkMessageProto.LinkMessage link) {
        return tcnt(link) != null;
    }

    /** A plain or merged document link. */
    public static boolean isTcntDocumentMessage(LinkMessageProto.LinkMessage link) {
        return getDocumentMessage(link) != null;
    }

    /** A collection (vote card) link, as MessageManager.buildVoteLinkMessage builds it. */
    public static boolean isCollectionLink(LinkMessageProto.LinkMessage link) {
        return link != null && link.hasExtension(LinkMessageProto.vOTECRDMESSAGE);
    }

    /** A collection made as a form document. */
    public static boolean isCollectionMedia(LinkMessageProto.LinkMessage link) {
        return isTcntFormLink(link);
    }

    /** The same page: the urls equal once a trailing slash is dropped. */
    public static boolean isHomePageUrl(String url, String homeUrl) {
        if (url == null || homeUrl == null || url.isEmpty() || homeUrl.isEmpty()) {
            return false;
        }
        return trimSlash(url).equals(trimSlash(homeUrl));
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The scene note a mini-program page is opened with: its app id and page. */
    public static String buildSceneNote(String appId, String pagePath) {
        return (appId == null ? "" : appId) + ":" + (pagePath == null ? "" : pagePath);
    }

    // ---- forwarding a link message

    public static WeAppMessageProto.WeAppMessage parseWeAppMessage(LinkMessageProto.LinkMessage link) {
        return getWeAppMessage(link);
    }

    /** The older document links: a merged document or a mail document. */
    public static boolean isDocLink(LinkMessageProto.LinkMessage link) {
        return isMainDocument(link) || isMailDocLink(link);
    }

    public static WwRichmessage.TcntDocumentMessage parseDocMessage(LinkMessageProto.LinkMessage link) {
        return toTcntDocument(link);
    }

    public static WwRichmessage.TcntDocumentMessage parseTcntDocMessage(LinkMessageProto.LinkMessage link) {
        return getDocumentMessage(link);
    }

    /** A file or folder of the corp disk. */
    public static boolean isQyDiskFileLink(LinkMessageProto.LinkMessage link) {
        return link != null && link.getExtension(LinkMessageProto.qYDISKFILEMESSAGE) != null;
    }

    // ---- the message API's link calls

    /** The icon of a collection card by its page's url: a form's page the form icon, any other the vote icon. */
    public static int getCollectionCardIcon(String url) {
        String path = url == null ? "" : android.net.Uri.parse(url).getPath();
        return path != null && path.contains("/form")
                ? com.tencent.wework.R.drawable.collection_card_form_icon
                : com.tencent.wework.R.drawable.collection_card_vote_icon;
    }

    /** A link to a WeChat channels feed, profile or topic (these open only in WeChat). */
    public static boolean isChannelsLink(LinkMessageProto.LinkMessage link) {
        return link != null && (link.hasExtension(LinkMessageProto.sPHFEEDMESSAGE)
                || link.hasExtension(LinkMessageProto.sPHPROFILEMESSAGE) || link.hasExtension(LinkMessageProto.sPHTOPICMESSAGE));
    }

    /**
     * Opens a channels link in WeChat (its page through WeChat's browser; without WeChat, the install tip). False for
     * any other link, which the caller opens itself.
     */
    public static boolean handleChannels(final android.content.Context context, LinkMessageProto.LinkMessage link) {
        if (!isChannelsLink(link)) {
            return false;
        }
        com.tencent.mm.opensdk.modelbiz.OpenWebview.Req req = new com.tencent.mm.opensdk.modelbiz.OpenWebview.Req();
        req.url = com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(link.linkUrl);
        final com.tencent.wework.wxapi.WXSDKEngine engine = com.tencent.wework.wxapi.WXSDKEngine.getInstance();
        engine.sendRequest(req, new com.tencent.wework.wxapi.WXSDKEngine.WxSdkCallback() {
            @Override
            public void onWxSdkRespCallback(int errCode, String extra) {
                if (errCode == -100) {
                    engine.showInstallTip(context);
                }
            }
        });
        return true;
    }
}
