package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a forwarded document carries into the forward confirm dialog.
 */
public class DocForwardParams implements Parcelable {

    /** A file (true), else a document or, with isFolder, a folder. */
    public boolean isFile;
    public boolean isFolder;
    public String docId;
    public String fileId;
    public String docTitle;
    public String docAuthor;
    public int docType;
    public String thumbUrl;
    public long docCreatorVid;
    /** The sharing right the forward sets (1 everyone, 2 all members, 5 group, 201 someone ...). */
    public int authType;
    /** The rights the sender may hand out, in the order the chooser offers them. */
    public int[] allowShareAuthList = new int[0];
    /** Whether the sender may change the document's sharing right at all. */
    public boolean hasAuthAbility;
    /** The sender's own right on the document. */
    public int selfAuth;

    public DocForwardParams() {
    }

    protected DocForwardParams(Parcel in) {
        isFile = in.readByte() != 0;
        isFolder = in.readByte() != 0;
        docId = in.readString();
        fileId = in.readString();
        docTitle = in.readString();
        docAuthor = in.readString();
        docType = in.readInt();
        thumbUrl = in.readString();
        docCreatorVid = in.readLong();
        authType = in.readInt();
        allowShareAuthList = in.createIntArray();
        hasAuthAbility = in.readByte() != 0;
        selfAuth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isFile ? (byte) 1 : (byte) 0);
        dest.writeByte(isFolder ? (byte) 1 : (byte) 0);
        dest.writeString(docId);
        dest.writeString(fileId);
        dest.writeString(docTitle);
        dest.writeString(docAuthor);
        dest.writeInt(docType);
        dest.writeString(thumbUrl);
        dest.writeLong(docCreatorVid);
        dest.writeInt(authType);
        dest.writeIntArray(allowShareAuthList);
        dest.writeByte(hasAuthAbility ? (byte) 1 : (byte) 0);
        dest.writeInt(selfAuth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocForwardParams> CREATOR = new Creator<DocForwardParams>() {
        @Override
        public DocForwardParams createFromParcel(Parcel in) {
            return new DocForwardParams(in);
        }

        @Override
        public DocForwardParams[] newArray(int size) {
            return new DocForwardParams[size];
        }
    };
}
