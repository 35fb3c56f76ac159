package unnamed

import okhttp3.OkHttpClient

/** The documents SDK's HTTP clients: built from the app's builder when it gave one. */
object HttpClientProvider {
    @Volatile
    private var custom: OkHttpClient? = null

    fun setCustomOkHttpClientBuilder(builder: OkHttpClient.Builder?) {
        custom = builder?.build()
    }

    fun newBuilder(): OkHttpClient.Builder = custom?.newBuilder() ?: OkHttpClient.Builder()
}
