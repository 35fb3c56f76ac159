package unnamed

/** How the mail plug-in's sign-in of an address went: code 0 signed in, else the error and its message (a LoginResult). */
class PluginLoginResult(val code: Int, val message: String?) : LoginResult(code, message ?: "")
