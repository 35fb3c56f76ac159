/*
 * Gathers static helpers for the product album: opening the album list, loading a picture, sending
 * album contents into a conversation, and handing pictures and text to other apps. Conversation
 * sends go straight to MessageManager and then run the optional callback. Every outward share goes
 * through shareImage, which builds an ACTION_SEND intent and starts it either aimed at one package
 * or through the system chooser. albumText and localPaths derive the text and the local picture
 * paths that most shares use.
 */
package com.tencent.wework.customerservice.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.customerservice.controller.ProductAlbumListActivity
import com.tencent.wework.foundation.model.pb.ProductAlbum
import com.tencent.wework.msg.model.MessageManager
import unnamed.BitmapUtil3
import unnamed.DialogHelper2
import unnamed.ImageTextInfo
import unnamed.PosterInfo
import unnamed.StringRes9
import unnamed.ToastUtil

/**
 * The product album's ways out: the album list, an album's pictures, and its shares (to a conversation, as
 * a message, or its rendered poster and image-text picture handed to the chosen target).
 */
class ProductAlbumUtil {
    companion object {
        /** The albums of the corp (type 1). */
        const val ALBUM_TYPE_CORP = 1
        /**
         * The package that aims a share straight at Weixin instead of at a chooser.
         */
        private const val WEIXIN_PACKAGE = "com.tencent.mm"

        @JvmStatic
        fun openProductAlbum(context: Context) {
            startMainPage(context, ALBUM_TYPE_CORP)
        }

        @JvmStatic
        fun startMainPage(context: Context, albumType: Int) {
            // Opens the list for the given album type; ALBUM_TYPE_CORP is the only value defined
            // here.
            WwUtil.startActivitySafely(context, ProductAlbumListActivity.createIntent(context, albumType))
        }

        /** A local picture by its path, else the engine's file by its id. */
        @JvmStatic
        fun loadAlbumImage(view: PhotoImageView, file: ProductAlbum.ProductPictureAlbumFile) {
            // An empty local path makes the view get the file id instead.
            val path = file.filePath.toUtf8String()
            view.setImage(if (path.isNotEmpty()) path else file.c2CFileid.toUtf8String())
        }

        private fun albumText(album: ProductAlbum.ProductPictureAlbumDetail): String {
            val desc = album.item?.decription.toUtf8String()
            val price = album.item?.price ?: 0f
            // A missing item gives price 0. The price goes on its own line with two decimals only
            // when it is above 0, e.g. 12.5 adds a line reading 12.50 in the default locale; with
            // 0 or less, the description stands alone.
            return if (price > 0) desc + "\n" + String.format("%.2f", price) else desc
        }

        /**
         * Keeps only files with a non-empty local path, so the list can be empty.
         */
        private fun localPaths(album: ProductAlbum.ProductPictureAlbumDetail): List<String> =
            album.item?.files.orEmpty().map { it.filePath.toUtf8String() }.filter { it.isNotEmpty() }

        /** Sends the album's pictures to the conversation. */
        @JvmStatic
        fun forwardAlbumToConversation(context: Context, conversationId: Long, album: ProductAlbum.ProductPictureAlbumDetail, callback: Runnable?) {
            // One image message per local picture, in file order; the callback runs right after
            // the requests, even when none were sent.
            localPaths(album).forEach { MessageManager.getInstance().sendImageMessage(conversationId, it) }
            callback?.run()
        }

        /** Sends the album's description (and price) to the conversation as a text message. */
        @JvmStatic
        fun shareAlbumAsMessage(context: Context, conversationId: Long, album: ProductAlbum.ProductPictureAlbumDetail, callback: Runnable?) {
            MessageManager.getInstance().sendText(conversationId, albumText(album))
            callback?.run()
        }

        /** Sends the album's cover and its description to the conversation. */
        @JvmStatic
        fun shareAlbumInfoToConversation(context: Context, conversationId: Long, album: ProductAlbum.ProductPictureAlbumDetail, callback: Runnable?) {
            // The first local picture goes first as the cover, if there is one, then the text;
            // with no local picture, only the text is sent.
            localPaths(album).firstOrNull()?.let { MessageManager.getInstance().sendImageMessage(conversationId, it) }
            MessageManager.getInstance().sendText(conversationId, albumText(album))
            callback?.run()
        }

        /** The album's text and cover to Weixin. */
        @JvmStatic
        fun showMiniAppShareMenu(activity: Activity, album: ProductAlbum.ProductPictureAlbumDetail) {
            val builder = CustomDialog.MenuBuilder()
            // A one-item menu; choosing it shares the first local picture, or only the text when
            // there is none, to Weixin.
            builder.addItem(WwUtil.getStringById(StringRes9.album_share_weixin)) {
                shareImage(activity, localPaths(album).firstOrNull(), albumText(album), WEIXIN_PACKAGE)
            }
            DialogHelper2.showMenu(activity, null, builder)
        }

        /** Hands a picture (and text) to another app: the named one, or the one the user picks. */
        private fun shareImage(context: Context, path: String?, text: String?, targetPackage: String?) {
            val intent = Intent(Intent.ACTION_SEND)
            // With no picture, the share is plain text; with one, it is typed as PNG and carries a
            // stream URI, with read permission granted to the receiver.
            intent.type = if (path.isNullOrEmpty()) "text/plain" else "image/png"
            if (!path.isNullOrEmpty()) {
                intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(path))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
            // A named package gets the intent directly; with none, the system chooser lets the
            // user pick.
            targetPackage?.let { intent.setPackage(it) }
            WwUtil.startActivitySafely(context, if (targetPackage == null) Intent.createChooser(intent, null) else intent)
        }

        /**
         * The first file's path, even if empty; an empty path makes shareImage send text only.
         */
        private fun imageTextPath(info: ImageTextInfo): String? =
            info.albumDetail.item?.files?.firstOrNull()?.filePath?.toUtf8String()

        @JvmStatic
        fun selectAlbumForwardTarget(context: Context, info: ImageTextInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            // Like the next two, goes to the chooser with the image-text picture and the album
            // text; the album's own files don't supply the picture.
            shareImage(context, imageTextPath(info), albumText(album), null)
        }

        @JvmStatic
        fun sendAlbumToPersonalGroup(context: Context, info: ImageTextInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            shareImage(context, imageTextPath(info), albumText(album), null)
        }

        @JvmStatic
        fun sendAlbumAsGroupMessage(context: Context, info: ImageTextInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            shareImage(context, imageTextPath(info), albumText(album), null)
        }

        @JvmStatic
        fun sendAlbumToMoments(context: Context, info: ImageTextInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            // The same share, aimed at Weixin instead of the chooser.
            shareImage(context, imageTextPath(info), albumText(album), WEIXIN_PACKAGE)
        }

        @JvmStatic
        fun forwardPosterToConversation(context: Context, poster: PosterInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            // Posters are shared as a picture with no text; this one and the next two go through
            // the chooser.
            shareImage(context, poster.path, null, null)
        }

        @JvmStatic
        fun sendPosterToPersonalGroup(context: Context, poster: PosterInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            shareImage(context, poster.path, null, null)
        }

        @JvmStatic
        fun sendPosterToGroup(context: Context, poster: PosterInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            shareImage(context, poster.path, null, null)
        }

        @JvmStatic
        fun sendPosterToMoments(context: Context, poster: PosterInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            // Both Weixin-bound poster shares make the same call.
            shareImage(context, poster.path, null, WEIXIN_PACKAGE)
        }

        @JvmStatic
        fun sharePosterToWeixin(context: Context, poster: PosterInfo, album: ProductAlbum.ProductPictureAlbumDetail) {
            shareImage(context, poster.path, null, WEIXIN_PACKAGE)
        }

        /** Copies the poster into the phone's gallery. */
        @JvmStatic
        fun savePosterToLocal(context: Context, poster: PosterInfo) {
            try {
                // Only a FileNotFoundException is caught: it is logged and no toast is shown,
                // while any other exception reaches the caller.
                BitmapUtil3.saveImageToGallery(context, poster.path)
                ToastUtil.showToastResource(StringRes9.album_poster_saved)
            } catch (e: java.io.FileNotFoundException) {
                ToastUtil.logWarn("savePosterToLocal ${e.message}")
            }
        }
    }
}
