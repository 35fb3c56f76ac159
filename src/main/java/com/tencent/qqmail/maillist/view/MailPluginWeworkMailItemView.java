package com.tencent.qqmail.maillist.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A mail's row in the plug-in's mail lists. While a search shows, the rows highlight its keywords and
 * show the mails as of the search's folder type.
 */
public class MailPluginWeworkMailItemView extends LinearLayout {

    private static String[] highlightKeywords = new String[0];
    private static int searchType;

    public MailPluginWeworkMailItemView(Context context) {
        super(context);
    }

    public static void setHighlightKeywords(String[] keywords) {
        highlightKeywords = keywords == null ? new String[0] : keywords;
    }

    public static String[] getHighlightKeywords() {
        return highlightKeywords;
    }

    public static void setSearchType(int type) {
        searchType = type;
    }

    /** The folder type of the search the rows show (SearchResult.tagKeyOf of its tag). */
    public static void setSearchTag(int type) {
        setSearchType(type);
    }
}
