/*
 * Turns a packed source size and a packed target size into a packed pair of x and y scale factors.
 * Most companion presets take one factor from ScaleMath and use it for both axes, which keeps the
 * aspect ratio. The non-uniform preset pairs the width factor with the height factor instead, and
 * the inside preset leaves the scale at 1 when the source already fits.
 */
package unnamed

/**
 * 根据图像源尺寸和目标尺寸，自定义缩放规则
 *
 */
fun interface ScaleCalculator {
  /**
   * @param srcSize 原图尺寸
   * @param dstSize 目标尺寸
   */
  fun scale(srcSize: Long, dstSize: Long): Long

  companion object {

    /**
     * 根据宽缩放
     */
    private val widthScale =
      ScaleCalculator { srcSize, dstSize ->
        ScaleMath.widthFactor(srcSize, dstSize).let {
          PackedScale.of(it, it)
        }
      }

    /**
     * 根据高缩放
     */
    val heightScale =
      ScaleCalculator { srcSize, dstSize ->
        ScaleMath.heightFactor(srcSize, dstSize).let {
          PackedScale.of(it, it)
        }
      }

    private val minScale =
      ScaleCalculator { srcSize, dstSize ->
        ScaleMath.minFactor(srcSize, dstSize).let {
          PackedScale.of(it, it)
        }
      }

    private val maxScale =
      ScaleCalculator { srcSize, dstSize ->
        ScaleMath.maxFactor(srcSize, dstSize).let {
          PackedScale.of(it, it)
        }
      }

    /**
     * 限制缩放，不超过原始尺寸
     */
    val insideScale =
      ScaleCalculator { srcSize, dstSize ->
        if (PackedSize.width(srcSize) <= PackedSize.width(dstSize) && PackedSize.height(srcSize) <= PackedSize.height(dstSize)) {
          PackedScale.of(1F, 1F)
        } else {
          ScaleMath.minFactor(srcSize, dstSize).let {
            PackedScale.of(it, it)
          }
        }
      }

    /**
     * 一比一缩放
     */
    private val unitScale =ConstantScale(1F)

    /**
     * 非均匀比例缩放，可能导致图片变形
     */
    private val nonUniformScale =
      ScaleCalculator { srcSize, dstSize ->
        val sx=ScaleMath.widthFactor(srcSize, dstSize)
        val sy= ScaleMath.heightFactor(srcSize, dstSize)
        // x takes the width factor and y the height factor, so the two axes differ whenever those
        // factors differ.
        PackedScale.of(sx, sy)
      }
  }
}
