package unnamed

import android.app.Activity
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

internal object WindowLayoutAdapter {

    /**
     * Return a [DisplayFeatureModel] for an OEM [FoldingFeature],
     * or null when its type or state is unknown or its bounds are not valid.
     */
    fun translateFeature(activity: Activity, oemFeature: FoldingFeature): DisplayFeatureModel? {
        // A type other than fold or hinge returns null, so the feature is dropped.
        val oemFoldOrientation = oemFeature.type.let {
            if (it == FoldingFeature.TYPE_FOLD) {
                FoldingFeatureModel.FoldOrientation.Horizontal
            } else if (it == FoldingFeature.TYPE_HINGE) {
                FoldingFeatureModel.FoldOrientation.Vertical
            } else {
                null
            }
        } ?: return null

        // A state other than flat or half-opened also drops the feature.
        val foldState = oemFeature.state.let {
            if (it == FoldingFeature.STATE_FLAT) DisplayFeatureModel.FoldState.FLAT
            else if (it == FoldingFeature.STATE_HALF_OPENED) DisplayFeatureModel.FoldState.HALF_OPENED
            else null
        } ?: return null

        return if (isValidFoldBounds(activity, FoldBounds(oemFeature.bounds)))
        {
            FoldingFeatureModel(FoldBounds(oemFeature.bounds), oemFoldOrientation, foldState)}
        else null
    }

    /**
     * Translate from a [WindowLayoutInfo] to [WindowLayoutInfoModel]. This has information
     * about [DisplayFeatureModel]s
     */
    fun translateLayout(activity: Activity, info: WindowLayoutInfo): WindowLayoutInfoModel {
        val displayFeatures = info.displayFeatures
        val storeFeatures = mutableListOf<DisplayFeatureModel>()
        displayFeatures.forEach {
            // Non-folding features and features with invalid bounds are skipped, so the list may
            // be empty.
            val oemFeature = it as? FoldingFeature ?: return@forEach
            val newFeature = translateFeature(activity, oemFeature) ?: return@forEach
            storeFeatures.add(newFeature)
        }
        return WindowLayoutInfoModel(storeFeatures)
    }

    /**
     * Check if the feature bounds are valid.
     * A feature is not valid if its bounds are empty, or when it does not separate
     * the window into two parts.
     */
    fun isValidFoldBounds(activity: Activity, featureRect: FoldBounds): Boolean {
        // Bounds are checked against the activity's current window, not the whole display.
        val currentBounds = WindowMetricsHelper.computeWindowMetrics(activity).bounds
        if (featureRect.isEmpty) {
            return false
        }
        // there should be a full width or height split
        if (featureRect.width != currentBounds.width() && featureRect.height != currentBounds.height()) {
            return false
        }

        if (featureRect.width < currentBounds.width() && featureRect.height < currentBounds.height()) {
            return false
        }
        // shouldn't fill the entire bounds
        if (featureRect.width == currentBounds.width() && featureRect.height == currentBounds.height()) {
            return false
        }
        return true
    }
}
