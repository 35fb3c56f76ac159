/*
 * Caches group avatar loads that are in progress, keyed by group id and URL list, in a bounded
 * queue of at most 50 GroupAvatar entries. getGroupAvatarBitmap returns a cached bitmap
 * immediately, or starts a load and returns null, with the result delivered later through a
 * callback. When the load finishes, the callback takes the entry back out of the queue.
 * clearGroupAvatar evicts a group's cache only when no matching load is still queued.
 */
package unnamed

import android.graphics.Bitmap
import com.tencent.wework.common.controller.GroupAvatar
import com.tencent.wework.common.imgcache.ImageResizer
import java.util.concurrent.LinkedBlockingQueue

object GroupAvatarCache {
    /**
     * Holds only loads that have started and not yet completed; an entry is added after
     * loadBitmaps() and removed by its completion callback.
     */
    private var avatarQueue = LinkedBlockingQueue<GroupAvatar>(50)
    val DEFAULT_BITMAP_ID = DrawableIds.defaultAvatar

    fun containsAvatar(avatar: GroupAvatar): Boolean {
        return avatarQueue.any {
            avatar.remoteId == it.remoteId && avatar.urls == it.urls
        }
    }

    @JvmStatic
    fun clearGroupAvatar(remoteId: Long, urls: List<String>?) {
        if (urls.isNullOrEmpty()) {
            return
        }

        // A queued entry with the same id and URLs is a load still running, so eviction is skipped
        // for it.
        val maybeAvatar = avatarQueue.find {
            remoteId == it.remoteId && urls == it.urls
        }
        if (maybeAvatar != null) {
            return
        }

        // A throwaway GroupAvatar built from the id and URLs is used only to call evictCache; it
        // is never queued.
        val groupAvatar = GroupAvatar(
            remoteId,
            urls
        )
        groupAvatar.evictCache()
        logDebug("MultiPhotoImageEngineKt", "clearGroupAvatar", remoteId,
            urls?.size
        )
    }

    @JvmStatic
    fun getGroupAvatarBitmap(
        remoteId: Long,
        urls: List<String>?,
        size: Int,
        isSingleCenterMode: Boolean,
        useOri: Boolean,
        backgroundColor: Int,
        defaultBitmapId: Int,
        finishedCallback: GroupAvatarCallback?,
    ): Bitmap? {
        if (urls.isNullOrEmpty()) {
            return ImageResizer.loadBitmap(DEFAULT_BITMAP_ID)
        }

        // The lookup matches on id alone, so a queued entry whose URL list changed is found here
        // and then replaced by a new avatar for the new list.
        val maybeAvatar = avatarQueue.find {
            remoteId == it.remoteId
        }
        val avatar = if (maybeAvatar == null || urls != maybeAvatar.urls) {
            GroupAvatar(
                remoteId,
                urls,
                size,
                isSingleCenterMode,
                useOri,
                backgroundColor,
                defaultBitmapId,
                object : GroupAvatarCallback {
                    override fun onAvatarLoaded(id: Long, photoImageUrlList: List<String>, bitmap: Bitmap?) {
                        // The queued entry is found by id and URL list at completion time. It is
                        // removed before the caller is notified and reset afterwards.
                        val queuedAvatar = avatarQueue.find {
                            id == it.remoteId && urls == it.urls
                        }
                        if (queuedAvatar != null) {
                            avatarQueue.remove(queuedAvatar)
                        }
                        finishedCallback?.onAvatarLoaded(id, photoImageUrlList, bitmap)
                        queuedAvatar?.reset()
                    }
                })
        } else {
            // Reusing the queued entry keeps the callback it was built with; the finishedCallback
            // of this call is not attached to it.
            maybeAvatar
        }

        if (avatar != maybeAvatar && maybeAvatar != null) {
            avatarQueue.remove(maybeAvatar)
        }

        val bitmap = avatar.cachedBitmap
        if (bitmap != null) {
            return bitmap
        }

        // A new load starts only for a freshly built avatar and only while fewer than 50 are
        // queued; with the queue full, nothing loads and null is returned. The size check also
        // keeps add() from throwing on the bounded queue.
        if (avatar != maybeAvatar && avatarQueue.size < 50) {
            avatar.loadBitmaps()

            avatarQueue.add(avatar)
        }

        return null
    }
}
