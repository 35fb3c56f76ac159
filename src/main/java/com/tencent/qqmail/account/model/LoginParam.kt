package com.tencent.qqmail.account.model

/** Where a mail sign-in was started from (from) and the banner that led there (bar_type). */
class LoginParam(var from: Int, var bar_type: Int = 0) {
    var prefillLogin: Boolean = false
}
