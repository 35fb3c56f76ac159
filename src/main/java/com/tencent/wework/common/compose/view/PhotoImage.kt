package com.tencent.wework.common.compose.view

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.tencent.wework.common.compose.util.defaultPhotoStyle
import unnamed.DefaultPhotoLoader
import unnamed.DrawableIds
import unnamed.FileCacheManager2
import unnamed.NoopPhotoLoader
import unnamed.PhotoImageState
import unnamed.PhotoLoader
import unnamed.Placeholders
import unnamed.applyPhotoStyle

/*
 * 定义图片相关的Composable方法
 */

// 引用资源的Image
@Composable
fun PhotoImage(
    resId: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier.applyPhotoStyle(defaultPhotoStyle()),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    Image(
        painterResource(id = resId),
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}

// 需要加载好数据的Image
@Composable
fun PhotoImage(
    data: PhotoImageState?
) {
    // A null state draws nothing.
    data?.let {
        // Until loaded, nothing is drawn at all, not even a fallback resource.
        if (!data.isLoaded()) {
            return
        }

        // A placeholder state also draws nothing here.
        if (data.shouldShowPlaceholder()) {
            return
        }

        // A ready painter takes precedence over url and resId.
        if (data.painter != null) {
            Image(
                painter = data.painter!!,
                contentDescription = data.contentDescription,
                modifier = data.modifier,
                alignment = data.alignment,
                contentScale = data.contentScale,
                alpha = data.alpha,
                colorFilter = data.colorFilter
            )
        } else {
            // Delegates with the default photoLoader, so the url is fetched, with resId shown
            // until it loads.
            PhotoImage(
                url = data.url,
                resId = data.resId,
                contentDescription = data.contentDescription,
                modifier = data.modifier,
                alignment = data.alignment,
                contentScale = data.contentScale,
                alpha = data.alpha,
                colorFilter = data.colorFilter,
                filterQuality = data.filterQuality
            )
        }
    }
}

/**
Loads a photo from [url] with [photoLoader] and shows it. The drawable resource [resId] is shown
while the url is empty or no image has been loaded yet.

@param url the url of the image to load
@param resId resId of the fallback image shown until the image of [url] has been loaded
@param photoLoader the PhotoLoader instance to be used to load the image
@param contentDescription text used by accessibility services to describe what this image represents.
 This should always be provided unless this image is used for decorative purposes, and does not represent
 a meaningful action that a user can take.
@param modifier Modifier used to adjust the layout algorithm or draw decoration content
@param alignment the alignment to align both the fallback & content to be placed
@param contentScale optional ContentScale to apply to both the fallback & content
@param alpha optional opacity to be applied to both fallback & content
@param colorFilter optional ColorFilter to apply for fallback & content when rendered
@param filterQuality sampling quality used when drawing the loaded bitmap
 */
@Composable
fun PhotoImage(
    url: String,
    resId: Int = DrawableIds.defaultPhoto,
    photoLoader: PhotoLoader = DefaultPhotoLoader.Instance,
    contentDescription: String? = null,
    modifier: Modifier = Modifier.applyPhotoStyle(defaultPhotoStyle()),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    // Placeholders.Empty is the "nothing loaded" marker. It survives recomposition, so a loaded
    // image is not refetched.
    var urlPainter: Painter by remember {
        mutableStateOf<Painter>(Placeholders.Empty)
    }
    run {
        // An empty url clears any earlier image so the fallback resource shows again, and no load
        // is started.
        if (url.isEmpty()) {
            urlPainter = Placeholders.Empty
        } else {
            // Keyed on url only: a new url cancels the running load and starts another, but the
            // previous image stays on screen until the new one supplies a bitmap. Changing
            // photoLoader or filterQuality alone does not restart it.
            LaunchedEffect(url) {
                // The bitmap can arrive through the callback, the return value, or both. Each
                // non-null bitmap replaces the painter, and a null result leaves the current one
                // untouched.
                val urlBitmapDrawable = photoLoader.load(url) { drawable ->
                    drawable?.bitmap?.asImageBitmap()?.let {
                        // filterQuality is captured when the effect starts, so a later change
                        // applies only after the next url change.
                        urlPainter = BitmapPainter(it, filterQuality = filterQuality)
                    }
                }
                urlBitmapDrawable?.bitmap?.asImageBitmap()?.let {
                    urlPainter = BitmapPainter(it, filterQuality = filterQuality)
                }
            }
        }
    }

    // Until a bitmap arrives, or while the url is empty, the resId resource is drawn with the same
    // layout parameters.
    if (urlPainter == Placeholders.Empty) {
        Image(
            painterResource(id = resId),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    } else {
        Image(
            painter = urlPainter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }
}

// 按文件id加载的Image，未加载完成时显示resId对应的资源图片
@Composable
fun PhotoImageByFileId(
    fileId: String,
    fileEncryptSize: Long,
    aesKey: String? = null,
    sizeType: Int,
    encryptKey: ByteArray? = null,
    randomKey: ByteArray? = null,
    sessionId: ByteArray? = null,
    md5: ByteArray? = null,
    resId: Int = DrawableIds.defaultPhoto,
    contentDescription: String? = null,
    modifier: Modifier = Modifier.applyPhotoStyle(defaultPhotoStyle()),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) {
    var urlPainter: Painter by remember {
        mutableStateOf<Painter>(Placeholders.Empty)
    }
    run {
        if (fileId.isEmpty()) {
            urlPainter = Placeholders.Empty
        } else {
            // Keyed on fileId only: changing sizeType or any key or size argument for the same
            // fileId does not trigger a reload.
            LaunchedEffect(fileId) {
                FileCacheManager2.getInstance()
                    .loadDrawable(
                        fileId,
                        fileEncryptSize,
                        aesKey,
                        sizeType,
                        encryptKey,
                        randomKey,
                        sessionId,
                        md5
                    ) { _, _, drawable ->
                        drawable?.bitmap?.asImageBitmap()?.let {
                            urlPainter = BitmapPainter(it, filterQuality = filterQuality)
                        }
                    }?.bitmap?.asImageBitmap()?.let {
                        urlPainter = BitmapPainter(it, filterQuality = filterQuality)
                    }
            }
        }
    }

    if (urlPainter == Placeholders.Empty) {
        Image(
            painterResource(id = resId),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    } else {
        Image(
            painter = urlPainter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }
}

@Composable
fun PreviewContactPhoto() {
    PhotoImage(
        url = "",
        resId = DrawableIds.defaultPhoto
    )
}

@Composable
fun PreviewImage() {
    // The url is empty, so the loader is never called and only the resource is drawn.
    PhotoImage(
        url = "", resId = DrawableIds.defaultImage,
        photoLoader = NoopPhotoLoader.Instance
    )
}
