package com.tencent.wework.msg.groupnotification

object UIConstant {
    /** An upload that did not finish, for no reason known. */
    const val FTN_ERROR_CODE_UNKNOWN = -1
}
