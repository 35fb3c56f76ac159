package com.tencent.wework.colleague.controller.postdetail;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.io.Serializable;

/** What the post detail screen opens: the post (its id). */
public class IntentParam implements Serializable {
    public transient ColleagueBbsProtocol.BBSPostId postId;
    /** The post id's bytes, as the intent carries it. */
    public byte[] postIdBytes;
}
