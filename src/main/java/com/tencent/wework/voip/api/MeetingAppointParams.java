/*
 * Carries the arguments a voice meeting is started with, all set once in the constructor; only the
 * theme can be changed afterwards, through setTheme.
 */
package com.tencent.wework.voip.api;

import java.util.List;

/** What a voice meeting is started with: video on, its theme, the colleagues and WeChat users asked, where from. */
public class MeetingAppointParams {
    private final boolean openVideo;
    private String theme;
    private final List<Long> memberVids;
    private final List<Long> xidList;
    private final int createScene;
    private final long roomId;
    private final long appId;
    private final int startNowSubtype;

    public MeetingAppointParams(boolean openVideo, String theme, List<Long> memberVids, List<Long> xidList,
            int createScene, long roomId, long appId, int startNowSubtype) {
        // Every argument is stored as given, with no null check; the two lists are not copied, so
        // later changes by the caller show through getMemberVids and getXidList.
        this.openVideo = openVideo;
        this.theme = theme;
        this.memberVids = memberVids;
        this.xidList = xidList;
        this.createScene = createScene;
        this.roomId = roomId;
        this.appId = appId;
        this.startNowSubtype = startNowSubtype;
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public List<Long> getMemberVids() {
        return memberVids;
    }

    public List<Long> getXidList() {
        return xidList;
    }

    public int getCreateScene() {
        return createScene;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getAppId() {
        return appId;
    }

    public int getStartNowSubtype() {
        return startNowSubtype;
    }

    @Override
    public String toString() {
        // Leaves out openVideo, appId and startNowSubtype; the lists print through their own
        // toString, and a null theme or list prints as null.
        return "MeetingAppointParams{theme=" + theme + ", members=" + memberVids + ", xids=" + xidList + ", scene="
                + createScene + ", room=" + roomId + "}";
    }
}
