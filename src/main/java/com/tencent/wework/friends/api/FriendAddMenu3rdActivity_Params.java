package com.tencent.wework.friends.api;

import java.io.Serializable;

/** What the add-friend menu screen is opened with: where from, its title, and whether it offers adding one's own WeChat. */
public class FriendAddMenu3rdActivity_Params implements Serializable {
    public int fromType;
    public String pageTitle;
    public boolean showAddSelfWechat;
}
