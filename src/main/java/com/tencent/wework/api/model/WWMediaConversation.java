/*
 * Carries one entry of a chat record: who spoke, their avatar by path or bytes, when, and an inner
 * media message. toBundle writes these fields and packs the inner message into its own sub-bundle.
 * fromBundle reads the fields back and parses that sub-bundle. checkArgs passes only when the
 * inner message is present and passes its own check.
 */
package com.tencent.wework.api.model;

/** One message of a chat record: who said it (name, avatar), when, and the message. */
public class WWMediaConversation extends WWMediaMessage {
    public String name;
    public String avatarPath;
    public byte[] avatarData;
    public long date;
    public WWMediaMessage message;

    @Override
    public int getType() {
        return TYPE_CONVERSATION;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && message != null && message.checkArgs();
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwconvobject_name", name);
        b.putString("_wwconvobject_avatarpath", avatarPath);
        b.putByteArray("_wwconvobject_avatardata", avatarData);
        b.putLong("_wwconvobject_date", date);
        // A missing inner message is stored as a null bundle instead of being packed.
        b.putBundle("_wwconvobject_message", message == null ? null : pack(message));
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        name = b.getString("_wwconvobject_name");
        avatarPath = b.getString("_wwconvobject_avatarpath");
        avatarData = b.getByteArray("_wwconvobject_avatardata");
        date = b.getLong("_wwconvobject_date");
        BaseMessage inner = parse(b.getBundle("_wwconvobject_message"));
        // Anything the sub-bundle parses to that is not a WWMediaMessage leaves message null, and
        // so does a null result, so a later checkArgs fails.
        message = inner instanceof WWMediaMessage ? (WWMediaMessage) inner : null;
    }
}
