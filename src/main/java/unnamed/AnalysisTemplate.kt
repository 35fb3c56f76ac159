package unnamed

import android.content.Context

/**
 * The page template of the assets at path, with its "$rankSwitch$" set to 1 or 0 (whether the page offers the
 * daily rank push). "" when the asset cannot be read.
 */
fun loadTemplate(context: Context, path: String, rankSwitch: Boolean): CharSequence =
    TemplateUtil.loadAssetText(context, path).replace("\$rankSwitch\$", if (rankSwitch) "1" else "0")
