/*
 * Declares the calls the VoIP side makes into the rest of the app, so that side never depends on
 * the app's classes: the app implements every member and passes the object in. The sign-in checks,
 * vid conversion and document sharing answer through Kotlin function callbacks, so their results
 * may arrive after the call returns. The other members give their answer as a return value.
 * Callers should not assume any order between these callbacks and later calls.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.tencent.wework.foundation.callback.CommonResultCallBack
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwPvmerge
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.weworklocal.foundation.model.User
import java.lang.ref.WeakReference

/**
 * What the VoIP module asks the app (the VoIP injection, given to EnterpriseInjector at start): the SaaS sign-in a call
 * needs, voice messages and photos shown in a call, member checks, sessions, and the app's settings and reports.
 */
interface AbstractVoipSdkApi {
    /**
     * The callback receives two Booleans whose meaning the implementation defines; the other two
     * sign-in checks receive only one.
     */
    fun checkSaasLoginForAccept(context: Context, isMeetingType: Boolean, isLocalInterior: Boolean, callback: (Boolean, Boolean) -> Unit)

    fun checkSaasLoginForClickAdd(context: Context, isMeetingType: Boolean, isLocalInterior: Boolean, callback: (Boolean) -> Unit)

    fun checkSaasLoginForMeeting(context: Context, isLocalInterior: Boolean, callback: (Boolean) -> Unit)

    fun playVoiceMessage(info: VoiceMsgInfo, filePath: String, speakerOn: Boolean, listener: PlayerListener): Boolean

    fun getLocalVid(originVid: Long): Long

    /**
     * The caller owns the cache of weak references keyed by String, so a decoded photo is reused
     * while something still holds it and can be collected once nothing does.
     */
    fun loadPhoto(data: ChatMessageData, photoView: ImageView, weakCache: MutableMap<String, WeakReference<BitmapDrawable>>)

    /**
     * Unlike getLocalVid, which returns at once, this conversion answers through the callback.
     */
    fun convertToSaasVid(originVid: Long, callback: (Long) -> Unit)

    fun isPvMergeMembersValid(members: WwPvmerge.PVMergeMemberList): Boolean

    fun isUserListValid(members: List<User>): Boolean

    fun isFeatureDisabled(): Boolean

    fun shareDocument(msgItem: IMsgItem, callback: (String) -> Unit)

    fun getAppName(): String

    fun getVoipPrefix(): String

    fun addPvMergeObserver(observer: IPVMergeServiceObserver)

    fun isOpenNetworklog(): Boolean

    fun isVoipEnabled(): Boolean

    fun isCloudServiceOpen(): Boolean

    /**
     * The callback may be null, and the session's String id is returned directly rather than
     * through it.
     */
    fun createVoipSession(ua: UserAbstract, displayName: String, vid: Long, callback: CommonResultCallBack?): String

    fun isMeetingMembersValid(members: Array<VoipConference.MeetingMember>): Boolean

    /**
     * defaultConv may be null and so may the result, so callers must handle getting no
     * conversation.
     */
    fun getMeetingBarConversation(convId: Long, defaultConv: WwConversation.Conversation?): WwConversation.Conversation?

    fun setReleaseMode(release: Boolean)

    fun reportVoipQuality(itemName: String, type: String)

    fun refreshAudioState()

    fun endCallWithTips(voipState: Int)

    /**
     * isMulti is nullable, so an implementation can receive null as well as true or false for the
     * key.
     */
    fun setMultiFlag(key: String, isMulti: Boolean?)
}
