package unnamed

/** A row of a table screen: its title, its icon and the action a tap runs. */
class TableActionItem(val title: String, val icon: Int, val listener: ItemClickListener) {
    constructor(title: String, icon: Int, action: () -> Unit) : this(title, icon, object : ItemClickListener {
        override fun onClick() = action()
    })
}
