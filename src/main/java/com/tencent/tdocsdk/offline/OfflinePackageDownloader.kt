/*
 * Updates one package in three steps: a GET to the check address with bid, version and vid
 * parameters, then a download of the returned url into <base>/zips/<bid>.zip, then unpacking
 * through OfflineResourceStorageManager.unzipAll. Every outcome comes back as a Result, thrown
 * errors included.
 */
package com.tencent.tdocsdk.offline

import java.io.File
import okhttp3.Request
import org.json.JSONObject
import unnamed.HttpClientProvider
import unnamed.UrlParamUtils

/**
 * Brings an offline package up to date: asks the check address (bid, version, vid suffix) whether there is a
 * newer one ({"update", "version", "url"}), downloads its zip into <base>/zips and unpacks it into
 * <base>/packages/<bid>.
 */
class OfflinePackageDownloader(private val basePath: String) {
    /**
     * errorCode is the HTTP status of a failed request, "-1" for a thrown error and null
     * otherwise. updated is true only after a download and unpack.
     */
    class Result(
        val bid: String?,
        val errorCode: String?,
        val errorMessage: String?,
        val downloadUrl: String?,
        val packagePath: String?,
        val updated: Boolean,
        val version: String?,
    )

    fun updateOfflinePackage(bid: String, version: String, vidSuffix: String, checkUpdateUrl: String, oldDownloadUrl: String): Result {
        val client = HttpClientProvider.newBuilder().build()
        val packageDir = File(File(basePath, "packages"), bid)
        return runCatching {
            val checkUrl = UrlParamUtils.addParamToUrl(UrlParamUtils.addParamToUrl(UrlParamUtils.addParamToUrl(checkUpdateUrl, "bid=$bid"), "version=$version"), "vid=$vidSuffix")
            val check = client.newCall(Request.Builder().url(checkUrl).build()).execute().use {
                if (!it.isSuccessful) return Result(bid, it.code().toString(), "check failed", null, null, false, version)
                JSONObject(it.body()?.string() ?: "{}")
            }
            val newVersion = check.optString("version", version)
            val url = check.optString("url")
            // Nothing is downloaded when the server reports no update, sends no url, or sends the
            // url already used while the package directory exists. For example, update=true with
            // url equal to oldDownloadUrl and packages/<bid> present returns updated=false.
            if (!check.optBoolean("update") || url.isEmpty() || (url == oldDownloadUrl && packageDir.exists())) {
                return Result(bid, null, null, oldDownloadUrl, packageDir.path, false, version)
            }
            val zip = File(File(basePath, "zips").apply { mkdirs() }, "$bid.zip")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return Result(bid, response.code().toString(), "download failed", url, null, false, version)
                zip.outputStream().use { out -> response.body()!!.byteStream().copyTo(out) }
            }
            // The old files are removed first so that none linger. unzipAll then unpacks every zip
            // waiting in zips, not only this one.
            packageDir.deleteRecursively()
            OfflineResourceStorageManager.unzipAll()
            val config = File(packageDir, "config.json")
            // cleanupOldPackages removes a package that has no config.json, so a minimal one is
            // written with the bid and the new dver.
            if (!config.exists()) {
                packageDir.mkdirs()
                config.writeText(JSONObject().put("bid", bid).put("dver", newVersion).toString())
            }
            Result(bid, null, null, url, packageDir.path, true, newVersion)
        }.getOrElse { Result(bid, "-1", it.message ?: it.javaClass.name, null, null, false, version) }
    }
}
