/*
 * A link card holding a title, a description, a page URL, a thumbnail by URL or bytes, a
 * share-ticket flag and a state string. All of them round-trip through the bundle under their own
 * keys. As a WWMediaObject it stands on its own as a shared object.
 */
package com.tencent.wework.api.model;

import android.text.TextUtils;

public class WWMediaLink extends WWMediaMessage.WWMediaObject {
    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    public byte[] thumbData;
    public boolean withShareticket;
    public String state;

    @Override
    public int getType() {
        return TYPE_LINK;
    }

    @Override
    public boolean checkArgs() {
        // Only the page URL is required; the title, description and thumbnail may all be null or
        // empty and the link still passes.
        return super.checkArgs() && !TextUtils.isEmpty(webpageUrl);
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwlinkobject_title", title);
        b.putString("_wwlinkobject_description", description);
        b.putString("_wwlinkobject_webpageurl", webpageUrl);
        b.putString("_wwlinkobject_thumburl", thumbUrl);
        b.putByteArray("_wwlinkobject_thumbdata", thumbData);
        b.putBoolean("_wwlinkobject_withshareticket", withShareticket);
        b.putString("_wwlinkobject_state", state);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        title = b.getString("_wwlinkobject_title");
        description = b.getString("_wwlinkobject_description");
        webpageUrl = b.getString("_wwlinkobject_webpageurl");
        thumbUrl = b.getString("_wwlinkobject_thumburl");
        thumbData = b.getByteArray("_wwlinkobject_thumbdata");
        // A bundle without this key reads back as false.
        withShareticket = b.getBoolean("_wwlinkobject_withshareticket");
        state = b.getString("_wwlinkobject_state");
    }
}
