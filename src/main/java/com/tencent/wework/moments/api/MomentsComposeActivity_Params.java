package com.tencent.wework.moments.api;

import java.io.Serializable;

/** What the moments compose screen is opened with. */
public class MomentsComposeActivity_Params {
    /** Extra key of the compose screen's Param. */
    public static final String EXTRA_PARAM = "moments_compose_param";

    /** The compose screen's start state; an empty post by default. */
    public static class Param implements Serializable {
        public String content = "";
    }
}
