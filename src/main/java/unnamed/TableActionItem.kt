package unnamed

/** A row of a table screen: its title, its icon and the action a tap runs. */
class TableActionItem(val title: String, val icon: Int, val listener: ItemClickListener) {
    constructor(title: String, icon: Int, action: () -> Unit) : this(title, icon, object : ItemClickListener {
        override fun onClick() = action()
    })

    /** A row whose title is a string resource. */
    constructor(titleRes: Int, icon: Int, listener: ItemClickListener) :
        this(com.tencent.wework.common.utils.WwUtil.appContext.getString(titleRes), icon, listener)
}

/** The same row under the name the developer screens use. */
typealias TableItem = TableActionItem

/** A tap on a table row, under the name the developer screens use. */
typealias TableItemClickListener = ItemClickListener
