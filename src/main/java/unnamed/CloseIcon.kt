/*
 * Defines a lazily built filled close (X) icon as an extension on Icons.Filled. The vector is
 * created on first access, stored in a file-level variable, and returned from that cache
 * afterwards. Its single path traces the outline of two crossing diagonal bars centred at (12,
 * 12).
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Null until the first read of Icons.Filled.Close.
 */
private var _close: ImageVector? = null

public val Icons.Filled.Close: ImageVector
    get() {
        if (_close != null) {
            return _close!!
        }
        _close = materialIcon(name = "Filled.Close") {
            materialPath {
                // Twelve points going around the X outline. Each bar end is offset 1.41 units, and
                // the inner corners meet 1.41 units from the centre.
                moveTo(19.0f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                close()
            }
        }
        return _close!!
    }
