/*
 * Supplies GroupWelcomeMsgLoader.get() as this list view model's repository.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel

class DocListViewModel : EasyViewModel<ItemModel, ListModel>() {
    override fun initEaysRepository() = GroupWelcomeMsgLoader.get()
}
