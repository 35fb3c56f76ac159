package unnamed

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import stubs.engine.EngineStore

/**
 * Saves the mini-app plug behind a customer groups' board or QR code: the rooms a scan joins, the
 * code type, and what a room born from the code is named. The engine keeps each plug in table
 * [TABLE_PLUG] and answers its id and the code that the QR image carries.
 */
object ShareService {
    const val TABLE_PLUG = "crm.miniapp.plug"
    const val ERR_NO_ROOM = -2

    class Result(@JvmField val errorCode: Int, @JvmField val response: MessageNano?)

    /** One kept plug: the rooms it joins, its code type, its plug info and code. */
    class Plug(val plugid: Long, val roomIds: List<Long>, val type: Int, val info: WwCustomer.MiniAppPlugInfo, val ctcode: String)

    @JvmStatic
    fun saveBoardPlugInfo(roomIds: List<Long>, type: Int, info: WwCustomer.MiniAppPlugInfo): Result = save(roomIds, type, info)

    @JvmStatic
    fun saveQrPlugInfo(roomIds: List<Long>, type: Int, info: WwCustomer.MiniAppPlugInfo): Result = save(roomIds, type, info)

    /** A room id that names no customer group fails the save. */
    private fun save(roomIds: List<Long>, type: Int, info: WwCustomer.MiniAppPlugInfo): Result {
        val store = EngineStore.get()
        if (roomIds.any { store.find<WwCrmRoom.ServiceRoomData>("crm.room", it) == null }) {
            return Result(ERR_NO_ROOM, CustomerCgi.SaveMiniAppPlugInfoRsp())
        }
        val rsp = CustomerCgi.SaveMiniAppPlugInfoRsp()
        rsp.plugid = store.nextId()
        rsp.ctcode = "ct" + java.lang.Long.toString(rsp.plugid, 36)
        store.put(TABLE_PLUG, rsp.plugid, Plug(rsp.plugid, ArrayList(roomIds), type, info, rsp.ctcode))
        return Result(0, rsp)
    }
}
