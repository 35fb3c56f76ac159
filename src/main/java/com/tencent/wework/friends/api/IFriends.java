package com.tencent.wework.friends.api;

import com.tencent.wework.common.controller.SuperActivity;

/** The friends module as other parts call it. */
public interface IFriends {
    /** The corp's admins to turn to (scene: who asks, tip: what is asked of them). */
    void openSelectAdminList(SuperActivity activity, int scene, String tip);
}
