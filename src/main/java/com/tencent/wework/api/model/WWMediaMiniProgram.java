/*
 * A shared mini program. It holds a username and page path, display texts, icon and webpage URLs,
 * high-resolution image bytes, a type number, a secret flag and a map of string extras. All of
 * these round-trip through the bundle, with the extras stored as a serializable map. checkArgs
 * requires only the username.
 */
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
        // Only the username is checked, and an empty string fails the same way null does.
        return super.checkArgs() && !TextUtils.isEmpty(username);
    }

    /** Extra values the sending app gave (the mini program's activity id …), by key. */
    public java.util.Map<String, String> extras = new java.util.HashMap<>();

    /**
     * Returns def when the map is null and when the key is absent or maps to null; for example,
     * getExtra("k", "x") on an empty map returns "x".
     */
    public String getExtra(String key, String def) {
        String value = extras == null ? null : extras.get(key);
        return value == null ? def : value;
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwminiprogram_username", username);
        b.putString("_wwminiprogram_path", path);
        b.putString("_wwminiprogram_name", name);
        b.putString("_wwminiprogram_title", title);
        b.putString("_wwminiprogram_description", description);
        b.putString("_wwminiprogram_iconurl", iconUrl);
        b.putString("_wwminiprogram_webpageurl", webpageUrl);
        b.putByteArray("_wwminiprogram_hdimagedata", hdImageData);
        b.putInt("_wwminiprogram_type", miniProgramType);
        b.putBoolean("_wwminiprogram_secret", isSecretMessage);
        // Written as a HashMap copy so the bundle holds a serializable map whatever Map type
        // extras is; a null map is written as null.
        b.putSerializable("_wwminiprogram_extras", extras == null ? null : new java.util.HashMap<>(extras));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        username = b.getString("_wwminiprogram_username");
        path = b.getString("_wwminiprogram_path");
        name = b.getString("_wwminiprogram_name");
        title = b.getString("_wwminiprogram_title");
        description = b.getString("_wwminiprogram_description");
        iconUrl = b.getString("_wwminiprogram_iconurl");
        webpageUrl = b.getString("_wwminiprogram_webpageurl");
        hdImageData = b.getByteArray("_wwminiprogram_hdimagedata");
        miniProgramType = b.getInt("_wwminiprogram_type");
        isSecretMessage = b.getBoolean("_wwminiprogram_secret");
        Object map = b.getSerializable("_wwminiprogram_extras");
        // Any value that is not a Map, a missing key included, gives a new empty map; the
        // unchecked cast does not verify that the keys and values are Strings.
        extras = map instanceof java.util.Map ? (java.util.Map<String, String>) map : new java.util.HashMap<String, String>();
    }
}
