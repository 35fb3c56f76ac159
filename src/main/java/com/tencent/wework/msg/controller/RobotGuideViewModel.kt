package com.tencent.wework.msg.controller

import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.weworklocal.foundation.logic.OpenApiService
import unnamed.BaseRepository
import unnamed.RobotListData
import unnamed.RobotListParam
import unnamed.toText

/**
 * The robot guide list's data: pages of the robots the corp offers (the engine's robot list), the robots
 * already in the group ([data2], the list's top section) and the offered robots whose name holds a search
 * key ([searchResult]).
 */
class RobotGuideViewModel : EasyViewModel<RobotListParam, RobotListData>() {
    val data2: MutableLiveData<RobotListData> = MutableLiveData()
    val searchResult: MutableLiveData<RobotListData> = MutableLiveData()

    override fun initEaysRepository(): BaseRepository<RobotListParam, RobotListData> = RobotRepository()

    /** The group's robots (GroupSettingEngine's conversation), from the param's offset, at most its limit. */
    fun refresh(param: RobotListParam) {
        val robots = GroupSettingEngine.getInstance2().getGroupRobots().map { user ->
            user.info.robotProfile ?: RobotProfileProtocol.RobotProfile().apply {
                robotId = user.remoteId
                robotName = user.info.name
            }
        }
        data2.value = RobotListData(robots.drop(param.offset).take(param.limit))
    }

    /** The offered robots whose name holds key (any case). */
    fun search(key: String) {
        fetch(0, Int.MAX_VALUE, { robots ->
            searchResult.value = RobotListData(robots.filter { it.robotName.toText().contains(key, ignoreCase = true) })
        }, { _, _ -> searchResult.value = RobotListData(emptyList()) })
    }

    private class RobotRepository : BaseRepository<RobotListParam, RobotListData>() {
        override fun requestData(param: RobotListParam, callback: (RobotListData) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            fetch(param.offset, param.limit, { callback(RobotListData(it)) }, errorCallback)
        }

        override fun loadMoreData(param: RobotListParam?, offset: Any?, callback: (RobotListData) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            val from = param?.offset ?: (offset as? Int ?: 0)
            fetch(from, param?.limit ?: 200, { callback(RobotListData(it)) }, errorCallback)
        }
    }

    companion object {
        private fun fetch(offset: Int, limit: Int, callback: (List<RobotProfileProtocol.RobotProfile>) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            OpenApiService.getService().GetBotList(0, offset, limit) { errorCode, data ->
                if (errorCode != 0 || data == null) {
                    errorCallback(errorCode, null)
                } else {
                    callback(WwOpenapi.GetRobotListRsp.parseFrom(data).list.mapNotNull { it.profile })
                }
            }
        }
    }
}
