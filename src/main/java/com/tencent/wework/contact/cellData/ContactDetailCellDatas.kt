package com.tencent.wework.contact.cellData

import com.tencent.wework.common.list.datalist.data.BaseCellData
import unnamed.ContactProfileData
import unnamed.FooterCellModel

/** The contact card's profile cell: what it shows, and whether the contact is deleted or a WeChat/outside user. */
class ContactDetailBriefProfileForLocalCellData(val profileData: ContactProfileData?, id: String, val isOutside: Boolean) : BaseCellData(id)

/** The contact card's footer cell. */
class ContactDetailFooterViewCellData(val footerModel: FooterCellModel?, id: String) : BaseCellData(id)
