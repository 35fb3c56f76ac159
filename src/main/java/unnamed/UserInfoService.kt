package unnamed

/** The signed-in member's mail facts as the mail plug-in reads them: the corp's attributes and the member's alias. */
class UserInfoService private constructor() {

    class UserInfo(val attr: Int, val alias: ByteArray)

    /** Null while nobody is signed in. */
    val userInfo: UserInfo?
        get() {
            val user = AccountManager.getInstance().loginUser ?: return null
            val attr = CorpManager.get().getSystemInfo("corp_attr").toInt()
            return UserInfo(attr, (user.selfShownBizMail() ?: "").toByteArray())
        }

    /** Reads the member's details again (after the bound address changed). */
    fun refreshUserInfo() {
        AccountManager3.get().getLoginUserInfo(null)
    }

    companion object {
        private val instance = UserInfoService()

        @JvmStatic
        fun get(): UserInfoService = instance

        @JvmStatic
        fun getInstance(): UserInfoService = instance
    }
}
