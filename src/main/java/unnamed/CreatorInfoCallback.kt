package unnamed

import com.tencent.weworklocal.foundation.model.User

/** Receives an event creator's name, contact and photo as they are found. */
interface CreatorInfoCallback {
    fun onCreatorLoaded(creatorName: String?, creator: User?)
    fun onHeadUrlLoaded(creatorPhotoUrl: String?)
}
