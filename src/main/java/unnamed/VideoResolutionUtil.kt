package unnamed

import com.tencent.trtc.TRTCCloudDef
import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** The engine's encoder settings from the living's encode parameters. */
object VideoResolutionUtil {
    /** The resolution the living gives, in portrait (mode 1) or landscape (mode 0). */
    fun toEncParam(param: GroupliveCgi.LiveTRTCEncodeParam, portrait: Boolean): TRTCCloudDef.TRTCVideoEncParam {
        val enc = TRTCCloudDef.TRTCVideoEncParam()
        enc.videoResolution = param.videoResolution
        enc.videoResolutionMode = if (portrait) 1 else 0
        return enc
    }

    /** The encoder of a member on the mic (isAnchor false) or of the anchor: the same resolution either way. */
    fun buildEncParam(param: GroupliveCgi.LiveTRTCEncodeParam, isAnchor: Boolean, portrait: Boolean): TRTCCloudDef.TRTCVideoEncParam =
        toEncParam(param, portrait)

    /**
     * The engine resolution's short side over its long side: the square ones (below 50) 1, the 4:3 ones (50 on) 0.75,
     * the 16:9 ones (100 on) 0.5625.
     */
    fun getAspectRatio(videoResolution: Int): Float = when {
        videoResolution < 50 -> 1f
        videoResolution < 100 -> 3f / 4f
        else -> 9f / 16f
    }
}
