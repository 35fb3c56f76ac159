package com.tencent.wework.multitalk.model;

import java.util.List;

import unnamed.VoipService;

/** Places a WeChat call once the user may: asks for the call SDK's key, then calls the members with it. */
public class OutCallTask implements Runnable {
    private final VoipCallController controller;
    private final int inviteType;
    private final List<Long> vids;

    public OutCallTask(VoipCallController controller, int inviteType, List<Long> vids) {
        this.controller = controller;
        this.inviteType = inviteType;
        this.vids = vids;
    }

    @Override
    public void run() {
        VoipService.getInstance().getWxVoipKey(key -> controller.outCallIntern(key, inviteType, vids));
    }
}
