/*
 * Places call-member avatars in a RelativeLayout grid for up to 16 people. updateSize works out a
 * container width and height from the screen metrics, the measured view size and the bottom
 * control bar. It then clears the layout cache and saves the raw inputs to VoipUIConf, and the
 * constructor replays those saved values so a new manager starts from the last measurement.
 * buildGridParams turns a member count into an array of LayoutParams, using alignment rules for 1
 * to 4 and 7 to 9 members and margins from createGridParams otherwise. Each array is cached per
 * size until the next size change.
 */
package unnamed;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_VERTICAL;

import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wecall.voip.utils.PhoneHoverUtil;
import com.tencent.wecall.voip.utils.PhoneScreenUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.data.VoipUIConf;
import com.tencent.wework.multitalk.view.AvatarStyle;
import com.tencent.wework.multitalk.view.AvatarStyles;

public class GridLayoutManager2 extends BaseLayoutManager {
  private static final String TAG = "GridLayoutManager";

  public int containerWidth;
  public int containerHeight;

  public VoipUIConf voipConf = null;
  public boolean isMeasured = false;

  /**
   * Keyed by member count, and one array is stored under every count that shares a layout (for
   * example 7, 8 and 9), so changing an entry in one returned array changes it for all of those
   * counts.
   */
  public final SparseArray<RelativeLayout.LayoutParams[]> layoutParamsCache =
      new SparseArray<>();

  /**
   * The minimum space kept free below the grid; it is read once, when the manager is constructed.
   */
  public final int reservedHeight = WwUtil.getDimensionPixelSize(GridDimens.gridMinBottomHeight);

  public GridLayoutManager2() {
    voipConf = VoipUtil.getVoipUIConf();

    if (voipConf == null) {
      // The -1 values never match the screen size, so the sizes are still computed, but isMeasured
      // ends false and nothing is saved.
      updateSize(-1, -1, -1);
    } else {
      this.updateSize(
          voipConf.voipGridLayoutMeasuredWidth, voipConf.voipGridLayoutMeasuredHeight, voipConf.voipGridLayoutMeasuredCtrlH);
    }
  }

  @Override
  public void setItemCount(final int newGridCount) {
  }


  @Override
  public int getCellCount(int a) {
    // Rounds a count up to the number of cells in its layout: 5 gives 6, 8 gives 9, 11 gives 12
    // and anything above 12 gives 16; counts up to 4, zero and negatives included, come back
    // unchanged.
    if (a <= 4) {
      return a;
    } else if (a <= 6) {
      return 6;
    } else if (a <= 9) {
      return 9;
    } else if (a <= 12) {
      return 12;
    }
    return 16;
  }

  @Override
  public RelativeLayout.LayoutParams[] buildGridParams(
      final ViewGroup parentView, final int gridSize, final long[] memberVids) {
    // 根据预定义布局模式，为不同大小的网格生成合适的布局参数

    RelativeLayout.LayoutParams[] cached = layoutParamsCache.get(gridSize);
    if (cached != null) {
      return cached;
    }

    // 计算头像的宽度和高度
    int talkingAvatarWidth;
    int talkingAvatarHeight;

    // The cell size follows the column count: in a 1080-pixel square container, 2 to 4 members get
    // 540 by 540 cells, 5 to 9 get 360 by 360 and 10 or more get 270 by 270.
    if (gridSize == 1) {
      // 1个人居中显示
      talkingAvatarWidth = ViewGroup.LayoutParams.MATCH_PARENT;
      talkingAvatarHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    } else if (gridSize <= 4) {
      // 2-4个人 2*2 布局
      talkingAvatarWidth = containerWidth / 2;
      talkingAvatarHeight = containerHeight / 2;
    } else if (gridSize <= 9) {
      // 5-9个人 3*3 布局
      talkingAvatarWidth = containerWidth / 3;
      talkingAvatarHeight = containerHeight / 3;
    } else {
      // 10-16个人 4*4 布局
      talkingAvatarWidth = containerWidth / 4;
      talkingAvatarHeight = containerHeight / 4;
    }

    LogUtil.verbose(
        TAG,
        "generateGridParam size: ",
        gridSize,
        "talkingAvatarWidth: ",
        talkingAvatarWidth,
        " talkingAvatarHeight: ",
        talkingAvatarHeight);

    final RelativeLayout.LayoutParams[] params;
    if (gridSize == 1) { // 1个人居中显示
      params = createLayoutParams(1, talkingAvatarWidth, talkingAvatarHeight);
      params[0].addRule(CENTER_HORIZONTAL);
      params[0].addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      params[0].topMargin = BaseLayoutManager.defaultTopMargin;

      layoutParamsCache.put(1, params);
    } else if (gridSize <= 2) { // 2个人
      params = createLayoutParams(2, talkingAvatarWidth, talkingAvatarHeight);
      params[0].addRule(ALIGN_PARENT_LEFT);
      params[0].addRule(CENTER_VERTICAL);

      params[1].addRule(ALIGN_PARENT_RIGHT);
      params[1].addRule(CENTER_VERTICAL);

      layoutParamsCache.put(2, params);

    } else if (3 == gridSize) {
      // 第一行2个 第二行1个居中
      params = createLayoutParams(3, talkingAvatarWidth, talkingAvatarHeight);
      params[0].addRule(ALIGN_PARENT_LEFT);
      params[0].addRule(ALIGN_PARENT_TOP);

      params[1].addRule(ALIGN_PARENT_RIGHT);
      params[1].addRule(ALIGN_PARENT_TOP);

      // The third cell sits centred on the bottom row, below the gap between the two upper cells.
      params[2].addRule(CENTER_HORIZONTAL);
      params[2].addRule(ALIGN_PARENT_BOTTOM);

    } else if (4 == gridSize) {
      params = createLayoutParams(4, talkingAvatarWidth, talkingAvatarHeight);

      params[0].addRule(ALIGN_PARENT_LEFT);
      params[0].addRule(ALIGN_PARENT_TOP);

      params[1].addRule(ALIGN_PARENT_RIGHT);
      params[1].addRule(ALIGN_PARENT_TOP);

      params[2].addRule(ALIGN_PARENT_LEFT);
      params[2].addRule(ALIGN_PARENT_BOTTOM);

      params[3].addRule(ALIGN_PARENT_RIGHT);
      params[3].addRule(ALIGN_PARENT_BOTTOM);

    } else if (gridSize <= 6) { // 3*2，顶部留出半个头像高度
      // Three columns of a third of the width but only two rows, so half a cell height on top
      // centres them vertically: with 360-pixel cells the rows start at 180 and 540 and end at 900
      // in a 1080 container.
      params = createGridParams(3, 2, 0, talkingAvatarHeight / 2, talkingAvatarWidth, talkingAvatarHeight);

      for (int i = 5; i <= 6; i++) {
        layoutParamsCache.put(i, params);
      }

    } else if (gridSize <= 9) { // 3*3
      params = createLayoutParams(9, talkingAvatarWidth, talkingAvatarHeight);

      params[0].addRule(ALIGN_PARENT_LEFT);
      params[0].addRule(ALIGN_PARENT_TOP);

      params[1].addRule(CENTER_HORIZONTAL);
      params[1].addRule(ALIGN_PARENT_TOP);

      params[2].addRule(ALIGN_PARENT_RIGHT);
      params[2].addRule(ALIGN_PARENT_TOP);

      params[3].addRule(ALIGN_PARENT_LEFT);
      params[3].addRule(CENTER_VERTICAL);

      params[4].addRule(CENTER_HORIZONTAL);
      params[4].addRule(CENTER_VERTICAL);

      params[5].addRule(ALIGN_PARENT_RIGHT);
      params[5].addRule(CENTER_VERTICAL);

      params[6].addRule(ALIGN_PARENT_LEFT);
      params[6].addRule(ALIGN_PARENT_BOTTOM);

      params[7].addRule(CENTER_HORIZONTAL);
      params[7].addRule(ALIGN_PARENT_BOTTOM);

      params[8].addRule(ALIGN_PARENT_RIGHT);
      params[8].addRule(ALIGN_PARENT_BOTTOM);

      for (int i = 7; i <= 9; i++) {
        layoutParamsCache.put(i, params);
      }

    } else if (gridSize <= 12) { // 4*3，顶部留出半个头像高度
      // The same centring as the 5 to 6 case: three rows of quarter height leave one quarter free,
      // and half of that goes on top.
      params = createGridParams(4, 3, 0, talkingAvatarHeight / 2, talkingAvatarWidth, talkingAvatarHeight);

      for (int i = 10; i <= 12; i++) {
        layoutParamsCache.put(i, params);
      }
    } else { // 4*4
      // Counts above 16 also use this layout; only 16 params exist, the loop caches them for 13 to
      // 16, and the final put also stores them under the actual count.
      params = createGridParams(4, 4, 0, 0, talkingAvatarWidth, talkingAvatarHeight);

      for (int i = 13; i <= 16; i++) {
        layoutParamsCache.put(i, params);
      }
    }

    // Sizes 3 and 4 are cached only here; for the shared layouts this repeats a key that the loops
    // above already set.
    layoutParamsCache.put(gridSize, params);

    return params;
  }

  @Override
  public int getExtraOffset() {
    return 0;
  }

  @Override
  public boolean isLayoutReady() {
    // updateSize fills both sizes from the screen even for the -1 placeholder measurement, so
    // isMeasured is the check that rejects it.
    return this.containerWidth != 0 && this.containerHeight != 0 && this.isMeasured;
  }

  @Override
  public boolean updateSize(
      final int totalWidth, final int totalHeight, final int bottomCtrlHeight) {
    DisplayMetrics dm = ScreenMetricsProvider.getDisplayMetrics();
    // Uses the short and long screen edges so the result does not depend on orientation; on a
    // fold-screen phone the window metrics are used as reported instead.
    int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
    int screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    if (PhoneScreenUtil.INSTANCE.isFoldScreenPhone()) {
      DisplayMetrics metrics = ScreenMetricsProvider.getWindowDisplayMetrics();
      screenWidth = metrics.widthPixels;
      screenHeight = metrics.heightPixels;
    }
    // Returns false without touching the cache or the saved config when the inputs equal the
    // screen size and the control bar fits within the reserved height, so the current sizes stay.
    if (totalWidth == screenWidth
        && totalHeight == screenHeight
        && bottomCtrlHeight <= reservedHeight) {
      return false;
    }
    layoutParamsCache.clear();

    containerWidth = screenWidth;

    // totalHeight介于屏幕宽高之间时，以totalHeight作为可用高度
    if (totalHeight > screenWidth && totalHeight < screenHeight) {
      screenHeight = totalHeight;
    }

    // Example: if reservedHeight were 300, the padding 40 and the control bar 200, the offset is
    // max(300, 240) = 300; on a 1080 by 2400 screen with totalHeight 2200, the height becomes
    // min(1080, 2200 - 300) = 1080.
    final int bottomOffset =
        Math.max(reservedHeight, WwUtil.getDimensionPixelSize(GridDimens.gridCtrlPadding) + bottomCtrlHeight);
    // 扣除底部控制条的高度，且不超过宽度
    containerHeight = Math.min(screenWidth, screenHeight - bottomOffset);

    // 悬停状态下只使用上半屏
    PhoneHoverUtil phoneHoverUtil = PhoneHoverUtil.INSTANCE;
    if (phoneHoverUtil.canIntoHoverState() && phoneHoverUtil.isHoverState()) {
      containerHeight = screenHeight / 2 - WwUtil.getStatusBarHeight();
    }

    // A measurement counts only when both inputs are positive and the resulting height is over 26
    // dp, and only a counted measurement is saved for the next constructor.
    this.isMeasured = totalWidth > 0 && totalHeight > 0 && this.containerHeight > WwUtil.dip2px(26.0F);

    LogUtil.warn(
        TAG,
        "reset measured w,h=",
        totalWidth,
        totalHeight,
        bottomCtrlHeight,
        " talkingAvatarContainerWidth=",
        containerWidth,
        " talkingAvatarContainerHeight=",
        containerHeight,
        " isMeasured=",
        this.isMeasured);

    if (this.isMeasured) {
      if (voipConf == null) {
        voipConf = new VoipUIConf();
      }
      // The raw inputs are stored, not the derived container size, because the constructor feeds
      // them back through updateSize.
      voipConf.voipGridLayoutMeasuredWidth = totalWidth;
      voipConf.voipGridLayoutMeasuredHeight = totalHeight;
      voipConf.voipGridLayoutMeasuredCtrlH = bottomCtrlHeight;
      VoipUtil.saveVoipUIConf(voipConf);
    }
    return true;
  }

  @Override
  public AvatarStyle.Config getAvatarStyleConfig() {
    return AvatarStyles.getDefault();
  }

  @Override
  public int getLayoutWidth() {
    return containerWidth;
  }

  @Override
  public int getLayoutHeight() {
    return containerHeight;
  }

  /**
   * Lays out a horizontalCount by verticalCount grid in row-major order, with every cell pinned to
   * the parent's top-left corner and placed by margins alone.
   */
  public static RelativeLayout.LayoutParams[] createGridParams(
      final int horizontalCount,
      final int verticalCount,
      final int startLeftMargin,
      final int startTopMargin,
      final int avatarWidth,
      final int avatarHeight) {
    final int count = horizontalCount * verticalCount;
    final RelativeLayout.LayoutParams[] result = new RelativeLayout.LayoutParams[count];
    int i,
        j,
        k,
        lastLeftPos = startLeftMargin,
        lastTopPos = startTopMargin;
    for (i = 0; i < count; i++) {
      result[i] = new RelativeLayout.LayoutParams(avatarWidth, avatarHeight);
      result[i].addRule(ALIGN_PARENT_LEFT);
      result[i].addRule(ALIGN_PARENT_TOP);
      result[i].leftMargin = lastLeftPos;
      result[i].topMargin = lastTopPos;
    }
    for (j = 0; j < verticalCount; j++) {
      for (k = 0; k < horizontalCount; k++) {
        // Index j * horizontalCount + k is row j, column k; for (3, 2, 0, 180, 360, 360), index 4
        // is row 1, column 1, with leftMargin 360 and topMargin 180 + 360 = 540.
        result[j * horizontalCount + k].topMargin += j * avatarHeight;
        result[j * horizontalCount + k].leftMargin += k * avatarWidth;
      }
    }
    return result;
  }
}
