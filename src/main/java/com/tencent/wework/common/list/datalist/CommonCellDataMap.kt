/*
 * Keeps one fixed registry that pairs each cell data class with a lambda that builds its cell and
 * with sample data for that class, and serves two uses from it. buildCatalogCellData flattens the
 * registry into a demo list: a small title row for each type, followed by that type's samples.
 * createCell resolves a piece of cell data to its cell by looking up the data's runtime class,
 * then its superclasses, in a map keyed by data class. All samples and the map are built once,
 * when the object is first accessed, in declaration order, so the list must be initialized before
 * the map.
 */
package com.tencent.wework.common.list.datalist

import com.tencent.wework.common.list.datalist.celldata.AllButtonCell
import com.tencent.wework.common.list.datalist.celldata.AllButtonCellData
import com.tencent.wework.common.list.datalist.celldata.AlphaTextCell
import com.tencent.wework.common.list.datalist.celldata.AlphaTextCellData
import com.tencent.wework.common.list.datalist.celldata.AppToolsPanelCell
import com.tencent.wework.common.list.datalist.celldata.AppToolsPanelCellData
import com.tencent.wework.common.list.datalist.celldata.ButtonCell
import com.tencent.wework.common.list.datalist.celldata.ButtonCellData
import com.tencent.wework.common.list.datalist.celldata.CenterTextBetweenImgCell
import com.tencent.wework.common.list.datalist.celldata.CenterTextBetweenImgCellData
import com.tencent.wework.common.list.datalist.celldata.CommonCommentCell
import com.tencent.wework.common.list.datalist.celldata.CommonCommentCellData
import com.tencent.wework.common.list.datalist.celldata.CommonHorizontalMultiTextCell
import com.tencent.wework.common.list.datalist.celldata.CommonHorizontalMultiTextCellData
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCell
import com.tencent.wework.common.list.datalist.celldata.CommonImageListCellData
import com.tencent.wework.common.list.datalist.celldata.CommonItemCell
import com.tencent.wework.common.list.datalist.celldata.CommonItemCellData
import com.tencent.wework.common.list.datalist.celldata.CommonThreeTextCell
import com.tencent.wework.common.list.datalist.celldata.CommonThreeTextCellData
import com.tencent.wework.common.list.datalist.celldata.ComposeCell
import com.tencent.wework.common.list.datalist.celldata.ComposeCellData
import com.tencent.wework.common.list.datalist.celldata.ConversationCell
import com.tencent.wework.common.list.datalist.celldata.ConversationCellData
import com.tencent.wework.common.list.datalist.celldata.CustomViewCell
import com.tencent.wework.common.list.datalist.celldata.CustomViewCellData
import com.tencent.wework.common.list.datalist.celldata.DrawableButtonCell
import com.tencent.wework.common.list.datalist.celldata.DrawableButtonCellData
import com.tencent.wework.common.list.datalist.celldata.EditTextCell
import com.tencent.wework.common.list.datalist.celldata.EditTextCellData
import com.tencent.wework.common.list.datalist.celldata.EmptyCell
import com.tencent.wework.common.list.datalist.celldata.EmptyCellData
import com.tencent.wework.common.list.datalist.celldata.FrameLayoutCell
import com.tencent.wework.common.list.datalist.celldata.FrameLayoutCellData
import com.tencent.wework.common.list.datalist.celldata.FsSpaceCell
import com.tencent.wework.common.list.datalist.celldata.FsSpaceCellData
import com.tencent.wework.common.list.datalist.celldata.GridCell
import com.tencent.wework.common.list.datalist.celldata.GridCellData
import com.tencent.wework.common.list.datalist.celldata.GridCellMemberData
import com.tencent.wework.common.list.datalist.celldata.GridMemberCell
import com.tencent.wework.common.list.datalist.celldata.HorizontalBisectTextCell
import com.tencent.wework.common.list.datalist.celldata.HorizontalBisectTextCellData
import com.tencent.wework.common.list.datalist.celldata.HorizontalMultiTextCell
import com.tencent.wework.common.list.datalist.celldata.HorizontalMultiTextCellData
import com.tencent.wework.common.list.datalist.celldata.ImgMidTextCell
import com.tencent.wework.common.list.datalist.celldata.ImgMidTextCellData
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCell
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.ImgTextCell
import com.tencent.wework.common.list.datalist.celldata.ImgTextCellData
import com.tencent.wework.common.list.datalist.celldata.LeftMidRightTextCell
import com.tencent.wework.common.list.datalist.celldata.LeftMidRightTextCellData
import com.tencent.wework.common.list.datalist.celldata.LinearGroupCell
import com.tencent.wework.common.list.datalist.celldata.LinearGroupCellData
import com.tencent.wework.common.list.datalist.celldata.LoadingCell
import com.tencent.wework.common.list.datalist.celldata.LoadingCellData
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCell
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCellData
import com.tencent.wework.common.list.datalist.celldata.MultiMsgTextCell
import com.tencent.wework.common.list.datalist.celldata.MultiMsgTextCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextCell
import com.tencent.wework.common.list.datalist.celldata.MultiTextCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextCenterCell
import com.tencent.wework.common.list.datalist.celldata.MultiTextCenterCellData
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCell
import com.tencent.wework.common.list.datalist.celldata.MultiTextPackedCellData
import com.tencent.wework.common.list.datalist.celldata.NoMoreCell
import com.tencent.wework.common.list.datalist.celldata.NoMoreCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoCell
import com.tencent.wework.common.list.datalist.celldata.PhotoCellData
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCell
import com.tencent.wework.common.list.datalist.celldata.PhotoTextCellData
import com.tencent.wework.common.list.datalist.celldata.SwitchCell
import com.tencent.wework.common.list.datalist.celldata.SwitchCellData
import com.tencent.wework.common.list.datalist.celldata.TabCell
import com.tencent.wework.common.list.datalist.celldata.TabCellData
import com.tencent.wework.common.list.datalist.celldata.TabLayoutCell
import com.tencent.wework.common.list.datalist.celldata.TabLayoutCellData
import com.tencent.wework.common.list.datalist.celldata.TextCell
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.TextEditCell
import com.tencent.wework.common.list.datalist.celldata.TextEditCellData
import com.tencent.wework.common.list.datalist.celldata.TextPhotoImgCell
import com.tencent.wework.common.list.datalist.celldata.TextPhotoImgCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCell
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.celldata.WButtonCell
import com.tencent.wework.common.list.datalist.celldata.WButtonCellData
import com.tencent.wework.common.list.datalist.celldata.WProgressBarCell
import com.tencent.wework.common.list.datalist.celldata.WProgressBarCellData
import com.tencent.wework.common.list.datalist.celldata.WProgressRingCell
import com.tencent.wework.common.list.datalist.celldata.WProgressRingCellData
import com.tencent.wework.common.list.datalist.empty.EmptyBasicCell
import com.tencent.wework.common.list.datalist.empty.EmptyBasicCellData
import com.tencent.wework.common.list.datalist.empty.EmptyCallToActionCell
import com.tencent.wework.common.list.datalist.empty.EmptyCallToActionCellData
import com.tencent.wework.common.utils.getColor2
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellType
import unnamed.ColorRes4

/**
 * Registry object; since it is a Kotlin object, the list and map below are built once per process,
 * on first access, and shared by every caller.
 */
object CommonCellDataMap {
    /** The registry itself, as the list screens reach it. */
    val instance: CommonCellDataMap
        get() = this

    /**
     * Each entry pairs a data class with a creator lambda and its sample data. The order here is
     * the order of the catalog. Samples are constructed eagerly during object initialization, so a
     * failing sample factory fails the whole registry on first access. The first two entries build
     * their single sample inline from ButtonOptions. The others take samples from static factories
     * and spread arrays with the star operator. For the photo-text and conversation factories,
     * filterNotNull drops null entries and toTypedArray produces an array that can be spread. The
     * contact-package entry is named by fully qualified names rather than imports.
     */
    val commonCellTypeList: List<CellType> = listOf(
            CellType(TextCellData::class.java, { data: TextCellData -> TextCell(data) },
                    TextCellData(ButtonOptions(text = "text", titleSize = 20,
                            color = getColor2(ColorRes4.sampleTextColor)))),
            CellType(AlphaTextCellData::class.java, { data: AlphaTextCellData -> AlphaTextCell(data) },
                    AlphaTextCellData(ButtonOptions(text = "text", titleSize = 20,
                            color = getColor2(ColorRes4.sampleTextColor)))),
            CellType(EditTextCellData::class.java, { data: EditTextCellData -> EditTextCell(data) },
                    *EditTextCellData.samples()),
            CellType(ComposeCellData::class.java, { data: ComposeCellData -> ComposeCell(data) },
                    *ComposeCellData.samples()),
            CellType(PhotoCellData::class.java, { data: PhotoCellData -> PhotoCell(data) },
                    *PhotoCellData.samples()),
            CellType(TabLayoutCellData::class.java, { data: TabLayoutCellData -> TabLayoutCell(data) },
                    *TabLayoutCellData.samples()),
            CellType(TabCellData::class.java, { data: TabCellData -> TabCell(data) },
                    *TabCellData.samples()),
            CellType(PhotoTextCellData::class.java, { data: PhotoTextCellData -> PhotoTextCell(data) },
                    *PhotoTextCellData.demos().filterNotNull().toTypedArray()),
            CellType(TextPhotoImgCellData::class.java, { data: TextPhotoImgCellData -> TextPhotoImgCell(data) },
                    *TextPhotoImgCellData.createDemos()),
            CellType(ConversationCellData::class.java, { data: ConversationCellData -> ConversationCell(data) },
                    *ConversationCellData.createCells().filterNotNull().toTypedArray()),
            CellType(MultiTextCellData::class.java, { data: MultiTextCellData -> MultiTextCell(data) },
                    *MultiTextCellData.samples()),
            CellType(MultiTextPackedCellData::class.java, { data: MultiTextPackedCellData -> MultiTextPackedCell(data) },
                    *MultiTextPackedCellData.samples()),
            CellType(MultiTextCenterCellData::class.java, { data: MultiTextCenterCellData -> MultiTextCenterCell(data) },
                    *MultiTextCenterCellData.samples()),
            CellType(MultiMsgTextCellData::class.java, { data: MultiMsgTextCellData -> MultiMsgTextCell(data) },
                    *MultiMsgTextCellData.buildDemos()),
            CellType(ImgPhotoTextImgCellData::class.java, { data: ImgPhotoTextImgCellData -> ImgPhotoTextImgCell(data) },
                    *ImgPhotoTextImgCellData.samples()),
            CellType(MultiButtonCellData::class.java, { data: MultiButtonCellData -> MultiButtonCell(data) },
                    *MultiButtonCellData.samples()),
            CellType(AllButtonCellData::class.java, { data: AllButtonCellData -> AllButtonCell(data) },
                    *AllButtonCellData.samples()),
            CellType(ButtonCellData::class.java, { data: ButtonCellData -> ButtonCell(data) },
                    *ButtonCellData.samples()),
            CellType(WButtonCellData::class.java, { data: WButtonCellData -> WButtonCell(data) },
                    *WButtonCellData.samples()),
            CellType(DrawableButtonCellData::class.java, { data: DrawableButtonCellData -> DrawableButtonCell(data) },
                    *DrawableButtonCellData.samples()),
            CellType(CommonThreeTextCellData::class.java, { data: CommonThreeTextCellData -> CommonThreeTextCell(data) },
                    *CommonThreeTextCellData.samples()),
            CellType(CommonHorizontalMultiTextCellData::class.java,
                    { data: CommonHorizontalMultiTextCellData -> CommonHorizontalMultiTextCell(data) },
                    *CommonHorizontalMultiTextCellData.samples()),
            CellType(ViewCellData::class.java, { data: ViewCellData -> ViewCell(data) },
                    *ViewCellData.samples()),
            CellType(FrameLayoutCellData::class.java, { data: FrameLayoutCellData -> FrameLayoutCell(data) },
                    *FrameLayoutCellData.samples()),
            CellType(ImgTextCellData::class.java, { data: ImgTextCellData -> ImgTextCell(data) },
                    *ImgTextCellData.samples()),
            CellType(CommonItemCellData::class.java, { data: CommonItemCellData -> CommonItemCell(data) },
                    *CommonItemCellData.samples()),
            CellType(SwitchCellData::class.java, { data: SwitchCellData -> SwitchCell(data) },
                    *SwitchCellData.samples()),
            CellType(LinearGroupCellData::class.java, { data: LinearGroupCellData -> LinearGroupCell(data) },
                    *LinearGroupCellData.samples()),
            CellType(GridCellData::class.java, { data: GridCellData -> GridCell(data) },
                    *GridCellData.demos()),
            CellType(GridCellMemberData::class.java, { data: GridCellMemberData -> GridMemberCell(data) },
                    *GridCellMemberData.samples()),
            CellType(FsSpaceCellData::class.java, { data: FsSpaceCellData -> FsSpaceCell(data) },
                    FsSpaceCellData.sample()),
            CellType(EmptyBasicCellData::class.java, { data: EmptyBasicCellData -> EmptyBasicCell(data) },
                    EmptyBasicCellData.create("暂无内容")),
            CellType(EmptyCallToActionCellData::class.java,
                    { data: EmptyCallToActionCellData -> EmptyCallToActionCell(data) },
                    EmptyCallToActionCellData.sample()),
            CellType(EmptyCellData::class.java, { data: EmptyCellData -> EmptyCell(data) },
                    EmptyCellData.create()),
            CellType(WProgressBarCellData::class.java, { data: WProgressBarCellData -> WProgressBarCell(data) },
                    *WProgressBarCellData.samples()),
            CellType(WProgressRingCellData::class.java, { data: WProgressRingCellData -> WProgressRingCell(data) },
                    *WProgressRingCellData.samples()),
            CellType(LoadingCellData::class.java, { data: LoadingCellData -> LoadingCell(data) },
                    LoadingCellData.create()),
            CellType(NoMoreCellData::class.java, { data: NoMoreCellData -> NoMoreCell(data) },
                    NoMoreCellData()),
            CellType(CustomViewCellData::class.java, { data: CustomViewCellData -> CustomViewCell(data) },
                    CustomViewCellData.sample()),
            CellType(AppToolsPanelCellData::class.java, { data: AppToolsPanelCellData -> AppToolsPanelCell(data) },
                    *AppToolsPanelCellData.samples()),
            CellType(CommonImageListCellData::class.java, { data: CommonImageListCellData -> CommonImageListCell(data) },
                    *CommonImageListCellData.samples()),
            CellType(TextEditCellData::class.java, { data: TextEditCellData -> TextEditCell(data) },
                    *TextEditCellData.samples()),
            CellType(CommonCommentCellData::class.java, { data: CommonCommentCellData -> CommonCommentCell(data) },
                    *CommonCommentCellData.samples()),
            CellType(LeftMidRightTextCellData::class.java, { data: LeftMidRightTextCellData -> LeftMidRightTextCell(data) },
                    *LeftMidRightTextCellData.samples()),
            CellType(ImgMidTextCellData::class.java, { data: ImgMidTextCellData -> ImgMidTextCell(data) },
                    *ImgMidTextCellData.samples()),
            CellType(CenterTextBetweenImgCellData::class.java,
                    { data: CenterTextBetweenImgCellData -> CenterTextBetweenImgCell(data) },
                    *CenterTextBetweenImgCellData.samples()),
            CellType(HorizontalBisectTextCellData::class.java,
                    { data: HorizontalBisectTextCellData -> HorizontalBisectTextCell(data) },
                    *HorizontalBisectTextCellData.samples()),
            CellType(com.tencent.wework.contact.cellData.ClearableSearchEditTextCellData::class.java,
                    { data: com.tencent.wework.contact.cellData.ClearableSearchEditTextCellData -> com.tencent.wework.contact.cellData.ClearableSearchEditTextCell(data) },
                    com.tencent.wework.contact.cellData.ClearableSearchEditTextCellData.sample()),
            CellType(HorizontalMultiTextCellData::class.java,
                    { data: HorizontalMultiTextCellData -> HorizontalMultiTextCell(data) },
                    *HorizontalMultiTextCellData.samples())
    )

    /**
     * Indexes the list by data class for createCell. Kotlin initializes object properties top to
     * bottom, so this line must stay below commonCellTypeList, or the list would not yet be set
     * when associateBy runs. If two entries ever share a cellClass, associateBy keeps the last one
     * for lookup, while the catalog still shows both.
     */
    val cellTypeMap = commonCellTypeList.associateBy { it.cellClass }

    // One title row per cell type, followed by that type's sample data.
    fun buildCatalogCellData(): List<CellData> {
        // A new list is built on each call, so callers may add to it or reorder it without
        // touching the registry.
        val dataList: MutableList<CellData> = mutableListOf()

        // Iterates in registration order, so the catalog groups appear in the same order as
        // commonCellTypeList.
        commonCellTypeList.forEach {
            // The title text is the data class's simple name, so a catalog label changes whenever
            // the class is renamed. The smaller title size and the catalog color set these rows
            // apart from the samples that follow.
            dataList.add(TextCellData(ButtonOptions(text = it.cellClass.simpleName, titleSize = 12,
                    color = getColor2(ColorRes4.catalogTitleColor))))
            // Appends all samples for the type right after its title. For example, a type whose
            // factory yields two samples contributes three rows: one title and two samples.
            dataList.addAll(it.samples)
        }

        // The result holds one title per registered type plus the total number of samples across
        // all types.
        return dataList
    }

    /**
     * Maps a cell data object to a new cell that renders it, or returns null when nothing in its
     * class chain is registered. Lookup uses the runtime class, so a subclass of a registered data
     * class gets its parent's cell unless the subclass has its own entry.
     */
    fun createCell(cellData: CellData): BaseDataCell<out CellData>? {
        // This check runs before the map lookup, and because it uses an is test, DetailRow and any
        // subclass of it always get a DetailRowCell, whatever the registry holds.
        if (cellData is com.tencent.wework.common.list.datalist.celldata.DetailRow) {
            return com.tencent.wework.common.list.datalist.celldata.DetailRowCell(cellData)
        }
        // Lookup starts from the runtime class, not the declared CellData type.
        var clz: Class<*> = cellData::class.java
        // Stays null until some class in the chain hits the map; the loop tests it to stop early.
        var cellType: CellType? = null

        // Walk up the class hierarchy until a registered cell type is found.
        while (cellType == null && clz != Any::class.java) {
            // An exact-class lookup. For example, an unregistered subclass of ButtonCellData
            // misses here on the first pass and hits on the next pass, once clz has moved to
            // ButtonCellData.
            cellType = cellTypeMap[clz]
            // Only the superclass chain is walked; interfaces a data class implements are never
            // looked up. After a hit, clz still advances once, which is harmless because the loop
            // condition then ends the loop. The loop stops at Object itself, so Object is never
            // looked up, and superclass is never read on Object.
            clz = clz.superclass
        }

        // A non-null cellType means some class in the chain is registered.
        if (cellType != null) {
            // The creator is treated as possibly null, so a registered type without a creator
            // yields null here as well. The lambda's result is cast to BaseDataCell for the
            // caller.
            return cellType.creator?.invoke(cellData) as BaseDataCell<out CellData>?
        }

        // Reached when no class from the runtime class up to, but not including, Object is
        // registered, so callers must be ready for a null cell.
        return null
    }
}
