package unnamed

/** The audience's room engine, under the names its callers give it. */
typealias LivePlayerManager = TrtcManager
typealias LiveAudienceRoomEngine = TrtcManager
typealias GroupLiveRoomManager = TrtcManager

/** What the live checks answer: the viewer went back into the live it had left (not 0, so the caller goes no further). */
enum class LiveCheckResult(val value: Int) { EndReenterCheck(-6) }

val ErrCode_EndReenterCheck = LiveCheckResult.EndReenterCheck

/** The live category whose anchors sign in by a real-name QR code: they go back into the appointment room. */
const val LiveCategory_RealNameQrCode = 4
