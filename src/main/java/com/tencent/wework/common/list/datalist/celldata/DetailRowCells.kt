package com.tencent.wework.common.list.datalist.celldata

import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.DrawableIds
import unnamed.DrawableParam
import unnamed.ListItemData
import unnamed.PhotoData
import unnamed.TextData

// The detail pages' forms of the shared rows: each row is told apart by its id and drawn from its pieces, in order
// (a picture, texts, member pictures, texts at its right and a picture at its end).

/** A row drawn from its pieces. */
interface DetailRow {
    fun rowParts(): List<Part>
}

/** The row of a [DetailRow]'s data. */
class DetailRowCell(data: CellData) : PartsCell<CellData>(data, parts = { (it as DetailRow).rowParts() })

private fun text(options: ButtonOptions?): Part? = options?.let { Part.Text(it) }
private fun picture(param: DrawableParam?): Part? = param?.let { p -> Part.Image({ view -> p.applyTo(view) }) }
private fun picture(item: ListItemData?): Part? = item?.let { p -> Part.Image({ view -> p.applyTo(view) }) }
private fun avatars(urls: List<String>?, size: Int?): List<Part> = urls.orEmpty().map { url ->
    val photo = PhotoData(url, DrawableIds.DEFAULT_PHOTO, size, size)
    Part.Image({ view -> photo.applyTo(view) }, size ?: com.tencent.wework.common.utils.dpToPx(24))
}

/** A button as a row's button, keeping the text's own look. */
class OptionsButtonConfig(val options: ButtonOptions) : ButtonConfig(options.text, options.onClick) {
    override fun toOptions(): ButtonOptions = options
}

private fun ButtonOptions.asButton(): ButtonConfig = OptionsButtonConfig(this)

private class IdMultiButtonCellData(private val cellId: String, buttons: List<ButtonConfig>) : MultiButtonCellData(buttons) {
    override fun getId(): String = cellId
    override fun getDataId(): String = cellId
}

/** A button row: its main button, then up to two text buttons. */
fun MultiButtonCellData(id: String, title: CharSequence?, subTitle: CharSequence?, main: ButtonConfig?,
                        primary: ButtonOptions?, secondary: ButtonOptions?): MultiButtonCellData =
    IdMultiButtonCellData(id, listOfNotNull(title?.let { ButtonConfig(it) }, subTitle?.let { ButtonConfig(it) }, main,
        primary?.asButton(), secondary?.asButton()))

fun MultiButtonCellData(id: String, headerOptions: ButtonConfig?, footerOptions: ButtonOptions?): MultiButtonCellData =
    IdMultiButtonCellData(id, listOfNotNull(headerOptions, footerOptions?.asButton()))

fun MultiButtonCellData(key: String, config: ButtonConfig): MultiButtonCellData = IdMultiButtonCellData(key, listOf(config))

private class IdAllButtonCellData(private val cellId: String, buttons: List<ButtonConfig>) : AllButtonCellData(buttons) {
    override fun getId(): String = cellId
    override fun getDataId(): String = cellId
}

/** A row of up to five buttons side by side. */
fun AllButtonCellData(id: String, button1: ButtonOptions?, button2: ButtonOptions?, button3: ButtonOptions?,
                      button4: ButtonOptions?, button5: ButtonOptions?): AllButtonCellData =
    IdAllButtonCellData(id, listOfNotNull(button1, button2, button3, button4, button5).map { it.asButton() })

/** A detail row of member pictures: a title, the pictures, texts and a picture at its end. */
class DetailImageListCellData(
    private val cellId: String,
    val title: ButtonOptions?,
    val titleIcon: DrawableParam? = null,
    val pictures: List<ListItemData> = emptyList(),
    val avatarUrls: List<String> = emptyList(),
    val pictureSize: Int? = null,
    val desc: ButtonOptions? = null,
    /** The text at the row's right (its text may change after the row is made). */
    val rightText: TextData? = null,
    val right: DrawableParam? = null,
    val subList: List<ListItemData> = emptyList(),
) : CommonImageListCellData(pictures), DetailRow {
    override fun getId(): String = cellId
    override fun getDataId(): String = cellId

    override fun rowParts(): List<Part> = listOfNotNull(picture(titleIcon), text(title)) + pictures.mapNotNull { picture(it) } +
        avatars(avatarUrls, pictureSize) + listOfNotNull(text(desc), text(rightText)) + subList.mapNotNull { picture(it) } +
        listOfNotNull(picture(right))
}

private fun ButtonOptions.asTextData(): TextData = TextData(text = text, textSize = textSize, textColor = textColor,
    padding = padding ?: textPadding).also { it.margin = margin; it.onClick = onClick }

fun CommonImageListCellData(id: String, title: ButtonOptions?, icon: ButtonOptions?, subTitle: ButtonOptions?,
                            desc: ButtonOptions?, right: DrawableParam?): CommonImageListCellData =
    DetailImageListCellData(id, title, desc = desc, right = right, rightText = (icon ?: subTitle)?.asTextData())

@JvmName("detailImageListWithPictures")
fun CommonImageListCellData(id: String, title: ButtonOptions? = null, pictures: List<ListItemData>? = null, rightText: ButtonOptions? = null,
                            rightIcon: DrawableParam? = null, headerOptions: ButtonOptions? = null, subListData: List<ListItemData>? = null,
                            infoButtonOptions: ButtonOptions? = null, image: DrawableParam? = null): DetailImageListCellData =
    DetailImageListCellData(id, title ?: headerOptions, titleIcon = image, pictures = pictures.orEmpty(), desc = infoButtonOptions,
        rightText = rightText?.asTextData(), right = rightIcon, subList = subListData.orEmpty())

@JvmName("detailImageListWithAvatars")
fun CommonImageListCellData(mCellID: String, mLeftContent: ButtonOptions?, mIconUrls: List<String>?,
                            mRightContent: ButtonOptions?, mRightActionIcon: DrawableParam?): CommonImageListCellData =
    DetailImageListCellData(mCellID, mLeftContent, avatarUrls = mIconUrls.orEmpty(), desc = mRightContent, right = mRightActionIcon)

fun CommonImageListCellData(id: String, titleRes: ButtonOptions?, titleDrawableParam: DrawableParam?, iconListRes: List<String>?,
                            descRes: ButtonOptions?, moreIconRes: DrawableParam?, avatarSizeDp: Int): CommonImageListCellData =
    DetailImageListCellData(id, titleRes, titleIcon = titleDrawableParam, avatarUrls = iconListRes.orEmpty(), pictureSize = avatarSizeDp,
        desc = descRes, right = moreIconRes)

/** A detail row of texts: a label, its value and what follows at its right. */
class DetailTextsCellData(private val cellId: String, private val pieces: List<Any?>) :
    MultiTextPackedCellData(pieces.filterIsInstance<ButtonOptions>(), cellId), DetailRow {
    override fun getId(): String = cellId
    override fun getDataId(): String = cellId

    override fun rowParts(): List<Part> = pieces.mapNotNull {
        when (it) {
            is ButtonOptions -> text(it)
            is DrawableParam -> picture(it)
            is ListItemData -> picture(it)
            else -> null
        }
    }
}

fun MultiTextPackedCellData(id: String = "", leftRes: ButtonOptions? = null, rightRes: ButtonOptions? = null,
                            headOptions: ButtonOptions? = null, tailOptions: ButtonOptions? = null, dataId: String? = null,
                            firstCellViewData: ButtonOptions? = null, thirdCellViewData: ButtonOptions? = null,
                            leftSection: ButtonOptions? = null, rightTitle: ButtonOptions? = null, rightSubTitle: ButtonOptions? = null,
                            rightDrawable: DrawableParam? = null, vararg none: Unit): MultiTextPackedCellData =
    DetailTextsCellData(dataId ?: id, listOf(leftRes, headOptions, firstCellViewData, leftSection, rightRes, tailOptions, thirdCellViewData,
        rightTitle, rightSubTitle, rightDrawable))

/** A text row made from its row view's text. */
fun TextCellData(cellViewData: ButtonOptions, vararg none: Unit): TextCellData = TextCellData(data = cellViewData)

/** A picture and a text in a row; [readOnly] rows take no tap of their own. */
fun PhotoTextCellData(id: String, photo: ListItemData?, text: ButtonOptions?, readOnly: Boolean): PhotoTextCellData =
    PhotoTextCellData(id, photo = photo, midText1 = text).also { if (readOnly) it.cellViewData.setClickListener(null) }

fun PhotoTextCellData(dataId: String, firstCellViewData: ListItemData?, secondCellViewData: ButtonOptions?, vararg none: Unit): PhotoTextCellData =
    PhotoTextCellData(dataId, photo = firstCellViewData, midText1 = secondCellViewData)

/** A text row with a picture at its end. */
fun ImgPhotoTextImgCellData(id: String, text: ButtonOptions?, imgRight: DrawableParam?, vararg none: Unit): ImgPhotoTextImgCellData =
    ImgPhotoTextImgCellData(topButtonOptions = text, imgRightOptions = imgRight, key = id)

/** A text row's text, changed in place: [unnamed.update] shows the change on its bound view. */
class TextOption(val options: ButtonOptions) : unnamed.Updatable {
    var text: CharSequence?
        get() = options.text
        set(value) { options.text = value }
    var margin: android.graphics.Rect?
        get() = options.margin
        set(value) { options.margin = value }

    override fun refresh() {
        options.boundView?.let { options.applyTo(it) }
    }
}

fun TextCellData.getTextOption(): TextOption = TextOption(data ?: ButtonOptions())
