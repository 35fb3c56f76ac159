/*
 * Handles the share callback for an album's image-text content, sending it through one of four
 * ProductAlbumUtil paths chosen by the action given at construction and then reporting that share.
 */
package com.tencent.wework.customerservice.views

import com.tencent.wework.customerservice.model.ProductAlbumUtil
import unnamed.ProductAlbumReporter
import unnamed.ImageTextInfo
import unnamed.PosterInfo
import unnamed.PosterListener

class ImageTextShareCallback(private val action: Int, private val dialog: ProductAlbumShareDialog) : PosterListener {
    override fun onShare(posterInfo: PosterInfo, imageTextInfo: ImageTextInfo) {
        // Actions 1 to 4 pick a forward target, personal group, group message or moments; any
        // other value does nothing and reports nothing.
        when (action) {
            1 -> {
                ProductAlbumUtil.selectAlbumForwardTarget(
                    this.dialog.context,
                    imageTextInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(3, 1, 1, imageTextInfo.albumDetail)
            }
            2 -> {
                ProductAlbumUtil.sendAlbumToPersonalGroup(
                    this.dialog.context,
                    imageTextInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(3, 1, 2, imageTextInfo.albumDetail)
            }
            3 -> {
                ProductAlbumUtil.sendAlbumAsGroupMessage(
                    this.dialog.context,
                    imageTextInfo,
                    this.dialog.albumDetail
                )
                ProductAlbumReporter.report(3, 1, 3, imageTextInfo.albumDetail)
            }
            4 -> {
                ProductAlbumUtil.sendAlbumToMoments(
                    this.dialog.context,
                    imageTextInfo,
                    this.dialog.albumDetail
                )
                // Action 4 reports code 5, not 4, and reports take the album detail from
                // imageTextInfo while the sends take the dialog's.
                ProductAlbumReporter.report(3, 1, 5, imageTextInfo.albumDetail)
            }
        }
    }
}
