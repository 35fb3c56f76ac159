package unnamed

import com.tencent.wework.common.controller.SuperActivity

/** The base of the screens of a member's personal mode; the disk opens in its personal scene over one. */
open class PersonalModeActivity : SuperActivity()
