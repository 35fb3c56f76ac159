package com.tencent.wework.common.list.datalist

import unnamed.CellData
import unnamed.ListCell

/** A list row drawn from one [CellData]. */
abstract class BaseDataCell<T : CellData>(data: T) : ListCell<T>(data)
