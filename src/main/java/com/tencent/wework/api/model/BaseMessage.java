package com.tencent.wework.api.model;

/** A request another app sends through the open API: which app sent it. */
public abstract class BaseMessage {
    public String appPkg;
    public String appName;

    public boolean checkArgs() {
        return true;
    }

    /** Kinds of the sign-in and contact messages (the media kinds are WWMediaMessage's). */
    public static final int TYPE_BASE_RESP = 100;
    public static final int TYPE_AUTH_REQ = 101;
    public static final int TYPE_AUTH_RESP = 102;
    public static final int TYPE_SELECT_CONTACT_REQ = 103;
    public static final int TYPE_SELECT_CONTACT_RESP = 104;

    /** Ties the answer to its request; each new message gets its own. */
    public String transaction = java.util.UUID.randomUUID().toString();
    /** The version of the SDK the sending app linked (number and name). */
    public int sdkVer;
    public String sdkVername;

    private static com.tencent.wework.api.util.SessionProvider sKey;

    public abstract int getType();

    /** The host's source of the apps' session keys (the packed messages carry them). */
    public static void setsKey(com.tencent.wework.api.util.SessionProvider provider) {
        sKey = provider;
    }

    static String sessionKeyOf(String appId) {
        return sKey == null || appId == null ? "" : sKey.sessionKey(appId);
    }

    /** The message as intent extras: its kind, then its fields. */
    public static android.os.Bundle pack(BaseMessage message) {
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("_wwobject_type", message.getType());
        message.toBundle(b);
        return b;
    }

    /** The message packed in the extras (sign-in, contacts, shared text/image/link/file/video); null for none or another kind. */
    public static BaseMessage parse(android.os.Bundle b) {
        if (b == null) {
            return null;
        }
        BaseMessage message;
        switch (b.getInt("_wwobject_type", 0)) {
            case TYPE_AUTH_REQ:
                message = new WWAuthMessage.Req();
                break;
            case TYPE_AUTH_RESP:
                message = new WWAuthMessage.Resp();
                break;
            case TYPE_SELECT_CONTACT_REQ:
                message = new WWSelectPrivilegedContact.Req();
                break;
            case TYPE_SELECT_CONTACT_RESP:
                message = new WWSelectPrivilegedContact.Resp();
                break;
            case WWMediaMessage.TYPE_TEXT:
                message = new WWMediaText();
                break;
            case WWMediaMessage.TYPE_IMAGE:
                message = new WWMediaImage();
                break;
            case WWMediaMessage.TYPE_LINK:
                message = new WWMediaLink();
                break;
            case WWMediaMessage.TYPE_FILE:
                message = new WWMediaFile();
                break;
            case WWMediaMessage.TYPE_VIDEO:
                message = new WWMediaVideo();
                break;
            default:
                return null;
        }
        message.fromBundle(b);
        return message;
    }

    protected void toBundle(android.os.Bundle b) {
        b.putString("_wwobject_apppkg", appPkg);
        b.putString("_wwobject_appname", appName);
        b.putString("_wwobject_transaction", transaction);
        b.putInt("_wwobject_sdkver", sdkVer);
        b.putString("_wwobject_sdkvername", sdkVername);
    }

    protected void fromBundle(android.os.Bundle b) {
        appPkg = b.getString("_wwobject_apppkg");
        appName = b.getString("_wwobject_appname");
        transaction = b.getString("_wwobject_transaction", "");
        sdkVer = b.getInt("_wwobject_sdkver");
        sdkVername = b.getString("_wwobject_sdkvername");
    }
}
