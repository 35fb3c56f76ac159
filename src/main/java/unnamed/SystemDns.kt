package unnamed

import okhttp3.Dns

/** The system's name lookup, for the mail module's HTTP clients. */
object SystemDns {
    @JvmField
    val dns: Dns = Dns.SYSTEM
}
