package unnamed

/** The QQ Mail app's authorisation (address and code) handed to the sign-in guide, kept until the guide signs in with it. */
class QQMailAuthDataHolder {
    companion object {
        @Volatile
        private var authData: QQMailAuthSchemaData? = null

        fun getAuthData(): QQMailAuthSchemaData? = authData

        fun setAuthData(data: QQMailAuthSchemaData?) {
            authData = data
        }
    }
}
