package unnamed

import com.tencent.wework.foundation.model.pb.WwOpenapi

/** A request for one of the company's apps, by its id. */
class AppDetailRequest(val appId: Long)

/** The app asked for; null when the company has no such app. */
class AppDetailResponse(val appDetail: WwOpenapi.WSNewCorpAppDetail?)
