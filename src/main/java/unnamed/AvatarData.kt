package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.tencent.wework.common.compose.view.photoImageByUrl

/** The avatar of a list row: its pictures' urls (the first is shown). */
class AvatarData(modifier: UiModifier = UiModifier) : LayoutModifierBase<AvatarData>(modifier) {

    private val urls = mutableStateListOf<String>()

    fun urlList(): SnapshotStateList<String> = urls

    @Composable
    fun render() {
        photoImageByUrl(urls.firstOrNull().orEmpty(), modifier)
    }
}
