package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The page the file reader's taps (links, menu) come back to while it shows a file. */
public class TbsClickListenerActivity extends SuperActivity {

    /** The keys of the reader's "thirdCtx" that the taps bring back. */
    public static final class Keys {
        public static final String FROM_TYPE = "fromType";
    }
}
