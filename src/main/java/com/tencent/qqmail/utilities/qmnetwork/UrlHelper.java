package com.tencent.qqmail.utilities.qmnetwork;

/** Url helpers of the mail network layer. */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The url with the account's id as its "accountid" query parameter (before any #fragment). */
    public static String appendAccountId(String url, int accountId) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.indexOf('?') < 0 ? "?" : "&") + "accountid=" + accountId + fragment;
    }
}
