package unnamed

import okhttp3.OkHttpClient

/** An API client of the mail code: the server it talks to (baseUrl) and the HTTP client it sends with. */
abstract class BaseApiApi {
    abstract val baseUrl: String

    abstract val client: OkHttpClient
}

/** The CGI client of a mail account under the name the network data sources use. */
typealias BaseApiClient = BaseApiApi
