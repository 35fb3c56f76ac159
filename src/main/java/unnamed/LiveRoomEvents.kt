package unnamed

import com.tencent.trtc.TRTCCloudDef

/** A user's stream of a type became available or not (byUser: the user turned it). */
open class VideoStatusEvent(val userId: String, val streamType: Int, val isAvailable: Boolean, val isByUser: Boolean)

/** A user's stream is to be drawn in a render mode. */
class RenderModeEvent(val userId: String, val streamType: Int, val renderMode: Int)

/** A user's audio or video became available or not. */
class UserAvailableEvent(val userId: String, val isAvailable: Boolean)

/** The network quality of the account and of the others in the room. */
class NetworkQualityEvent(val localQuality: TRTCCloudDef.TRTCQuality, val remoteQualities: ArrayList<TRTCCloudDef.TRTCQuality>)

/** The voice volumes of the users speaking. */
class UserVoiceVolumeEvent(val volumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>)

/** The voice volumes of the users speaking, and the room's total volume. */
class VolumeEvent(val volumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, val totalVolume: Int)

/** The anchor's invite to (or setting of) a mic member onto the big video, and its status. */
class MicBigVideoEvent(val info: com.tencent.wework.foundation.model.pb.GroupliveCgi.MicBigVideoInfo?, val status: Int)
