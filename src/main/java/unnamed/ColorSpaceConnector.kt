/*
 * Converts color component arrays from a source color space to a destination one. The base path
 * maps values into a connection space through transformSource, optionally scales the three
 * components by a white point ratio, and maps them out through transformDestination. RgbConnector
 * instead folds a conversion between two Rgb spaces into one matrix built at construction, with
 * per-channel functions applied around it. The companion computes the ratio for the secondary
 * constructor and builds a connector that returns its input unchanged.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.Rgb

/**
 * Connects two color spaces and converts color values from the source
 * to the destination color space.
 */
open class ColorSpaceConnector(
    val source: ColorSpace,
    val destination: ColorSpace,
    val transformSource: ColorSpace,
    val transformDestination: ColorSpace,
    val renderIntent: Int,
    private val transform: FloatArray?
) {
    /**
     * An RGB-model side is replaced by its adaptation to the default space, while any other model
     * is used as is. The ratio comes from computeWhitePointRatio.
     */
    constructor(
        source: ColorSpace,
        destination: ColorSpace,
        renderIntent: Int
    ) : this(
        source, destination,
        if (ColorModels.isSame(source.model, ColorModels.rgb)) {
            ColorSpaceMath.adapt(source, ColorSpaceDefaults.defaultSpace())
        } else {
            source
        },
        if (ColorModels.isSame(destination.model, ColorModels.rgb)) {
            ColorSpaceMath.adapt(destination, ColorSpaceDefaults.defaultSpace())
        } else {
            destination
        },
        renderIntent,
        computeWhitePointRatio(source, destination, renderIntent)
    )

    /**
     * Transforms the specified values from the source color space
     * to the destination color space.
     *
     * @param v An array of input color components
     * @return The color components in the destination color space
     */
    open fun transformValues(v: FloatArray): FloatArray {
        val xyz: FloatArray = transformSource.toConnectionSpace(v)
        // When present, transform holds three per-channel factors. The secondary constructor
        // leaves it null for any non-perceptual intent.
        if (transform != null) {
            xyz[0] *= transform[0]
            xyz[1] *= transform[1]
            xyz[2] *= transform[2]
        }
        return transformDestination.fromConnectionSpace(xyz)
    }

    /**
     * Passes null as the base ratio and the Rgb spaces themselves as transform spaces. Its
     * override never calls the base conversion and uses only rgbTransform.
     */
    private class RgbConnector(
        private val sourceRgb: Rgb,
        val destinationRgb: Rgb,
        renderIntent: Int
    ) : ColorSpaceConnector(
        sourceRgb, destinationRgb, sourceRgb, destinationRgb, renderIntent, null
    ) {
        private val rgbTransform: FloatArray

        init {
            rgbTransform = computeRgbTransform(sourceRgb, destinationRgb, renderIntent)
        }

        /**
         * Writes each step back into v and returns that same array, so the caller's input is
         * overwritten. v needs at least three elements.
         */
        public override fun transformValues(v: FloatArray): FloatArray {
            // Apply the source color space's transfer function
            v[0] = sourceRgb.l().invoke(v[0].toDouble()).toFloat()
            v[1] = sourceRgb.l().invoke(v[1].toDouble()).toFloat()
            v[2] = sourceRgb.l().invoke(v[2].toDouble()).toFloat()

            // Apply color space transform matrix
            ColorSpaceMath.scaleInPlace(rgbTransform, v)

            // Apply the destination color space's transfer function
            v[0] = destinationRgb.o().invoke(v[0].toDouble()).toFloat()
            v[1] = destinationRgb.o().invoke(v[1].toDouble()).toFloat()
            v[2] = destinationRgb.o().invoke(v[2].toDouble()).toFloat()

            return v
        }

        /**
         * Builds the single matrix. When the two white points match, it is destination.n() times
         * source.q(). Otherwise each side is first adapted to the default white point with the
         * Bradford matrix.
         */
        private fun computeRgbTransform(source: Rgb, destination: Rgb, renderIntent: Int): FloatArray {
            // Color spaces sharing a white point need no chromatic adaptation
            val areAlmostIdentical = ColorSpaceMath.isSameWhitePoint(
                source.r(), destination.r()
            )
            if (areAlmostIdentical) {
                return ColorSpaceMath.multiplyMatrix(
                    destination.n(), source.q()
                )
            }

            var transform = source.q()
            var inverseTransform = destination.n()
            val sourceWhitePoint = source.r().xyz()
            val destinationWhitePoint = destination.r().xyz()

            // Adapt white points that differ from the default white point
            if (!ColorSpaceMath.isSameWhitePoint(source.r(), ColorSpaceDefaults.defaultSpace())) {
                val adaptationMatrix = ChromaticAdaptations.bradford.matrix
                // Only a source whose white point differs from the default is adapted. Otherwise
                // transform stays source.q().
                transform = ColorSpaceMath.multiplyMatrix(
                    ColorSpaceMath.chromaticAdapt(
                        adaptationMatrix,
                        sourceWhitePoint, ColorSpaceDefaults.
                        defaultWhitePoint().copyOf()
                    ),
                    source.q()
                )
            }

            if (!ColorSpaceMath.isSameWhitePoint(destination.r(), ColorSpaceDefaults.defaultSpace())) {
                val adaptationMatrix = ChromaticAdaptations.bradford.matrix
                // The adapted destination product is inverted, so it takes the place of
                // destination.n() as the left factor of the result.
                inverseTransform = ColorSpaceMath.invert(
                    ColorSpaceMath.multiplyMatrix(
                        ColorSpaceMath.chromaticAdapt(
                            adaptationMatrix,
                            destinationWhitePoint, ColorSpaceDefaults.
                            defaultWhitePoint().copyOf()
                        ),
                        destination.q()
                    )
                )
            }

            return ColorSpaceMath.multiplyMatrix(
                inverseTransform,
                if (RenderIntents.isSame(renderIntent, RenderIntents.perceptual)) {
                    // Example: a source white of (0.95, 1.0, 1.09) and a destination white of
                    // (0.96, 1.0, 0.82) give ratios (0.9896, 1.0, 1.3293). These scale transform
                    // before the final multiply.
                    ColorSpaceMath.scale(
                        floatArrayOf(
                            sourceWhitePoint[0] / destinationWhitePoint[0],
                            sourceWhitePoint[1] / destinationWhitePoint[1],
                            sourceWhitePoint[2] / destinationWhitePoint[2]
                        ), transform
                    )
                } else {
                    transform
                }
            )
        }
    }

    companion object {
        /**
         * Returns null for any non-perceptual intent. Otherwise the RGB side supplies its own
         * white point and the other side the default white point, divided source over destination
         * per channel. Example: an RGB source with white (0.9, 1.0, 1.1) and a default white of
         * (1.0, 1.0, 1.0) yields (0.9, 1.0, 1.1).
         */
        private fun computeWhitePointRatio(
            source: ColorSpace,
            destination: ColorSpace,
            renderIntent: Int
        ): FloatArray? {
            if (!RenderIntents.isSame(renderIntent, RenderIntents.perceptual)) {
                return null
            }

            // A ratio is only needed when exactly one of the two color spaces is RGB
            val isSourceRgb = ColorModels.isSame(source.model, ColorModels.rgb)
            val isDestinationRgb = ColorModels.isSame(destination.model, ColorModels.rgb)
            if (isSourceRgb && isDestinationRgb) {
                return null
            } else if (!isSourceRgb && !isDestinationRgb) {
                return null
            }
            // The cast requires any space whose model matches rgb to be an Rgb instance.
            val rgbSpace = (if (isSourceRgb) source else destination) as Rgb
            val sourceWhite = if (isSourceRgb) rgbSpace.r().xyz()
            else ColorSpaceDefaults.defaultWhitePoint()
            val destWhite = if (isDestinationRgb) rgbSpace.r().xyz()
            else ColorSpaceDefaults.defaultWhitePoint()
            return floatArrayOf(
                sourceWhite[0] / destWhite[0],
                sourceWhite[1] / destWhite[1],
                sourceWhite[2] / destWhite[2]
            )
        }

        /**
         * The spaces and render intent still go through the secondary constructor, but
         * transformValues returns v itself with no conversion.
         */
        fun createConnector(source: ColorSpace): ColorSpaceConnector {
            return object : ColorSpaceConnector(
                source, source, RenderIntents.defaultIntent
            ) {
                // Source and destination are the same color space
                override fun transformValues(v: FloatArray): FloatArray = v
            }
        }
    }
}
