package com.tencent.wework.common.model;

/** What every resource key names: the kind of message it comes from and the local file, if any. */
public class ResourceBaseKey implements java.io.Serializable {
    public int mMessageType;
    public String mPath;
}
