package com.tencent.wework.colleague.controller.postdetail;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.io.Serializable;

/** What the post detail screen opens: the post (its id). */
public class IntentParam implements Serializable {
    public transient ColleagueBbsProtocol.BBSPostId postId;
    /** The post id's bytes, as the intent carries it. */
    public byte[] postIdBytes;
    /** Where the post was opened from: 1 a shared post's link, 2 a web page. */
    public int fromScene;
    /** The post's code, when a web page opens it by code instead of by id. */
    public String h5code;
}
