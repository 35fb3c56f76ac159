package com.tencent.qqmail.xmail.datasource.net.model.ftn

import com.tencent.qqmail.xmail.datasource.net.model.xmftncomm.FtnFileInfo

/** The xmail server's list of the account's transfer station files. */
class ListRsp {
    var file_info: ArrayList<FtnFileInfo>? = null
}

/** A file made in the station: its id, and the key, kind, host and port its bytes are uploaded with. */
class CreateRsp {
    var fileid: String? = null
    var upload_key: String? = null
    var upload_type: Int = 0
    var ip: String? = null
    var port: String? = null
}

/** The station account: longest and default keeping (days), capacity and used space (bytes), file limit, status. */
class UserinfoRsp {
    var max_expire_days: Int = 0
    var expire_days: Long = 0
    var capacity: Float = 0f
    var used_space: Long = 0
    var file_limit: Long = 0
    var status: Int = 0
}

/** Files deleted from the station. */
class DelRsp

/** Files kept longer. */
class RenewRsp

/** Another's station file saved into the account's station. */
class TransferRsp
