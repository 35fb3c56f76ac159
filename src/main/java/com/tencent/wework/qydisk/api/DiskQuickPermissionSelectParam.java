package com.tencent.wework.qydisk.api;

import java.util.ArrayList;
import java.util.List;

/** What the quick permission page starts with: the file(s), the permission chosen, the member's own and the most allowed. */
public class DiskQuickPermissionSelectParam {
    public int selectedAuth;
    public int selfAuth;
    public int[] shareAuth = new int[0];
    public int maxAuth;
    public String fileId = "";
    public List<String> fileIds = new ArrayList<>();
    public boolean isBatchForward;
    /** -1 keeps the page's own scene. */
    public int sceneType = -1;
}
