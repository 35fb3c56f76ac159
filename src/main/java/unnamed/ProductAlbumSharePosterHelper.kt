/*
 * Builds a share poster and a reduced image-text picture for a product album entry by inflating a
 * layout off-screen and drawing it into bitmaps saved as PNG files. inflateLayout must run first:
 * it lays out the root and starts two async loads, the product image and the QR code. Each
 * callback sets its flag and calls renderIfReady, which renders on a background thread once both
 * flags are set. Rendering draws the full poster and hands it to bitmap listeners. It then hides
 * price and description, swaps the tip text, re-measures and draws again for the image-text
 * version, and notifies poster listeners on the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.protobuf.nano.MessageNano
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.customerservice.model.ProductAlbumUtil
import com.tencent.wework.foundation.logic.ProductAlbumService
import com.tencent.wework.foundation.model.pb.ProductAlbum
import com.tencent.wework.login.api.IAccount

class ProductAlbumSharePosterHelper(
    private var context: Context,
    private var albumDetail: ProductAlbum.ProductPictureAlbumDetail,
) {

    /**
     * Set only after the QR code bitmap is decoded and shown; it is one of the two render
     * preconditions.
     */
    private var qrcodeReady: Boolean = false
    /**
     * Set when the product image load ends, whether it succeeded or not.
     */
    private var imageLoaded: Boolean = false

    /**
     * Per-user cache path for the full poster, keyed by picture id and built at construction from
     * the logged-in account.
     */
    private var posterPath: String =
        FileUtil.CachePaths.tempImageCachePath + MK.service(IAccount::class.java)
            .loginUserId + "/" + albumDetail.picId + "_Poster.png"
    private var imageTextPath: String =
        FileUtil.CachePaths.tempImageCachePath + MK.service(IAccount::class.java)
            .loginUserId + "/" + albumDetail.picId + "_ImageText.png"
    /**
     * Set on the main thread just before poster listeners run; listeners added later are answered
     * at once.
     */
    private var posterReady: Boolean = false
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * Set on the main thread just before bitmap listeners receive the full poster bitmap.
     */
    private var bitmapReady: Boolean = false
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * Written on the background render thread before the main-thread notification reads it.
     */
    private var posterResult: PosterInfo? = null
    private var shareInfo: ImageTextInfo? = null
    private val posterListeners = ArrayList<PosterListener>()
    private val bitmapListeners = ArrayList<BitmapListener>()
    private var rootLayout: ConstraintLayout? = null
    private var bitmap: Bitmap? = null
    /**
     * Guards inflateLayout, so the layout and both async loads start only once.
     */
    private var inflated: Boolean = false

    /**
     * Replays a finished result to late listeners; queued listeners are called by
     * notifyPosterListeners.
     */
    fun addPosterListener(listener: PosterListener) {
        if (posterReady) {
            listener.onPosterReady(posterResult!!, shareInfo!!)
        } else {
            posterListeners.add(listener)
        }
    }

    fun addBitmapListener(listener: BitmapListener) {
        if (bitmapReady) {
            listener.onComplete(bitmap!!)
        } else {
            bitmapListeners.add(listener)
        }
    }

    /**
     * Called from both async callbacks; rendering starts only when the second of them has
     * finished.
     */
    fun renderIfReady() {
        if (qrcodeReady && imageLoaded && rootLayout != null) {
            ThreadUtil.runInBackground {
                renderPoster()
            }
        }
    }

    private fun renderPoster() {
        // Sizes come from the last measureLayout pass; the coerceAtLeast(1) below avoids a
        // zero-size bitmap, which createBitmap rejects.
        WwLog.logDebug("ProductAlbumSharePosterHelper", "root width ${rootLayout!!.width} -- height ${rootLayout!!.height}")
        // 获取图片，先缓存一张海报
        bitmap = Bitmap.createBitmap(rootLayout!!.width.coerceAtLeast(1),
            rootLayout!!.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap!!)
        rootLayout!!.draw(canvas)
        // Bitmap listeners get the full poster before the PNG is written, so they do not wait on
        // disk I/O.
        ThreadUtil.runOnMainThread {
            notifyBitmapListeners()
        }
        ImageUtils.saveBitmap(posterPath, Bitmap.CompressFormat.PNG, 100, bitmap)
        // Records the saved path together with the bitmap's pixel size.
        posterResult = PosterInfo(posterPath, bitmap!!.width, bitmap!!.height)

        // 加工顶部
        rootLayout!!.findViewById<TextView>(ViewIds.priceText).visibility = TextView.GONE
        // Unit text is looked up null-safely, so a layout without it is still processed.
        rootLayout!!.findViewById<TextView>(ViewIds.priceUnitText)?.visibility = TextView.GONE
        rootLayout!!.findViewById<TextView>(ViewIds.descriptionText).visibility = TextView.GONE
        rootLayout!!.findViewById<TextView>(ViewIds.tipText).text = WwUtil.getStringRes(StringIds.imageTextTip)
        // 再次measure覆盖
        measureLayout()

        // 生成新的bitmap
        val b2 = Bitmap.createBitmap(rootLayout!!.width.coerceAtLeast(1),
            rootLayout!!.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_4444)
        val c2 = Canvas(b2)
        // Draws the trimmed layout into a bitmap sized from the new measurement; with views gone
        // and height AT_MOST, it can be shorter than the poster.
        rootLayout!!.draw(c2)

        ImageUtils.saveBitmap(imageTextPath, Bitmap.CompressFormat.PNG, 100, b2)
        // 开始生成帖子文本和图片信息
        val parcel = MessageNano.toByteArray(albumDetail)
        val albumInfo = ProductAlbum.ProductPictureAlbumDetail.parseFrom(parcel)
        // Clears the first file entry, then points it at the image-text PNG with b2's width and
        // height.
        albumInfo?.item?.files?.get(0)?.clear()
        albumInfo?.item?.files?.get(0)?.filePath = imageTextPath.toByteArray()
        albumInfo?.item?.files?.get(0)?.width = b2.width
        albumInfo?.item?.files?.get(0)?.height = b2.height
        shareInfo = ImageTextInfo(albumInfo)
        // b2 is only needed for saving and its size was already read, so it is recycled here.
        b2.recycle()
        // Poster listeners run on the main thread once both posterResult and shareInfo are set.
        ThreadUtil.runOnMainThread {
            notifyPosterListeners()
        }
    }

    /**
     * The flag is set before the loop, so any listener added afterwards is answered directly
     * instead of queued.
     */
    private fun notifyPosterListeners() {
        posterReady = true
        posterListeners.forEach {
            it.onPosterReady(posterResult!!, shareInfo!!)
        }
    }

    private fun notifyBitmapListeners() {
        bitmapReady = true
        bitmapListeners.forEach {
            it.onComplete(bitmap!!)
        }
    }

    /**
     * Creates rootLayout and starts both async loads; rendering cannot happen before this runs.
     */
    fun inflateLayout() {
        if (inflated) return
        inflated = true
        val inflater = LayoutInflater.from(context)
        rootLayout =
            inflater.inflate(LayoutIds.productAlbumSharePoster, null, false) as ConstraintLayout
        val layout = rootLayout!!

        // 加工顶部
        val priceTxt = layout.findViewById<TextView>(ViewIds.priceText)
        // Price is shown with two decimals, so 12.5 becomes "12.50"; zero or a negative price
        // hides both the price and the unit.
        if (albumDetail.item.price > 0) {
            priceTxt.text = String.format("%.2f", albumDetail.item.price)
            ViewUtil.show(priceTxt)
            rootLayout!!.findViewById<TextView>(ViewIds.priceUnitText)?.visibility = TextView.VISIBLE
        } else {
            ViewUtil.hide(priceTxt)
            rootLayout!!.findViewById<TextView>(ViewIds.priceUnitText)?.visibility = TextView.GONE
        }

        // 描述
        layout.findViewById<TextView>(ViewIds.descriptionText).text = albumDetail.item.decription.toUtf8String()

        // Gives the detached root a size at screen width, because it is never attached to a
        // window.
        measureLayout()

        // 大图
        val imageView = layout.findViewById<PhotoImageView>(ViewIds.productImage)
        imageView.setOnUrlLoadListener(object : PhotoImageView.UrlLoadListener {
            override fun onLoadStart() {
                WwLog.logDebug("ProductAlbumSharePosterHelper", "onUrlLoadStart")
            }

            // Marks the image loaded even when loading fails, so a failed image still lets the
            // poster render.
            override fun onLoadResult(isSuccess: Boolean, error: Int) {
                WwLog.logDebug("ProductAlbumSharePosterHelper", "onUrlLoadEnd")
                imageLoaded = true
                renderIfReady()
            }

        })
        ProductAlbumUtil.loadAlbumImage(imageView, albumDetail.item.files[0])

        // 二维码
        val qrcodeImageView = layout.findViewById<PhotoImageView>(ViewIds.qrcodeImage)

        val meta = ProductAlbum.AlbumMetaInfo()
        meta.albumtype = albumDetail.type
        meta.picId = albumDetail.picId
        // Requests share info for this album's type and picture id; the reply is handled by
        // onQrcodeResponse.
        ProductAlbumService.getService().GetShareInfo(2, meta) { errorCode, msg, rsp ->
            onQrcodeResponse(qrcodeImageView, errorCode, msg, rsp)
        }
    }

    /**
     * Only a zero error code with decodable data sets qrcodeReady; any other outcome leaves it
     * false, and rendering then never starts.
     */
    private fun onQrcodeResponse(imageView: PhotoImageView,
                                 errorCode: Int,
                                 msg: String?,
                                 rsp: ProductAlbum.GetAlbumShareInfoRsp) {
        if (errorCode == 0) {
            val img = rsp.qrcodeData
            val options = BitmapFactory.Options()
            options.inMutable = true
            val bitmap = BitmapFactory.decodeByteArray(img, 0, img.size, options)
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                qrcodeReady = true
                renderIfReady()
            }
        }
    }

    /**
     * Measures at exactly screen width and at most screen height, then lays out at the origin, so
     * the off-screen root can be drawn.
     */
    fun measureLayout() {
        val screenWidth = WwUtil.getScreenWidth().times(1)
        val screenHeight = WwUtil.getScreenHeight().times(1)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        rootLayout!!.measure(widthSpec, heightSpec)
        rootLayout!!.layout(0, 0, rootLayout!!.measuredWidth, rootLayout!!.measuredHeight)
    }

    companion object
}
