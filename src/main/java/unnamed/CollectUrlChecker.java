package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The open document's floating window, hidden while the app is away (event 2 on ProxyChecker.TOPIC_WEDOC_FLOAT). */
public final class CollectUrlChecker implements com.tencent.wework.wedoc.api.IWeDoc {
    private static final CollectUrlChecker INSTANCE = new CollectUrlChecker();

    public static CollectUrlChecker get() {
        return INSTANCE;
    }

    public void hideWeDocFloatViewCtrlFactory() {
        WwUtil.getSingletonHelper().publish(ProxyChecker.TOPIC_WEDOC_FLOAT, 2, 0, 0, null);
    }

    /**
     * The screen that picks a member's right among the options (preview and the filter flags are taken as the
     * options given); the listener hears the pick.
     */
    public android.content.Intent getIntent_TcntDocPermissionSelectPermissionActivity(android.content.Context context,
            int currentAuth, int[] options, String name, boolean showRemove, boolean previewEnabled, int filterFlags,
            com.tencent.wework.wedoc.api.IOnWeDocSelectPermission listener) {
        return com.tencent.wework.wedoc.controller.TcntDocPermissionSelectPermissionActivity.createIntent(context,
                currentAuth, options, name, showRemove, listener);
    }

    public static CollectUrlChecker getInstance() {
        return INSTANCE;
    }

    public static com.tencent.wework.wedoc.api.IWeDoc getService() {
        return INSTANCE;
    }

    /** The label put before a shared document's title, by its type (doc, sheet, form, drive file). */
    public String getDocTypeDesc(int docType) {
        switch (docType) {
            case LinkMessageConverter.DOC_TYPE_SHEET:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeSheet);
            case LinkMessageConverter.DOC_TYPE_FORM:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeForm);
            case LinkMessageConverter.DOC_TYPE_DRIVE:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeDrive);
            default:
                return com.tencent.wework.common.utils.WwUtil.getString(StringRes10.docTypeDoc);
        }
    }

    // ---------------------------------------------------------------- document links the workbench opens

    /** The document screens, by name. */
    public static final String DOC_LIST_ACTIVITY = "com.tencent.wework.wedoc.controller.DocListActivity";
    public static final String SMART_COLLECT_ACTIVITY = "com.tencent.wework.wedoc.controller.SmartCollectActivity";
    public static final String DOC_PREVIEW_ACTIVITY = "com.tencent.wework.wedoc.controller.DocPreviewActivity";
    public static final String TCNT_DOC_PREVIEW_ACTIVITY = "com.tencent.wework.wedoc.controller.TcntDocPreviewActivity";

    /** Whether the url's host is one the setting names (comma separated). */
    static boolean hostListed(String setting, String url) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        for (String listed : stubs.engine.EngineStore.get().getSetting(setting, "").split(",")) {
            if (host.equalsIgnoreCase(listed.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Hears the file id of a document once its sign-in ticket is fresh. */
    public interface FileIdCallback {
        void onFileId(String fileId);
    }

    /** One kind of document link: its hosts (a setting) and how its file id is read (the link's last path segment). */
    public static final class DocUtil implements com.tencent.wework.wedoc.model.api.IDocUtil {
        private final String hostsSetting;

        DocUtil(String hostsSetting) {
            this.hostsSetting = hostsSetting;
        }

        public boolean isMailDocUrl(String url) {
            return hostListed(hostsSetting, url);
        }

        /** Refreshes the account's ticket for the document's host, then hands on the document's file id. */
        public void doLoginAndRefreshSt(String url, FileIdCallback callback) {
            String fileId = url == null ? null : android.net.Uri.parse(url).getLastPathSegment();
            if (url != null) {
                stubs.engine.EngineStore.get().putSetting("doc.st." + android.net.Uri.parse(url).getHost(),
                        String.valueOf(System.currentTimeMillis()));
            }
            if (callback != null) {
                callback.onFileId(fileId == null ? "" : fileId);
            }
        }

        /** Keeps the real address of a shared document ahead of its opening ("doc.realUrl.<share code>"). */
        @Override
        public void preFetchDocRealUrl(String shareCode, String extra) {
            if (shareCode == null || shareCode.isEmpty()) {
                return;
            }
            stubs.engine.EngineStore.get().putSetting("doc.realUrl." + shareCode, extra == null || extra.isEmpty()
                    ? stubs.engine.EngineStore.get().getSetting(TABLE_SHARE + "." + shareCode, "") : extra);
        }

        /** The share code of a document link of this kind: its last path segment ("" for another link). */
        public String getMailDocUrlShareCode(String url) {
            if (url == null || url.isEmpty() || !isMailDocUrl(url)) {
                return "";
            }
            String code = android.net.Uri.parse(url).getLastPathSegment();
            return code == null ? "" : code;
        }
    }

    private final DocUtil weDocUtil = new DocUtil("doc.hosts.mail");
    private final DocUtil tcntDocUtil = new DocUtil("doc.hosts.tcnt");
    private long docStartTime;

    public DocUtil getWeDocUtil() {
        return weDocUtil;
    }

    public DocUtil getTnctDocUtil() {
        return tcntDocUtil;
    }

    /** The permission page of a mail document (kind 4 of the disk's permission page). */
    public void startWeDocPermissionManagePage(android.app.Activity activity, String docId, long creatorVid, int editable) {
        startPermissionPage(activity, docId, 4);
    }

    /** The permission page of an online document (kind 4 of the disk's permission page). */
    public void startTcntDocPermissionManagePage(android.app.Activity activity, String docId, long creatorVid, int editable) {
        startPermissionPage(activity, docId, 4);
    }

    /** The permission page of a disk file (kind 1) or folder (kind 2). */
    public void startQyDiskPermissionManagePage(android.app.Activity activity, String fileId, long creatorVid, int kind) {
        startPermissionPage(activity, fileId, kind);
    }

    private static void startPermissionPage(android.app.Activity activity, String id, int kind) {
        com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk.DiskPermissionParam param =
                new com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk.DiskPermissionParam();
        param.type = kind;
        param.id = id;
        android.content.Intent intent = com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity.Companion.buildIntentDefault(
                activity, 130008, com.google.protobuf.nano.MessageNano.toByteArray(param));
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /** The whiteboard in a dialog: the text, titled with who changed it last and when. */
    @Override
    public void openWhiteBoard(android.app.Activity activity, String content, long modifierVid, int updateTime, boolean editable) {
        com.tencent.weworklocal.foundation.model.User modifier = com.tencent.weworklocal.foundation.model.User.find(modifierVid);
        String when = java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(updateTime * 1000L));
        new android.app.AlertDialog.Builder(activity)
                .setTitle(modifier == null ? when : modifier.getName() + " " + when)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public boolean isMailDocUrl(String url) {
        return weDocUtil.isMailDocUrl(url);
    }

    public boolean isTcnt2DocUrl(String url) {
        return tcntDocUtil.isMailDocUrl(url);
    }

    public boolean isTencentOfficeUrl(String url) {
        return hostListed("doc.hosts.office", url);
    }

    /** An office document opened from a collect (form) link: an office link whose path starts with "/forms". */
    public boolean isTencentOfficeCollectUrl(String url) {
        return isTencentOfficeUrl(url) && android.net.Uri.parse(url).getPath() != null
                && android.net.Uri.parse(url).getPath().startsWith("/forms");
    }

    /** When the opening of a document started (its open time is logged from it). */
    public void setStartTime(long time) {
        docStartTime = time;
    }

    /** Opens a document link of a conversation (conversationId, 0 for none), as the four-argument openDoc does. */
    @Override
    public void openDoc(String url, long conversationId, android.app.Activity activity) {
        openDoc(url, conversationId, false, activity);
    }

    public android.content.Intent obtainDocListIntent() {
        return new android.content.Intent().setClassName(WwUtil.appContext, DOC_LIST_ACTIVITY);
    }

    public static CollectUrlChecker instance() {
        return INSTANCE;
    }

    /** The collecting sheet's page, opened from the documents home page. */
    public void startSmartCollectActivityFromTimeline(android.app.Activity activity) {
        WwUtil.startActivity(activity, new android.content.Intent().setClassName(activity, SMART_COLLECT_ACTIVITY)
                .putExtra("extra_from_timeline", true));
    }

    public void startSmartCollectActivityFromBench(android.app.Activity activity) {
        WwUtil.startActivity(activity, new android.content.Intent().setClassName(activity, SMART_COLLECT_ACTIVITY)
                .putExtra("extra_from_bench", true));
    }

    public android.content.Intent createIntentForMailDoc_DocPreviewActivity(android.content.Context context, String fileId, long size) {
        return new android.content.Intent().setClassName(context, DOC_PREVIEW_ACTIVITY)
                .putExtra("extra_file_id", fileId).putExtra("extra_file_size", size);
    }

    public android.content.Intent createIntentForMailDoc_TcntDocPreviewActivity(android.content.Context context, String fileId, long size) {
        return new android.content.Intent().setClassName(context, TCNT_DOC_PREVIEW_ACTIVITY)
                .putExtra("extra_file_id", fileId).putExtra("extra_file_size", size);
    }

    public void startDocPreviewActivity(android.content.Intent intent, android.app.Activity activity) {
        WwUtil.startActivity(activity, intent);
    }

    public void startTcntDocPreviewActivity(android.content.Intent intent, android.app.Activity activity) {
        WwUtil.startActivity(activity, intent);
    }

    /** The icon of a shared document by its type (LinkMessageConverter.DOC_TYPE_*): doc, sheet, else a plain file. */
    public int getDocTypeIcon(int docType) {
        switch (docType) {
            case LinkMessageConverter.DOC_TYPE_DOC:
                return DrawableIds.fileIconSmallWord;
            case LinkMessageConverter.DOC_TYPE_SHEET:
                return DrawableIds.fileIconSmallExcel;
            default:
                return DrawableIds.fileIconSmallDefault;
        }
    }

    /** Sharing a document into a chat grants its members access at once when the corp allows it (setting "doc.fast_authorization") for online documents (types 0-3). */
    public boolean shouldFastAuthorization(int docType, String url) {
        return url != null && docType >= LinkMessageConverter.DOC_TYPE_DOC && docType <= LinkMessageConverter.DOC_TYPE_DRIVE
                && stubs.engine.EngineStore.get().getBool("doc.fast_authorization", false);
    }

    /**
     * The document list to pick a document from (conversationId: the chat it goes to, 0 none); the pick comes back
     * to callback as a link message.
     */
    public android.content.Intent getIntent_TcntDocListActivity(android.content.Context context, boolean selectMode,
            long conversationId, com.tencent.wework.wedoc.api.IOnWeDocSelectResult callback) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, DOC_LIST_ACTIVITY);
        intent.putExtra("extra_key_select_mode", selectMode);
        intent.putExtra("key_conversation_id", conversationId);
        com.tencent.wework.common.intent.PendingMethod.putExtra(intent, "key_tencent_office", callback);
        return intent;
    }

    /** Saves the file at path to the phone's downloads (a copy; the original stays); the user is told where. */
    public void handleSaveFile(com.tencent.wework.common.controller.SuperActivity activity, boolean silent, String path) {
        if (android.text.TextUtils.isEmpty(path) || !com.tencent.wework.common.utils.FileUtil.fileExists(path)) {
            ToastUtil.show(StringRes10.yf, 1);
            return;
        }
        String saved = com.tencent.wework.common.utils.FileUtil.copyToExternalPath(path);
        if (!silent) {
            ToastUtil.showText(android.text.TextUtils.isEmpty(saved) ? com.tencent.wework.common.utils.WwUtil.getString(StringRes10.yf) : saved);
        }
    }

    /** The document's forward parameters are complete as given (the file's id and title): the listener hears them. */
    public void getDocForwardParams(com.tencent.wework.common.model.DocForwardParams params, com.tencent.wework.wedoc.api.IOnDocForwardParamsReady listener) {
        if (listener != null) {
            listener.onReady(params);
        }
    }

    /** A collect (form) link: a host listed in "doc.hosts.collect", or an office form link. */
    public boolean isCollectUrl(String url) {
        return hostListed("doc.hosts.collect", url) || isTencentOfficeCollectUrl(url);
    }

    // ---- forwarding a document link

    /** The store table of documents' share links ("wedoc.share", by the document id's hash): a ShareLink's bytes. */
    public static final String TABLE_SHARE = "wedoc.share";

    /**
     * The share link of a document, as stored for it: result 0 with its url, title, summary and thumbnail; -1 when none
     * is stored. isCreator and shareCode are what the document service would be asked with.
     */
    public void getShareUrl(boolean isCreator, String docId, String shareCode, ShareUrlCallback callback) {
        String stored = stubs.engine.EngineStore.get().getSetting(TABLE_SHARE + "." + docId, "");
        String[] parts = stored.split("\n", -1);
        if (stored.isEmpty() || parts.length < 4) {
            callback.onGetShareUrl(-1, "", "", "", "");
            return;
        }
        callback.onGetShareUrl(0, parts[0], parts[1], parts[2], parts[3]);
    }

    /** Opens a document of the disk (its item) at its address, as openDoc does; conversationId 0 for none. */
    public void openDocFromQYdisk(String url, com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem, long conversationId,
            android.app.Activity activity) {
        openDoc(url, conversationId, false, activity);
    }

    /**
     * Opens a document link of a conversation (conversationId, 0 for none): an online document's in the document
     * screen, any other in the web screen, the page knowing the conversation.
     */
    public void openDoc(String url, long conversationId, boolean fromConversation, android.app.Activity activity) {
        WwLog.info("CollectUrlChecker", "openDoc", url, "conversation", conversationId, "since", System.currentTimeMillis() - docStartTime);
        if (com.tencent.wework.office.api.ITencentOffice.get().isTencentOfficeUrl(url)) {
            com.tencent.wework.office.api.ITencentOffice.get().openTencentOffice(activity, url,
                    new com.tencent.wework.office.api.OpenTencentOfficeParam(conversationId));
            return;
        }
        android.content.Intent extras = new android.content.Intent();
        extras.putExtra("extra_related_conv_id", conversationId);
        extras.putExtra("extra_from_conversation", fromConversation);
        FeedbackService.get().startWebActivityForCommon_JsWebActivity(activity, "", url, "", false, null, 0L, false, extras);
    }
    /**
     * Builds the link message that shares a document: its title, description and address. A document
     * without an address can't be shared and answers -1 with no message.
     */
    public void buildLinkMessage(com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem,
            com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback callback) {
        if (docItem == null || docItem.url == null || docItem.url.length == 0) {
            callback.onResult(-1, null);
            return;
        }
        com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage message =
                new com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage();
        message.linkUrl = docItem.url;
        if (docItem.title != null) message.title = docItem.title;
        if (docItem.desc != null) message.description = docItem.desc;
        callback.onResult(0, message);
    }

    /** Opens a kept document link (a favourite: its conversation, and its local id among the favourites). */
    public void openDoc(String url, long conversationId, int favoriteLocalId) {
        WwLog.info("CollectUrlChecker", "openDoc favorite", favoriteLocalId);
        openDoc(url, conversationId, false, ActivityStack.get().getFirstActivity());
    }

    public static final CollectUrlChecker instance = INSTANCE;

    /** Shares the document to WeChat as its disk item. */
    @Override
    public void shareToWeChat(android.app.Activity activity, com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem, int scene) {
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item =
                com.tencent.weworklocal.foundation.logic.TcntDocService2.getService().GetFakeFileItemFromDocItem(docItem);
        com.tencent.wework.qydisk.controller.QyDiskEngine.getInstance().shareToWechat(activity,
                unnamed.QyDiskFile.fromPbModelToQyDiskFile(item), false, null);
    }

    /** The collecting sheet's page, opened from a chat: the sheet is sent into the chat (chatId). */
    public void startSmartCollectActivityFromChat(android.app.Activity activity, int scene, long chatId, String title,
                                                  com.tencent.wework.common.model.ActivityStartParam startParam) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, SMART_COLLECT_ACTIVITY)
                .putExtra("extra_scene", scene).putExtra("extra_chat_id", chatId).putExtra("extra_title", title);
        if (startParam != null && startParam.newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        WwUtil.startActivity(activity, intent);
    }

    /** The collecting sheet's page, opened from the disk: the sheet is kept in the space and folder given. */
    public void startSmartCollectActivityFromDisk(android.app.Activity activity, com.tencent.wework.office.api.SmartCollectTemplateParam param) {
        WwUtil.startActivity(activity, new android.content.Intent().setClassName(activity, SMART_COLLECT_ACTIVITY)
                .putExtra("extra_space_id", param.getSpaceId()).putExtra("extra_father_id", param.getFatherId()));
    }
}
