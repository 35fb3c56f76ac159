package com.tencent.qqmail.model.qmdomain;

/**
 * What a mail search asks for. searchType is a bit set of the fields the keyword is matched in:
 * 1 sender, 2 receivers, 4 subject (7 all of them). area says where to search; accountIds, when
 * set, widens the search from accountId to those accounts; folderId 0 means every folder.
 */
public class SearchInfo {

    public int searchType;

    public int accountId;

    public int[] accountIds;

    public int area;

    public String keyword = "";

    public int folderId;

    public int[] folderIds = new int[0];

    public boolean unread;

    /** A SystemTag's tagId the mails must carry, 0 for none. */
    public int systemTag;

    public SearchInfo(int searchType) {
        this.searchType = searchType;
    }
}
