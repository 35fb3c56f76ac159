/*
 * Describes a shared file given by path, by file id or by raw bytes, with an optional name. The
 * image and video kinds extend it and change only their type. Each of the four fields round-trips
 * through the bundle under its own key.
 */
package com.tencent.wework.api.model;

import android.text.TextUtils;

/** A file shared by path, by id in the open API's file store, or by its bytes. */
public class WWMediaFile extends WWMediaMessage {
    public String fileName;
    public String filePath;
    public String fileId;
    public byte[] fileData;

    @Override
    public int getType() {
        return TYPE_FILE;
    }

    @Override
    public boolean checkArgs() {
        // At least one source must be usable: a non-empty path, a non-empty id, or at least one
        // byte. A name alone never passes; for example, a zero-length fileData with no path and no
        // id fails.
        return super.checkArgs() && (!TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(fileId)
                || (fileData != null && fileData.length > 0));
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwfileobject_filename", fileName);
        b.putString("_wwfileobject_filepath", filePath);
        b.putString("_wwfileobject_fileid", fileId);
        b.putByteArray("_wwfileobject_filedata", fileData);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        fileName = b.getString("_wwfileobject_filename");
        filePath = b.getString("_wwfileobject_filepath");
        fileId = b.getString("_wwfileobject_fileid");
        fileData = b.getByteArray("_wwfileobject_filedata");
    }
}
