/*
 * Supplies the easy-list view model with the repository from MomentsItemRepository.get() for
 * moments items.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

class MomentsItemViewModel : EasyViewModel<MomentsItemBean, IMomentsItemVo?>() {

    override fun initEaysRepository(): BaseRepository<MomentsItemBean, IMomentsItemVo?>? {
        return MomentsItemRepository.get()
    }
}
