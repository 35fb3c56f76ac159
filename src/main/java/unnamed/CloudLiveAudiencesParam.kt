package unnamed

import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** The living whose audience is listed (null: the living the room holds). */
class CloudLiveAudiencesParam(val livingId: Long?)

/** The audience of a living: the online list the live service gave. */
class CloudLiveAudiencesResult(val onlineRsp: GroupliveCgi.GetLivingOnlineRsp)

/** The audience list's request and page under the names its view model uses. */
typealias CloudLiveAudienceRequest = CloudLiveAudiencesParam
typealias CloudLiveAudienceItem = CloudLiveAudiencesResult
typealias OnlineListData = CloudLiveAudiencesResult

/** One watcher of the audience list's rows. */
class WatcherItem(val watcher: GroupliveCgi.Watcher)
