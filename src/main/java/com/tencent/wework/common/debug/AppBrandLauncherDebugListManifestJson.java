package com.tencent.wework.common.debug;

import java.util.ArrayList;
import java.util.List;

/** The mini programs a debug list offers (its JSON manifest): each by app id, with the name and icon it shows. */
public class AppBrandLauncherDebugListManifestJson {
    public List<AppBrandLauncherDebugListItem> items = new ArrayList<>();

    public static class AppBrandLauncherDebugListItem {
        public String appid;
        /** The name the manifest gives ("#N/A" or empty: show the mini program's own nickname). */
        public String name;
        public String nickName;
        public String iconUrl;
    }
}
