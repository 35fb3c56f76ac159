package com.tencent.wework.api.model;

import android.text.TextUtils;

public class WWMediaMiniProgram extends WWMediaMessage {
    public String username;
    public String path;
    public String name;
    public String title;
    public String description;
    public String iconUrl;
    public String webpageUrl;
    public byte[] hdImageData;
    public int miniProgramType;
    public boolean isSecretMessage;

    @Override
    public int getType() {
        return TYPE_MINI_PROGRAM;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && !TextUtils.isEmpty(username);
    }

    /** Extra values the sending app gave (the mini program's activity id …), by key. */
    public java.util.Map<String, String> extras = new java.util.HashMap<>();

    public String getExtra(String key, String def) {
        String value = extras == null ? null : extras.get(key);
        return value == null ? def : value;
    }
}
