/*
 * Answers a request with the online audience response TrtcManager currently holds, wrapped in a
 * CloudLiveAudiencesResult; loading more is not supported.
 */
package unnamed

import com.tencent.wework.trtc.TrtcManager

object CloudLiveAudiencesRepo : BaseRepository<CloudLiveAudiencesParam, CloudLiveAudiencesResult>() {
  private const val TAG = "CloudLiveAudiencesRepo"
  public override fun requestData(
    param: CloudLiveAudiencesParam,
    callback: (result: CloudLiveAudiencesResult) -> Unit,
    errorCallback: (error: Int, msg: Any?) -> Unit,
  ) {
    // When no response is available, neither callback nor errorCallback is invoked, so the caller
    // gets no reply.
    TrtcManager.getInstance().getLivingOnlineRsp()?.apply {
      callback(CloudLiveAudiencesResult(this))
    }
  }

  public override fun loadMoreData(
    param: CloudLiveAudiencesParam?,
    lastItem: Any?,
    callback: (result: CloudLiveAudiencesResult) -> Unit,
    errorCallback: (error: Int, msg: Any?) -> Unit,
  ) {
    //no use
  }

  /** The repository itself, for callers that reach it as `CloudLiveAudiencesRepo.get()`. */
  fun get(): CloudLiveAudiencesRepo = this
}
