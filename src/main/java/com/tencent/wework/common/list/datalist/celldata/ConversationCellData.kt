/*
 * Describes one row of a conversation list and supplies nine sample rows for it. Each row can hold
 * an optional photo, up to three middle texts, a label and up to two right-side texts, each text
 * set up through ButtonOptions. Three flags control vertical centering, and two of them take
 * defaults from whether the second text in the same column was given. The companion's createCells
 * builds the sample rows, and two private handlers are wired to the first row's photo and first
 * text.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import unnamed.ButtonOptions
import unnamed.ColorRes4
import unnamed.DrawableIds
import unnamed.PhotoData
import unnamed.RecyclerDivider
import unnamed.ToastUtil

/**
 * Each slot is nullable, so a row only fills the slots it is given. The two default-valued flags
 * are worked out once, from the constructor arguments: cell 1 has no midText2, so
 * isMid1CenterVertical is true, while cells 2 to 9 get false. Cell 3 has rightText1 but no
 * rightText2, so isRightText1CenterVertical defaults to true, while cell 6 gets false. Setting
 * midText2 or rightText2 later does not change these flags, so a caller that swaps slots after
 * construction must also update them.
 */
class ConversationCellData(
  dataId: String,
  var photo: PhotoData? = null,
  var midText1: ButtonOptions? = null,
  var midText2: ButtonOptions? = null,
  var midText3: ButtonOptions? = null,
  var label: ButtonOptions? = null,
  var rightText1: ButtonOptions? = null,
  var rightText2: ButtonOptions? = null,
  var isPhotoCenterVertical: Boolean = true,
  var isMid1CenterVertical: Boolean = (midText2 == null),
  var isRightText1CenterVertical: Boolean = (rightText2 == null)
) : BaseCellData(dataId) {
  /**
   * Runs for every instance, after the properties above and the BaseCellData constructor have been
   * set up.
   */
  init {
    // Both margins are converted from dp at construction time, so their pixel values depend on the
    // screen density when the cell is created. The divider is stored on the inherited cellStyle.
    cellStyle.setDivider(RecyclerDivider.createWithMargins(dpToPx(64), dpToPx(16)))
  }

  /**
   * Holds the sample-data factory and the click handlers it references. Being private, the
   * handlers can only be reached through the callable references created in createCells.
   */
  companion object {

    /**
     * 文本的点击事件
     */
    private fun onTextClick(view: View) {
      // Ignores the clicked view and passes a fixed message to ToastUtil.logWarn. Only cell 1's
      // midText1 uses this handler.
      ToastUtil.logWarn(" 点击文本")
    }

    /**
     * 头像的点击事件
     */
    private fun onPhotoClick(view: View) {
      // Like the text handler, this ignores its view argument. Only cell 1's photo is given this
      // callback, so photo taps on the other sample rows have no handler set here.
      ToastUtil.logWarn("点击头像")
    }


    /**
     * 构造会话列表的示例数据
     */
    fun createCells(): Array<BaseCellData?> {
      // Eight entries are used to feed the photo slots. Cell 2 keeps indices 0 to 2, which is
      // three entries. Cell 3 keeps indices 3 to 7, which is five entries. Both of these use
      // filterIndexed, which returns a new list. Cells 1 and 4 to 9 are each passed this same list
      // object.
      val photoUrls = mutableListOf(
        "http://img.example/avatar/1/0",
        "http://img.example/avatar/2/0",
        "http://img.example/avatar/3/0",
        "http://img.example/avatar/4/0",
        "http://img.example/avatar/5/0",
        "https://img.example/head/6/0",
        "",
        ""
      )

      // Returns nine non-null rows, with dataId "1" to "9", in an array whose element type allows
      // null. Each call builds new cells and resolves getColor2 and getDrawableSafe at that
      // moment. Cells 7 and 8 pass the same arguments except for isPhotoCenterVertical = true,
      // which is also its default, so the two rows are configured alike. Cell 9 sets padding,
      // gravity and icon options on label and rightText1, and gives midText1 a long debugName.
      return arrayOf(

        // 头像 + 1个文本
        ConversationCellData(
          dataId = "1",
          photo = PhotoData(photoUrls, defaultDrawable = DrawableIds.DEFAULT_PHOTO, type = 1, onClick = ::onPhotoClick),

          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 20,
            onClick = ::onTextClick
          )
        ),

        // 头像(前3个) + 2个文本
        ConversationCellData(
          dataId = "2",

          photo = PhotoData(
            urls = photoUrls.filterIndexed { index, url -> index < 3 },

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          )
        ),

        // 头像(从第4个起) + 3个文本
        ConversationCellData(
          dataId = "3",

          photo = PhotoData(
            urls = photoUrls.filterIndexed { index, url -> index >= 3 },

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),

          rightText1 = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          )

        ),


        // 头像 + 3个文本(右侧文本不垂直居中)
        ConversationCellData(
          dataId = "4",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText1 = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          isRightText1CenterVertical = false
        ),

        // 头像 + 3个文本(右侧为第二个文本)
        ConversationCellData(
          dataId = "5",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText2 = ButtonOptions(
            debugName = "RightText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          )
        ),

        // 头像 + 4个文本(右侧两个文本)
        ConversationCellData(
          dataId = "6",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText1 = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText2 = ButtonOptions(
            debugName = "RightText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          )
        ),



        // 头像 + 3个中间文本 + label + 右侧文本
        ConversationCellData(
          dataId = "7",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          midText3 = ButtonOptions(
            debugName = "MidText3",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          label = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText1 = ButtonOptions(
            debugName = "RightText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          )
        ),

        // 头像 + 3个中间文本 + label + 右侧文本(头像垂直居中)
        ConversationCellData(
          dataId = "8",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "MidText1",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          midText3 = ButtonOptions(
            debugName = "MidText3",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          label = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          rightText1 = ButtonOptions(
            debugName = "RightText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          isPhotoCenterVertical = true

        ),

        // 头像 + 极限情况(文本非常长,label,右侧文本带图标)
        ConversationCellData(
          dataId = "9",

          photo = PhotoData(
            urls = photoUrls,

            defaultDrawable = DrawableIds.DEFAULT_PHOTO,
            type = 1

          ),
          midText1 = ButtonOptions(
            debugName = "超长标题的title测试\uD83D\uDE04超长标题的title测试超长标题的title测试超长标题的title测试",
            textSizeSp = 16,
          ),
          midText2 = ButtonOptions(
            debugName = "MidText2",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_SECONDARY.getColor2(),
          ),
          label = ButtonOptions(
            debugName = "label",
            textSizeSp = 9,
            textColor = ColorRes4.TEXT_LABEL.getColor2(),
            gravity = Gravity.CENTER,

            padding = Rect(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2)),

            iconSize = dpToPx(16),
            iconDrawable = WwUtil.getDrawableSafe(DrawableIds.ICON),
          ),

          rightText1 = ButtonOptions(
            debugName = "RightText1",
            textSizeSp = 12,
            textColor = ColorRes4.TEXT_LABEL.getColor2(),
            gravity = Gravity.CENTER,

            padding = Rect(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6)),

            iconSize = dpToPx(32),
            iconDrawable = WwUtil.getDrawableSafe(DrawableIds.ICON),
          ),

          isPhotoCenterVertical = true,
          isRightText1CenterVertical = true
        ),
      )
    }
  }
}
