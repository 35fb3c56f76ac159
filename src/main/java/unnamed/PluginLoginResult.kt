package unnamed

/** How the mail plug-in's sign-in of an address went: code 0 signed in, else the error and its message. */
class PluginLoginResult(val code: Int, val message: String?)
