package com.tencent.qqmail.utilities.osslog;

/** The OSS report group of the global search's mail results (its class names the group). */
public final class WWSearchOssDefine {
    private WWSearchOssDefine() {
    }
}
