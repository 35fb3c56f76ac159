package com.tencent.tdocsdk.web;

import android.content.Context;
import android.net.Uri;

import com.tencent.tdocsdk.core.Manager;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.DocUrlInfo;

/**
 * The documents' domain (the main domain the user signed in to) and what a document address tells: its type
 * (the first path segment, "doc", "sheet" …, or what the app's parser says) and its secret id (the segment after it).
 */
public class DomainManager extends Manager {
    private static volatile Function1<String, String> docTypeParser;

    private volatile String mainDomain = "";

    public DomainManager(Context applicationContext) {
        super(applicationContext);
    }

    public String getMainDomain() {
        return mainDomain;
    }

    public void setMainDomain(String domain) {
        mainDomain = domain == null ? "" : domain;
    }

    /** The app's own reading of a document address' type (null: the path's first segment). */
    public static void setParseDocTypeFromUrl(Function1<String, String> parser) {
        docTypeParser = parser;
    }

    public static DocUrlInfo parseDocUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        if (uri.getHost() == null || segments == null || segments.size() < 2) {
            return null;
        }
        String docType = null;
        Function1<String, String> parser = docTypeParser;
        if (parser != null) {
            docType = parser.invoke(url);
        }
        if (docType == null || docType.isEmpty()) {
            docType = segments.get(0);
        }
        String secretId = segments.get(1);
        String fileId = uri.getQueryParameter("docid");
        return new DocUrlInfo(url, docType, secretId, fileId == null || fileId.isEmpty() ? secretId : fileId);
    }

    public static DocUrlInfo parseUrl(String url) {
        return parseDocUrl(url);
    }

    public static String getDocType(String url) {
        DocUrlInfo info = parseDocUrl(url);
        return info == null ? null : info.getDocType();
    }

    public static String getDomain(String url) {
        return getDocType(url);
    }

    public static String getSecretId(String url) {
        DocUrlInfo info = parseDocUrl(url);
        return info == null ? null : info.getSecretId();
    }
}
