package com.tencent.wework.common.list.datalist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.CellData
import unnamed.CellViewHolder
import unnamed.ListCell

/** A list row drawn from one [CellData]; a row with its own layout gives it in [createContentView]. */
abstract class BaseDataCell<T : CellData>(data: T) : ListCell<T>(data) {
    open fun createContentView(parent: ViewGroup): View = View(parent.context)

    override fun createViewHolder(parent: ViewGroup): CellViewHolder = CellViewHolder(createContentView(parent))

    fun inflateView(layoutId: Int, parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun getContentView(holder: CellViewHolder): View = holder.itemView
}
