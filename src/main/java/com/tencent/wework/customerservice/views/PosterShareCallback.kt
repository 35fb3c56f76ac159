/*
 * Handles the share callback for a product album poster: the action fixed at construction selects
 * one of six ProductAlbumUtil operations, run with the dialog's context, and each is followed by a
 * report whose first code is 2.
 */
package com.tencent.wework.customerservice.views

import com.tencent.wework.customerservice.model.ProductAlbumUtil
import unnamed.ProductAlbumReporter
import unnamed.ImageTextInfo
import unnamed.PosterInfo
import unnamed.PosterListener

class PosterShareCallback(private val action: Int, private val dialog: ProductAlbumShareDialog) : PosterListener {
    override fun onShare(posterInfo: PosterInfo, imageTextInfo: ImageTextInfo) {
        // Actions 1 to 6 map to forwarding to a conversation, personal group, group, moments,
        // Weixin and saving locally; other values are ignored.
        when (action) {
            1 -> {
                ProductAlbumUtil.forwardPosterToConversation(
                    this.dialog.context,
                    posterInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(2, 1, 1, this.dialog.albumDetail)
            }
            2 -> {
                ProductAlbumUtil.sendPosterToPersonalGroup(
                    this.dialog.context,
                    posterInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(2, 1, 2, this.dialog.albumDetail)
            }
            3 -> {
                ProductAlbumUtil.sendPosterToGroup(
                    this.dialog.context,
                    posterInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(2, 1, 3, this.dialog.albumDetail)
            }
            4 -> {
                ProductAlbumUtil.sendPosterToMoments(
                    this.dialog.context,
                    posterInfo,
                    this.dialog.albumDetail
                )
                // Report codes for actions 4 and 5 are swapped: moments reports 5 and Weixin
                // reports 4.
                ProductAlbumReporter.report(2, 1, 5, this.dialog.albumDetail)
            }
            5 -> {
                ProductAlbumUtil.sharePosterToWeixin(
                    this.dialog.context,
                    posterInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(2, 1, 4, this.dialog.albumDetail)
            }
            6 -> {
                // Saving locally needs only the poster, but the report still passes the dialog's
                // album detail.
                ProductAlbumUtil.savePosterToLocal(this.dialog.context, posterInfo)
                ProductAlbumReporter.report(2, 1, 6, this.dialog.albumDetail)
            }
        }
    }
}
