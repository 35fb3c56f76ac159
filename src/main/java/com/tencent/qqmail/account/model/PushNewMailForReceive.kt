package com.tencent.qqmail.account.model

/** One new mail reported: received at (seconds), its receivers (lower-case, sorted) and a hash of subject and receivers. */
class PushNewMailForReceive(val receive_time: Int, val to_list: List<String>, val hmac: String)
