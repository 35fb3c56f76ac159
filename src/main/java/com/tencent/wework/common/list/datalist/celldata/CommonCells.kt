package com.tencent.wework.common.list.datalist.celldata

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.dpToPx
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.DrawableIds
import unnamed.ListItemData
import unnamed.DrawableParam
import unnamed.PhotoData
import com.tencent.wework.common.list.datalist.data.ClickableText

// The shared list's own row kinds. Each data class says what its row shows; its cell lays that out
// as parts (PartsCell). samples() are the catalog's examples of each kind.

private fun sampleText(text: String, size: Int = 16) = ButtonOptions(text = text, textSize = size)

private fun image(item: ListItemData?): Part = Part.Image(item?.let { data -> { view -> data.applyTo(view) } })

private fun button(config: ButtonConfig?): Part = Part.Text(config?.toOptions())

/** One line of text. */
open class TextCellData(val data: ButtonOptions?) : BaseCellData("text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(TextCellData(sampleText("Text")))
    }
}

class TextCell(data: TextCellData) : PartsCell<TextCellData>(data, parts = { listOf(Part.Text(it.data)) })

/** One line of text drawn half see-through (a disabled or secondary row). */
open class AlphaTextCellData(val text: ButtonOptions?, val alpha: Float = 0.5f) : BaseCellData("alpha_text")

class AlphaTextCell(data: AlphaTextCellData) : PartsCell<AlphaTextCellData>(data, parts = { listOf(Part.Text(it.text)) }) {
    override fun onBindViewHolder(holder: unnamed.CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        holder.itemView.alpha = data.alpha
    }
}

/** A text input with its title. */
open class EditTextCellData(val title: ButtonOptions?, var text: String = "", val hint: String? = null) : BaseCellData("edit_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(EditTextCellData(sampleText("Name"), hint = "Type here"))
    }
}

class EditTextCell(data: EditTextCellData) : PartsCell<EditTextCellData>(data, parts = { d ->
    listOf(Part.Text(d.title), Part.Edit(d.text, d.hint) { d.text = it })
})

/** A view the data builds itself (the row's own content). */
open class ComposeCellData private constructor(id: String, val content: (Context) -> View, @Suppress("UNUSED_PARAMETER") keyed: Boolean) :
    BaseCellData(id) {
    constructor(content: (Context) -> View) : this("compose", content, false)

    /** Content written in Compose (the key tells the cell apart from the others of its list). */
    constructor(key: String, composable: @androidx.compose.runtime.Composable () -> Unit) :
        this(key, { context -> androidx.compose.ui.platform.ComposeView(context).apply { setContent(composable) } }, true)

    companion object {
        fun samples(): Array<CellData> = arrayOf(ComposeCellData { TextView(it).apply { text = "Built content" } })
    }
}

class ComposeCell(data: ComposeCellData) : PartsCell<ComposeCellData>(data, parts = { listOf(Part.Custom(it.content)) })

/** A picture alone. */
open class PhotoCellData(val photo: ListItemData?, dataId: String = "photo", val cornerRadius: Int = 0) : BaseCellData(dataId) {
    /** A picture told apart by [dataId], its corners rounded by [cornerRadiusDp]. */
    constructor(dataId: String, photo: PhotoData, cornerRadiusDp: Int) : this(photo.toListItemData(), dataId, dpToPx(cornerRadiusDp))

    /** How two rows of this kind are ordered (null: as given). */
    var comparator: Comparator<Any?>? = null

    companion object {
        fun samples(): Array<CellData> = arrayOf(PhotoCellData(ListItemData(imgId = DrawableIds.demoPhoto)))
    }
}

class PhotoCell(data: PhotoCellData) : PartsCell<PhotoCellData>(data, parts = { listOf(image(it.photo)) }) {
    override fun onBindViewHolder(holder: unnamed.CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        val radius = data.cornerRadius.toFloat()
        (holder.itemView as android.view.ViewGroup).getChildAt(0)?.apply {
            clipToOutline = radius > 0
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }
}

/** Tabs in a row; [selected] is highlighted and a tap selects another. */
open class TabLayoutCellData(val tabs: List<String>, var selected: Int = 0, val onSelect: ((Int) -> Unit)? = null) : BaseCellData("tab_layout") {
    constructor(config: unnamed.TabLayoutConfig) : this(config.items.map { it.title }, config.selected)

    companion object {
        fun samples(): Array<CellData> = arrayOf(TabLayoutCellData(listOf("All", "Unread", "Marked")))
    }
}

class TabLayoutCell(data: TabLayoutCellData) : PartsCell<TabLayoutCellData>(data, parts = { d ->
    d.tabs.mapIndexed { index, title ->
        Part.Text(ButtonOptions(text = title, textSize = if (index == d.selected) 16 else 14,
            onClick = { d.selected = index; d.onSelect?.invoke(index) }))
    }
})

/** A tabbed list's tab row: its cell and the tab selected now. */
interface ITabCellData {
    val cell: CellData
    val selectedIndex: Int
}

/** One tab. */
open class TabCellData(val title: ButtonOptions?, val selected: Boolean = false) : BaseCellData("tab") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(TabCellData(sampleText("Tab"), true), TabCellData(sampleText("Tab", 14)))
    }
}

class TabCell(data: TabCellData) : PartsCell<TabCellData>(data, parts = { listOf(Part.Text(it.title)) }) {
    override fun onBindViewHolder(holder: unnamed.CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        holder.itemView.isSelected = data.selected
    }
}

/** Several texts one under the other. */
open class MultiTextCellData @JvmOverloads constructor(val texts: List<ButtonOptions?>, dataId: String = "multi_text") : BaseCellData(dataId) {
    /** A row of a text and a second text after it, told apart by [dataId]. */
    constructor(dataId: String, text1Data: ButtonOptions?, text2Data: ButtonOptions?) : this(listOf(text1Data, text2Data), dataId)

    companion object {
        fun samples(): Array<CellData> = arrayOf(MultiTextCellData(listOf(sampleText("Title"), sampleText("Subtitle", 12))))
    }
}

class MultiTextCell(data: MultiTextCellData) : PartsCell<MultiTextCellData>(data, LinearLayout.VERTICAL, Gravity.START, { d -> d.texts.map { Part.Text(it) } })

/** Several texts side by side, packed at the start. */
open class MultiTextPackedCellData(val texts: List<ButtonOptions?>, dataId: String = "multi_text_packed") : BaseCellData(dataId) {
    /** A picture at the row's right, after its texts. */
    var rightIconDrawableParam: DrawableParam? = null

    /** A row of one text, told apart by [dataId], with a second text and a picture at its right. */
    constructor(dataId: String, text: ButtonOptions?, rightTextData: ButtonOptions? = null, rightIconDrawableParam: DrawableParam? = null) :
        this(listOfNotNull(text, rightTextData), dataId) {
        this.rightIconDrawableParam = rightIconDrawableParam
    }

    companion object {
        /** A row of one text, told apart by [dataId], with a second text and a picture ([right]) after it. */
        operator fun invoke(dataId: String, text1Data: ButtonOptions?, text2Data: ButtonOptions? = null, right: DrawableParam? = null): MultiTextPackedCellData =
            MultiTextPackedCellData(dataId, text1Data, rightTextData = text2Data, rightIconDrawableParam = right)

        fun samples(): Array<CellData> = arrayOf(MultiTextPackedCellData(listOf(sampleText("Left"), sampleText("Next", 12))))
    }
}

class MultiTextPackedCell(data: MultiTextPackedCellData) : PartsCell<MultiTextPackedCellData>(data, parts = { d ->
    d.texts.map { Part.Text(it) } + listOfNotNull(d.rightIconDrawableParam?.let { p -> Part.Image({ view -> p.applyTo(view) }) })
})

/** Several texts one under the other, centred. */
open class MultiTextCenterCellData(val texts: List<ButtonOptions?>) : BaseCellData("multi_text_center") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(MultiTextCenterCellData(listOf(sampleText("Centred"), sampleText("Below", 12))))
    }
}

class MultiTextCenterCell(data: MultiTextCenterCellData) : PartsCell<MultiTextCenterCellData>(data, LinearLayout.VERTICAL, Gravity.CENTER, { d -> d.texts.map { Part.Text(it) } })

/** Picture, photo, a title with a line under it, and a picture at the right (a pick mark). */
open class ImgPhotoTextImgCellData(
    val imgLeftOptions: DrawableParam? = null,
    val photoUrl: String? = null,
    val topButtonOptions: ButtonOptions? = null,
    val bottomButtonOptions: ButtonOptions? = null,
    val imgRightOptions: DrawableParam? = null,
    key: String = "img_photo_text_img",
) : BaseCellData(key) {
    /** A row of one text and a picture at the right, told apart from the others by [key]. */
    constructor(key: String, centerContent: ButtonOptions?, rightImgRid: DrawableParam? = null) :
        this(topButtonOptions = centerContent, imgRightOptions = rightImgRid, key = key)

    /** A row of a picture, one text and a picture at the right, told apart by [reuseId]. */
    constructor(reuseId: String, iconDrawableParam: DrawableParam?, cellData: ButtonOptions?, rightIconDrawableParam: DrawableParam?) :
        this(imgLeftOptions = iconDrawableParam, topButtonOptions = cellData, imgRightOptions = rightIconDrawableParam, key = reuseId)

    /** A row of a picture, a text and a picture at the right; [text] tells the row apart. */
    constructor(text: String, leftImgCellImgData: DrawableParam?, textImgCellTextData: ButtonOptions?,
        rightImgCellImgData: DrawableParam?, keyPrefix: String = "img_photo_text_img_") :
        this(leftImgCellImgData, null, textImgCellTextData, null, rightImgCellImgData, keyPrefix + text)

    companion object {
        fun samples(): Array<CellData> = arrayOf(ImgPhotoTextImgCellData(DrawableParam(imgResId = DrawableIds.gridIcon), null,
            sampleText("Title"), sampleText("Description", 12), DrawableParam(imgResId = DrawableIds.gridIcon)))
    }
}

class ImgPhotoTextImgCell(data: ImgPhotoTextImgCellData) : PartsCell<ImgPhotoTextImgCellData>(data, parts = { d ->
    listOf(Part.Image(d.imgLeftOptions?.let { p -> { view -> p.applyTo(view) } }),
        Part.Image(d.photoUrl?.takeIf { it.isNotEmpty() }?.let { url -> { view -> PhotoData(listOf(url), DrawableIds.DEFAULT_PHOTO).applyTo(view) } }),
        Part.Text(d.topButtonOptions), Part.Text(d.bottomButtonOptions),
        Part.Image(d.imgRightOptions?.let { p -> { view -> p.applyTo(view) } }))
})

/** Several buttons in a row. */
open class MultiButtonCellData(val buttons: List<ButtonConfig>) : BaseCellData("multi_button") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(MultiButtonCellData(listOf(ButtonConfig("Accept"), ButtonConfig("Decline"))))
    }
}

class MultiButtonCell(data: MultiButtonCellData) : PartsCell<MultiButtonCellData>(data, parts = { d -> d.buttons.map { button(it) } })

/** Buttons that share the row's whole width. */
open class AllButtonCellData(val buttons: List<ButtonConfig>) : BaseCellData("all_button") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(AllButtonCellData(listOf(ButtonConfig("Cancel"), ButtonConfig("OK"))))
    }
}

class AllButtonCell(data: AllButtonCellData) : PartsCell<AllButtonCellData>(data, parts = { d -> d.buttons.map { button(it) } }) {
    override fun onBindViewHolder(holder: unnamed.CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        val row = holder.itemView as LinearLayout
        for (i in 0 until row.childCount) {
            row.getChildAt(i).layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
    }
}

/** One button. */
open class ButtonCellData(val button: ButtonConfig) : BaseCellData("button") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(ButtonCellData(ButtonConfig("Button")))
    }
}

class ButtonCell(data: ButtonCellData) : PartsCell<ButtonCellData>(data, gravity = Gravity.CENTER, parts = { listOf(button(it.button)) })

/** A wide main-action button. */
open class WButtonCellData(val button: ButtonConfig) : BaseCellData("w_button") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(WButtonCellData(ButtonConfig("Continue")))
    }
}

class WButtonCell(data: WButtonCellData) : PartsCell<WButtonCellData>(data, gravity = Gravity.CENTER, parts = { listOf(button(it.button)) })

/** A button with a picture before its text. */
open class DrawableButtonCellData(val icon: ListItemData?, val button: ButtonConfig) : BaseCellData("drawable_button") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(DrawableButtonCellData(ListItemData(imgId = DrawableIds.gridIcon), ButtonConfig("Add")))
    }
}

class DrawableButtonCell(data: DrawableButtonCellData) : PartsCell<DrawableButtonCellData>(data, gravity = Gravity.CENTER, parts = { listOf(image(it.icon), button(it.button)) })

/** A title, a line under it and a text at the right. */
open class CommonThreeTextCellData(val title: ButtonOptions?, val subTitle: ButtonOptions?, val right: ButtonOptions?) : BaseCellData("three_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CommonThreeTextCellData(sampleText("Title"), sampleText("Details", 12), sampleText("Right", 12)))
    }
}

class CommonThreeTextCell(data: CommonThreeTextCellData) : PartsCell<CommonThreeTextCellData>(data, parts = { d ->
    listOf(Part.Text(d.title), Part.Text(d.subTitle), Part.Text(d.right))
})

/** Texts side by side, spread over the row. */
open class CommonHorizontalMultiTextCellData(val texts: List<ButtonOptions?>) : BaseCellData("h_multi_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CommonHorizontalMultiTextCellData(listOf(sampleText("One"), sampleText("Two"), sampleText("Three"))))
    }
}

class CommonHorizontalMultiTextCell(data: CommonHorizontalMultiTextCellData) : PartsCell<CommonHorizontalMultiTextCellData>(data, parts = { d -> d.texts.map { Part.Text(it) } })

/** A plain block of a size and colour (a gap or a band between rows). */
open class ViewCellData(val data: ClickableText<out View>) : BaseCellData("view") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(ViewCellData(ClickableText(width = -1, height = dpToPx(8), backgroundColor = 0xFFEDEDED.toInt())))
    }
}

class ViewCell(data: ViewCellData) : PartsCell<ViewCellData>(data, parts = { d ->
    listOf(Part.Custom { context -> d.data.createView(context) })
})

/** Content the data makes, framed. */
open class FrameLayoutCellData(val factory: (Context) -> View) : BaseCellData("frame_layout") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(FrameLayoutCellData { TextView(it).apply { text = "Framed" } })
    }
}

class FrameLayoutCell(data: FrameLayoutCellData) : PartsCell<FrameLayoutCellData>(data, parts = { listOf(Part.Custom(it.factory)) })

/** A picture and a text. */
open class ImgTextCellData(val img: ListItemData?, val text: ButtonOptions?) : BaseCellData("img_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(ImgTextCellData(ListItemData(imgId = DrawableIds.gridIcon), sampleText("Text")))
    }
}

class ImgTextCell(data: ImgTextCellData) : PartsCell<ImgTextCellData>(data, parts = { listOf(image(it.img), Part.Text(it.text)) })

/** The settings-style row: icon, title, value at the right and an arrow. */
open class CommonItemCellData(val icon: ListItemData?, val title: ButtonOptions?, val value: ButtonOptions?, val arrow: ListItemData? = null) : BaseCellData("common_item") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CommonItemCellData(ListItemData(imgId = DrawableIds.gridIcon), sampleText("Setting"), sampleText("On", 14)))
    }
}

class CommonItemCell(data: CommonItemCellData) : PartsCell<CommonItemCellData>(data, parts = { d ->
    listOf(image(d.icon), Part.Text(d.title), Part.Text(d.value), image(d.arrow))
})

/** A title with an on/off switch. */
open class SwitchCellData(val title: ButtonOptions?, var checked: Boolean = false, val onChange: ((Boolean) -> Unit)? = null) : BaseCellData("switch") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(SwitchCellData(sampleText("Notifications"), true))
    }
}

class SwitchCell(data: SwitchCellData) : PartsCell<SwitchCellData>(data, parts = { d ->
    listOf(Part.Text(d.title), Part.Toggle(d.checked) { d.checked = it; d.onChange?.invoke(it) })
})

/** Texts grouped in one block. */
open class LinearGroupCellData(val items: List<ButtonOptions?>, val vertical: Boolean = true) : BaseCellData("linear_group") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(LinearGroupCellData(listOf(sampleText("First"), sampleText("Second"))))
    }
}

class LinearGroupCell(data: LinearGroupCellData) : PartsCell<LinearGroupCellData>(data,
    if (data.vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL, Gravity.START, { d -> d.items.map { Part.Text(it) } })

/** Empty room of a fixed height. */
open class FsSpaceCellData(val height: Int) : BaseCellData("space") {
    companion object {
        fun sample(): FsSpaceCellData = FsSpaceCellData(dpToPx(16))
    }
}

class FsSpaceCell(data: FsSpaceCellData) : PartsCell<FsSpaceCellData>(data, parts = { listOf(Part.Space(it.height)) })

/** A title with a progress bar (percent). */
open class WProgressBarCellData(val title: ButtonOptions?, val progress: Int) : BaseCellData("progress_bar") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(WProgressBarCellData(sampleText("Uploading"), 40))
    }
}

class WProgressBarCell(data: WProgressBarCellData) : PartsCell<WProgressBarCellData>(data, parts = { listOf(Part.Text(it.title), Part.Progress(it.progress, true)) })

/** A spinning ring with a text. */
open class WProgressRingCellData(val title: ButtonOptions?) : BaseCellData("progress_ring") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(WProgressRingCellData(sampleText("Working")))
    }
}

class WProgressRingCell(data: WProgressRingCellData) : PartsCell<WProgressRingCellData>(data, parts = { listOf(Part.Progress(null, false), Part.Text(it.title)) })

/** The row shown while the next page loads. */
open class LoadingCellData(val text: ButtonOptions? = null) : BaseCellData("loading") {
    companion object {
        fun create(): LoadingCellData = LoadingCellData(ButtonOptions(text = "Loading…", textSize = 14))
    }
}

class LoadingCell(data: LoadingCellData) : PartsCell<LoadingCellData>(data, gravity = Gravity.CENTER, parts = { listOf(Part.Progress(null, false), Part.Text(it.text)) })

class NoMoreCell(data: NoMoreCellData) : PartsCell<NoMoreCellData>(data, gravity = Gravity.CENTER, parts = {
    listOf(Part.Text(ButtonOptions(text = "No more", textSize = 12)))
})

class EmptyCell(data: EmptyCellData) : PartsCell<EmptyCellData>(data, gravity = Gravity.CENTER, parts = {
    listOf(Part.Text(ButtonOptions(text = "Nothing here", textSize = 14)))
})

/** A view the page makes itself. */
open class CustomViewCellData(val factory: (Context) -> View) : BaseCellData("custom_view") {
    /** A cell of a view made already (it is shown as it is). */
    constructor(view: View) : this({ _: Context -> (view.parent as? android.view.ViewGroup)?.removeView(view); view }) {
        this.view = view
    }

    /** The view made already, when the cell was given one. */
    @get:JvmName("shownView")
    var view: View? = null
        private set

    fun getView(): View? = view

    companion object {
        fun sample(): CustomViewCellData = CustomViewCellData { TextView(it).apply { text = "Custom" } }
    }
}

class CustomViewCell(data: CustomViewCellData) : PartsCell<CustomViewCellData>(data, parts = { listOf(Part.Custom(it.factory)) })

/** A panel of tools: icon above name, side by side. */
open class AppToolsPanelCellData(val tools: List<Pair<ListItemData, ButtonOptions>>) : BaseCellData("tools_panel") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(AppToolsPanelCellData(listOf(
            ListItemData(imgId = DrawableIds.gridIcon) to sampleText("Photo", 12),
            ListItemData(imgId = DrawableIds.gridIcon) to sampleText("File", 12))))
    }
}

class AppToolsPanelCell(data: AppToolsPanelCellData) : PartsCell<AppToolsPanelCellData>(data, parts = { d ->
    d.tools.flatMap { listOf(image(it.first), Part.Text(it.second)) }
})

/** Pictures in a row. */
open class CommonImageListCellData(val images: List<ListItemData>) : BaseCellData("image_list") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CommonImageListCellData(listOf(ListItemData(imgId = DrawableIds.demoPhoto), ListItemData(imgId = DrawableIds.demoPhoto))))
    }
}

class CommonImageListCell(data: CommonImageListCellData) : PartsCell<CommonImageListCellData>(data, parts = { d -> d.images.map { image(it) } })

/** A title and an input on one line. */
open class TextEditCellData(val title: ButtonOptions?, var text: String = "", val hint: String? = null) : BaseCellData("text_edit") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(TextEditCellData(sampleText("Remark"), hint = "Optional"))
    }
}

class TextEditCell(data: TextEditCellData) : PartsCell<TextEditCellData>(data, parts = { d ->
    listOf(Part.Text(d.title), Part.Edit(d.text, d.hint) { d.text = it })
})

/** A comment: the writer's picture, name, text and time. */
open class CommonCommentCellData(val photo: ListItemData?, val name: ButtonOptions?, val content: ButtonOptions?, val time: ButtonOptions?) : BaseCellData("comment") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CommonCommentCellData(ListItemData(imgId = DrawableIds.demoPhoto),
            sampleText("Name", 14), sampleText("A comment"), sampleText("10:00", 12)))
    }
}

class CommonCommentCell(data: CommonCommentCellData) : PartsCell<CommonCommentCellData>(data, parts = { d ->
    listOf(image(d.photo), Part.Text(d.name), Part.Text(d.content), Part.Text(d.time))
})

/** Texts at the left, middle and right. */
open class LeftMidRightTextCellData(val left: ButtonOptions?, val mid: ButtonOptions?, val right: ButtonOptions?) : BaseCellData("left_mid_right") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(LeftMidRightTextCellData(sampleText("Left"), sampleText("Mid"), sampleText("Right")))
    }
}

class LeftMidRightTextCell(data: LeftMidRightTextCellData) : PartsCell<LeftMidRightTextCellData>(data, parts = { d ->
    listOf(Part.Text(d.left), Part.Text(d.mid), Part.Text(d.right))
})

/** A picture, then a text in the middle. */
open class ImgMidTextCellData(val img: ListItemData?, val text: ButtonOptions?) : BaseCellData("img_mid_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(ImgMidTextCellData(ListItemData(imgId = DrawableIds.gridIcon), sampleText("Middle")))
    }
}

class ImgMidTextCell(data: ImgMidTextCellData) : PartsCell<ImgMidTextCellData>(data, gravity = Gravity.CENTER, parts = { listOf(image(it.img), Part.Text(it.text)) })

/** A text between two pictures, centred. */
open class CenterTextBetweenImgCellData(val leftImg: ListItemData?, val text: ButtonOptions?, val rightImg: ListItemData?) : BaseCellData("center_text_img") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(CenterTextBetweenImgCellData(ListItemData(imgId = DrawableIds.gridIcon), sampleText("Centre"), ListItemData(imgId = DrawableIds.gridIcon)))
    }
}

class CenterTextBetweenImgCell(data: CenterTextBetweenImgCellData) : PartsCell<CenterTextBetweenImgCellData>(data, gravity = Gravity.CENTER, parts = { d ->
    listOf(image(d.leftImg), Part.Text(d.text), image(d.rightImg))
})

/** Two texts, each on half of the row. */
open class HorizontalBisectTextCellData(val left: ButtonOptions?, val right: ButtonOptions?) : BaseCellData("bisect_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(HorizontalBisectTextCellData(sampleText("Left half"), sampleText("Right half")))
    }
}

class HorizontalBisectTextCell(data: HorizontalBisectTextCellData) : PartsCell<HorizontalBisectTextCellData>(data, parts = { d ->
    listOf(Part.Text(d.left), Part.Text(d.right))
}) {
    override fun onBindViewHolder(holder: unnamed.CellViewHolder, payloads: List<Any>?) {
        super.onBindViewHolder(holder, payloads)
        val row = holder.itemView as LinearLayout
        for (i in 0 until row.childCount) {
            row.getChildAt(i).layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        }
    }
}

/** Texts side by side. */
open class HorizontalMultiTextCellData(val texts: List<ButtonOptions?>) : BaseCellData("horizontal_multi_text") {
    companion object {
        fun samples(): Array<CellData> = arrayOf(HorizontalMultiTextCellData(listOf(sampleText("A"), sampleText("B"), sampleText("C"))))
    }
}

class HorizontalMultiTextCell(data: HorizontalMultiTextCellData) : PartsCell<HorizontalMultiTextCellData>(data, parts = { d -> d.texts.map { Part.Text(it) } })
