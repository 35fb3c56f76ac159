package com.tencent.wework.qydisk.model;

import java.io.Serializable;

/** What a disk screen answers its caller with: the object (file or space) it acted on. */
public class SelectResult implements Serializable {
    public String objectid;
}
