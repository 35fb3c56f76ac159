package com.tencent.qqmail.utilities

/** A mail CGI answer: app_code 0 is success, body the answer's data. */
class BaseResponse<T> {
    var app_code: Int = 0
    var body: T? = null
}
