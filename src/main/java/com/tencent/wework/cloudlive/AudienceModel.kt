package com.tencent.wework.cloudlive

import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import java.io.Serializable

/**
 * One member of a living's audience as the anchor's menus hand it on: the member's profile (a serialized
 * MICMember.Profile), its user id in the room's engine, its id and its type.
 */
class AudienceModel(val profile: ByteArray, val sdkUserId: String, val userId: Long, val type: Int) : Serializable {

    /** The profile's real name, else its name. */
    val name: String
        get() {
            val p = GroupliveCgi.MICMember.Profile.parseFrom(profile)
            return if (p.realName.isNotEmpty()) toUtf8String(p.realName) else toUtf8String(p.name)
        }
}
