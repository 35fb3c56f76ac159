package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's online-document service; whether the corp has the 2.8.0 documents switched on. */
public class TcntDocService2 {
    private static final TcntDocService2 INSTANCE = new TcntDocService2();

    public static TcntDocService2 getService() {
        return INSTANCE;
    }

    public boolean is280TxDocEnabled() {
        return EngineStore.get().getBool("corp.txdoc_enabled", false);
    }

    /** Store table of the sharing rights handed out with forwarded documents (one row a request). */
    public static final String TABLE_DOC_SHARE = "doc_share";

    /** Hears the answer to a document share request. */
    public interface ShareQQDocInRoomCallback {
        void onResult(int error, String msg, com.tencent.wework.foundation.model.pb.Tcntdoc.ShareQQDocInRoomRsp response);
    }

    /**
     * Grants the request's right on its documents/files to its rooms and users: kept in the store; a request that
     * names no document or file, or no recipient, is refused (error 1).
     */
    public void ShareQQDocInRoom(com.tencent.wework.foundation.model.pb.Tcntdoc.ShareQQDocInRoomReq req, ShareQQDocInRoomCallback callback) {
        int error = 0;
        String msg = "";
        boolean noDoc = req == null || (req.docIdList.length == 0 && req.fileIdList.length == 0);
        boolean noRecipient = req == null || (req.roomidList.length == 0 && req.vidList.length == 0
                && req.xidList.length == 0 && req.externalVidList.length == 0);
        if (noDoc || noRecipient) {
            error = 1;
            msg = noDoc ? "no document" : "no recipient";
        } else {
            EngineStore.get().put(TABLE_DOC_SHARE, EngineStore.get().nextId(), req);
        }
        if (callback != null) {
            callback.onResult(error, msg, error == 0 ? new com.tencent.wework.foundation.model.pb.Tcntdoc.ShareQQDocInRoomRsp() : null);
        }
    }

    /** Hears the fast-jump link prepared for a share code (error 1: no share code). */
    public interface FastJumpUrlCallback {
        void onResult(int error, String url);
    }

    /**
     * Prepares the fast-jump link of a shared document (the setting "doc.fastjump.host" + the share code) and keeps
     * it by share code ("doc.fastjump.<code>"); docUrl, when given, is kept as the link instead.
     */
    public void GetDocFastJumpUrlForPrepareForSaas(String docUrl, String shareCode, FastJumpUrlCallback callback) {
        if (shareCode == null || shareCode.isEmpty()) {
            if (callback != null) callback.onResult(1, "");
            return;
        }
        String url = docUrl != null && !docUrl.isEmpty() ? docUrl
                : EngineStore.get().getSetting("doc.fastjump.host", "") + shareCode;
        EngineStore.get().putSetting("doc.fastjump." + shareCode, url);
        if (callback != null) callback.onResult(0, url);
    }

    /** Hears whether a document's fast-jump link was prepared. */
    public interface FastJumpPrepareCallback {
        void onResult(int error, boolean prepared);
    }

    /** Prepares the fast-jump link of a document or template by its id (the setting "doc.fastjump.host" + the id). */
    public void GetDocFastJumpUrlForPrepare(String docId, String shareCode, FastJumpPrepareCallback callback) {
        GetDocFastJumpUrlForPrepareForSaas("", docId, (error, url) -> {
            if (callback != null) callback.onResult(error, error == 0);
        });
    }

    /** The online document a disk file stands for: its id, address, name, form links and share code. */
    public com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem GetDocItemFromFileItem(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item) {
        com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = new com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem();
        if (item == null) {
            return doc;
        }
        doc.docid = item.docId == null ? "" : item.docId;
        doc.url = item.docUrl;
        doc.title = item.name;
        doc.desc = item.desc;
        doc.formUrl = item.formUrl;
        doc.formShareUrl = item.formShareUrl;
        doc.docShareCode = item.shareCode;
        doc.creatorId = item.createrVid;
        doc.doctype = item.formUrl.length > 0 ? 2 : 1;
        return doc;
    }

    /** The kind of online document an address opens, by its path: 1 doc, 2 sheet, 3 slide, 4 form, 5 smart sheet, 0 none. */
    public int GetTencentOfficeTypeByUrl(String url) {
        String path = url == null ? "" : android.net.Uri.parse(url).getPath();
        String[] kinds = {"/doc/", "/sheet/", "/slide/", "/form/", "/smartsheet/"};
        for (int i = 0; i < kinds.length; i++) {
            if (path != null && path.startsWith(kinds[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The documents app's name in this corp ("tcntdoc.appName"). */
    public String GetDocAppName() {
        return stubs.engine.EngineStore.get().getSetting("tcntdoc.appName", "Docs");
    }

    /** A disk file item standing for an online document that isn't on the disk (its id, address, title, form and creator). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem GetFakeFileItemFromDocItem(com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc) {
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem();
        if (doc == null) {
            return item;
        }
        item.docId = doc.docid == null ? "" : doc.docid;
        item.docUrl = doc.url;
        item.name = doc.title;
        item.desc = doc.desc;
        item.formUrl = doc.formUrl;
        item.formShareUrl = doc.formShareUrl;
        item.shareCode = doc.docShareCode;
        item.createrVid = doc.creatorId;
        return item;
    }

    /** Takes the corp's online-document settings anew; they are the store's here, so this marks when they were read. */
    public void SyncTencentOfficeConfig() {
        EngineStore.get().putSetting("tcntdoc.syncTime", String.valueOf(System.currentTimeMillis()));
    }

    /** The corp uses the online documents (setting "tcntdoc.officeEnabled"). */
    public boolean IsTencentOfficeEnabled() {
        return EngineStore.get().getBool("tcntdoc.officeEnabled", false);
    }

    /** The corp uses the new co-editing documents (setting "tcntdoc.newCoopEnabled"). */
    public boolean IsNewCoopTencentOfficeEnabled() {
        return EngineStore.get().getBool("tcntdoc.newCoopEnabled", false);
    }

    /** The answer of a change of who a document notifies: the code, the address to go to, the answer. */
    public interface SetNotifyScopeCallback {
        void onResult(int code, String redirectKey, com.tencent.wework.foundation.model.pb.Tcntdoc.SetNotifyScopeRsp rsp);
    }

    /** Sets who a document (by its share code) notifies of changes ("tcntdoc.notifyScope.&lt;share code&gt;": 1 or 2). */
    public void ModifyDocNotifyScope(com.tencent.wework.foundation.model.pb.Tcntdoc.SetNotifyScopeReq req, final SetNotifyScopeCallback callback) {
        final int code = req == null || req.scode.length == 0 ? -1 : 0;
        if (code == 0) {
            EngineStore.get().putSetting("tcntdoc.notifyScope." + new String(req.scode, java.nio.charset.StandardCharsets.UTF_8), String.valueOf(req.notifyType));
        }
        if (callback != null) callback.onResult(code, "", new com.tencent.wework.foundation.model.pb.Tcntdoc.SetNotifyScopeRsp());
    }

    /** The address with the documents' old domain ("doc.office.oldDomain") put to the current one ("doc.office.domain"). */
    public String GetUrlReplaceOldDomain(String url) {
        String old = EngineStore.get().getSetting("doc.office.oldDomain", "");
        String now = EngineStore.get().getSetting("doc.office.domain", "");
        return url == null ? "" : old.isEmpty() || now.isEmpty() ? url : url.replace(old, now);
    }

    /** Store table of the documents' members: one DocMember a row. */
    public static final String TABLE_DOC_MEMBER = "tcntdoc.member";

    /** A member of a document, as the store keeps it. */
    public static final class DocMember {
        public final String docid;
        public final com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo info;

        DocMember(String docid, com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo info) {
            this.docid = docid;
            this.info = info;
        }
    }

    public interface DocMemberMgrCallback {
        void onResult(int errorCode, String errMsg, com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberMgrRsp rsp);
    }

    private static java.util.List<Long> memberRows(String docid, long vid) {
        java.util.List<Long> rows = new java.util.ArrayList<>();
        for (long id : EngineStore.get().ids(TABLE_DOC_MEMBER)) {
            DocMember m = EngineStore.get().find(TABLE_DOC_MEMBER, id);
            if (m != null && m.docid.equals(docid) && (vid == 0 || m.info.vid == vid)) rows.add(id);
        }
        return rows;
    }

    /**
     * The request's document members: func 1 lists them, 3 adds addVid with the request's right (a member already
     * there gets the new right), 4 takes the requester out, 7 answers the limits (settings "doc.member.largeThreshold",
     * "doc.member.extLimit", "doc.member.extEditLimit"). A request without a document or of another func is refused (error 1).
     */
    public void docMemberMgr(com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberMgrReq req, final DocMemberMgrCallback callback) {
        final com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberMgrRsp rsp = new com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberMgrRsp();
        int error = 0;
        if (req == null || req.docid.isEmpty()) {
            error = 1;
        } else if (req.func == 3) {
            for (long vid : req.addVid) {
                for (long row : memberRows(req.docid, vid)) EngineStore.get().remove(TABLE_DOC_MEMBER, row);
                com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo info = new com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo();
                info.vid = vid;
                info.auth = req.auth;
                EngineStore.get().put(TABLE_DOC_MEMBER, EngineStore.get().nextId(), new DocMember(req.docid, info));
            }
        } else if (req.func == 4) {
            java.util.List<Long> rows = memberRows(req.docid, req.vid);
            for (long row : rows) EngineStore.get().remove(TABLE_DOC_MEMBER, row);
            error = rows.isEmpty() ? 1 : 0;
        } else if (req.func == 1) {
            java.util.List<com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo> infos = new java.util.ArrayList<>();
            for (long row : memberRows(req.docid, 0)) infos.add(EngineStore.get().<DocMember>find(TABLE_DOC_MEMBER, row).info);
            rsp.member = new com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberList();
            rsp.member.member = infos.toArray(new com.tencent.wework.tcntdoc2.proto.DocMemberProto.DocMemberInfo[0]);
        } else if (req.func == 7) {
            rsp.largeThreshold = EngineStore.get().getLong("doc.member.largeThreshold", 0L);
            rsp.extMemberLimit = EngineStore.get().getLong("doc.member.extLimit", 0L);
            rsp.extEditCollabLimit = EngineStore.get().getLong("doc.member.extEditLimit", 0L);
        } else {
            error = 1;
        }
        final int code = error;
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(code, code == 0 ? "" : "refused", rsp));
    }

    /** Deletes a document (its URL-encoded id): its members go with it; an empty id is refused (error 1). */
    public void DeleteOneTcntDoc(String encodedDocId, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        String docid;
        try {
            docid = java.net.URLDecoder.decode(encodedDocId == null ? "" : encodedDocId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            docid = "";
        }
        for (long row : memberRows(docid, 0)) EngineStore.get().remove(TABLE_DOC_MEMBER, row);
        for (String table : new String[]{TABLE_DOC_CREATED, TABLE_IMPORTED}) {
            java.util.List<Long> docRows = new java.util.ArrayList<>();
            for (long id : EngineStore.get().ids(table)) {
                com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = EngineStore.get().find(table, id);
                if (doc != null && doc.docid.equals(docid)) docRows.add(id);
            }
            for (long row : docRows) EngineStore.get().remove(table, row);
        }
        final int code = docid.isEmpty() ? 1 : 0;
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(code, ""));
    }

    /** Store table of the online documents files were imported into (by their number; their id is "imp_" and it). */
    public static final String TABLE_IMPORTED = "tcntdoc.imported";

    /** Hears how an import ended: 0 and the new document, or a code and why. */
    public interface ImportFileToTxdocCallback {
        void onResult(int errorCode, String errMsg, com.tencent.wework.foundation.model.pb.Tcntdoc.WWImportFileToTxdocResult rsp);
    }

    /** Hears how much of the file is up. */
    public interface IImportFileToTxdocProgressCallback {
        void onProgress(int progress, int fileSize);
    }

    /** Hears the disk item of a document. */
    public interface GetFakeFileItemCallback {
        void onResult(int errorCode, String errMsg, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem);
    }

    /** No file to import (no detail or no name). */
    public static final int ERROR_NO_FILE = 3;

    /**
     * Imports a file into a new online document titled by the file's name: a word or text file becomes a doc, a sheet
     * a sheet, slides slides. Tells the progress, then the result; the task's id is handed back.
     */
    public String ImportFileToTxdoc(com.tencent.wework.foundation.model.pb.Tcntdoc.WWImportFileToTxdocLocalParam localParam,
            com.tencent.wework.foundation.model.pb.Tcntdoc.ImportFileToTxdocReq req, final ImportFileToTxdocCallback callback,
            final IImportFileToTxdocProgressCallback progress) {
        final com.tencent.wework.foundation.model.pb.Tcntdoc.FileToTxdocChgDetail detail = req == null ? null : req.detail;
        final String name = detail == null || detail.filename == null ? "" : new String(detail.filename, java.nio.charset.StandardCharsets.UTF_8);
        final long id = EngineStore.get().nextId();
        if (name.isEmpty()) {
            stubs.engine.Engine.post(() -> callback.onResult(ERROR_NO_FILE, "no file", null));
            return "";
        }
        String type = detail.filetype == null ? "" : new String(detail.filetype, java.nio.charset.StandardCharsets.UTF_8).toLowerCase(java.util.Locale.ROOT);
        String kind = type.startsWith("xls") || type.equals("csv") ? "sheet" : type.startsWith("ppt") ? "slide" : "doc";
        com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = new com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem();
        doc.docid = "imp_" + id;
        int dot = name.lastIndexOf('.');
        doc.title = (dot > 0 ? name.substring(0, dot) : name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        doc.url = (EngineStore.get().getSetting("doc.office.protocol", "https") + "://"
                + EngineStore.get().getSetting("doc.office.domain", "doc.localhost") + "/" + kind + "/" + doc.docid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        doc.creatorId = EngineStore.get().accountVid();
        EngineStore.get().put(TABLE_IMPORTED, id, doc);
        final com.tencent.wework.foundation.model.pb.Tcntdoc.WWImportFileToTxdocResult rsp =
                new com.tencent.wework.foundation.model.pb.Tcntdoc.WWImportFileToTxdocResult();
        rsp.docId = doc.docid.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        final int size = (int) detail.size;
        stubs.engine.Engine.post(() -> {
            if (progress != null) progress.onProgress(100, size);
            callback.onResult(0, "", rsp);
        });
        return "import_" + id;
    }

    /** The disk item of a document imported here; fails (1) for another id. */
    public void GetFakeFileItemByDocId(String docId, final GetFakeFileItemCallback callback) {
        com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = null;
        if (docId != null && docId.matches("imp_[0-9]+")) {
            doc = EngineStore.get().find(TABLE_IMPORTED, Long.parseLong(docId.substring(4)));
        }
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = doc == null ? null : GetFakeFileItemFromDocItem(doc);
        stubs.engine.Engine.post(() -> {
            if (item != null) callback.onResult(0, "", item);
            else callback.onResult(1, "no such document", null);
        });
    }

    public static final String TABLE_DOC_CREATED = "tcntdoc.created";

    public interface CreateOneTcntDocCallback {
        void onResult(int errorCode, byte[] docItem);
    }

    /** Creates an online document of the given name (kind 0: a plain document) and answers its item, with its address. */
    public void CreateOneTcntDoc(String name, int docType, CreateOneTcntDocCallback callback) {
        com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = new com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem();
        long id = EngineStore.get().nextId();
        doc.docid = "doc" + id;
        doc.doctype = docType == 0 ? 1 : docType;
        doc.iscreator = true;
        doc.title = (name == null ? "" : name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        doc.url = (EngineStore.get().getSetting("doc.office.protocol", "https") + "://"
                + EngineStore.get().getSetting("doc.office.domain", "") + "/doc/" + doc.docid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        EngineStore.get().put(TABLE_DOC_CREATED, id, doc);
        if (callback != null) {
            callback.onResult(0, com.google.protobuf.nano.MessageNano.toByteArray(doc));
        }
    }

    /** Hears a document's item (null when it is not known). */
    public interface FetchDocInfoCallback {
        void onResult(int errorCode, String errMsg, com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem item);
    }

    /** The document made or imported here under the id, or null. */
    public com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem findDoc(String docid) {
        for (String table : new String[]{TABLE_DOC_CREATED, TABLE_IMPORTED}) {
            for (long id : EngineStore.get().ids(table)) {
                com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = EngineStore.get().find(table, id);
                if (doc != null && doc.docid.equals(docid)) return doc;
            }
        }
        return null;
    }

    /** The document's item by its id; an unknown id fails (1). */
    public void FetchDocInfo(String docId, final FetchDocInfoCallback callback) {
        final com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = findDoc(docId);
        stubs.engine.Engine.post(() -> callback.onResult(doc == null ? 1 : 0, doc == null ? "no such document" : "", doc));
    }
}
