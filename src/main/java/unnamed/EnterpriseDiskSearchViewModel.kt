package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import com.tencent.weworklocal.foundation.logic.QyDiskService

/**
 * The disk search: the spaces and files whose name holds the word, in a space (and under a folder) when one is given;
 * a pick (scene with params) leaves out the online documents when only file entities may be picked.
 */
class EnterpriseDiskSearchViewModel : ViewModel() {
    private val results = MutableLiveData<List<QyDiskFile>>()

    fun getSearchResultList(): MutableLiveData<List<QyDiskFile>> = results

    fun searchAsync(word: String, spaceId: String, folderId: String, sceneType: Int, params: QyDiskFragmentActivity_Params?) {
        if (word.isBlank()) {
            results.value = emptyList()
            return
        }
        QyDiskService.getService().SearchFile(spaceId, folderId, word) { code, _, files, spaces ->
            if (code != 0) return@SearchFile
            val list = ArrayList<QyDiskFile>()
            list.addAll(DiskErrorHandler.toSpaceFiles(spaces))
            for (file in DiskErrorHandler.toDiskFiles(files)) {
                if (params?.onlyEntityFile == true && file.isDocFile) continue
                list.add(file)
            }
            results.value = list
        }
    }
}
