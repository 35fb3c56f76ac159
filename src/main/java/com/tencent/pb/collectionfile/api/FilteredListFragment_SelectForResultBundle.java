package com.tencent.pb.collectionfile.api;

import java.io.Serializable;

/** How a favourites list opened to pick items answers: confirm first, at most selectMaxSize, the warnings shown. */
public class FilteredListFragment_SelectForResultBundle implements Serializable {
    public boolean selectNeedConfirm;
    public long selectMaxSize;
    public String selectWarningOutOfSize;
    public String selectWarningOk;
    public int reportScene;
}
