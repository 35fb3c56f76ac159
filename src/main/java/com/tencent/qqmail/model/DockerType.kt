package com.tencent.qqmail.model

/** Which requests a test server (docker) takes: the mail CGIs, or the mail's web pages. */
enum class DockerType(val type: Int) {
    CGI(1),
    H5(2)
}
