package com.tencent.weworklocal.foundation.observer;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.ArrayList;

/** Told when posts of the colleague board are added, deleted or changed. */
public interface IForumServiceObserver {
    void onAddPostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list);

    void onDeletePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list);

    void onUpdatePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> list);
}
