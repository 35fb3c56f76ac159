/*
 * Provides account-side network helpers for the mail client: RSA encryption of strings with a
 * built-in public key, storing the system config, bookkeeping after an account is added,
 * black/white list edits, and thin pass-throughs to VidAccount.Companion requests. The main flow
 * is avatar syncing. loadEmailIcon and loadEmailIconDirectly queue addresses in the shared
 * emailList, and startLoadEmailIcon drains that queue and its callbacks under one lock, then
 * lowercases and de-duplicates the addresses. syncEmailIconByRedirect then asks for each address's
 * photo URL and compares it with the URL kept in a per-address sha file, downloading through
 * syncEmailPhoto only when it differs. Downloads send If-Modified-Since from a stored
 * Last-Modified value and save the new value afterwards.
 */
package com.tencent.qqmail.model.protocol

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.tencent.qqmail.activity.namelist.NameListContact
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter
import com.tencent.qqmail.model.mail.watcher.SyncPhotoWatcher
import com.tencent.qqmail.protocol.Profile
import com.tencent.qqmail.utilities.encryptionalgorithm.RsaEncryption
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory
import com.tencent.qqmail.utilities.qmnetwork.QMCallback
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils
import com.tencent.qqmail.xmail.datasource.model.VidAccount
import com.tencent.qqmail.xmail.datasource.net.exception.XMailNetworkException
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.ConfigType
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.PushConfigHandle
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.PushconfighandleRsp
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.QueryemailtypeReq
import com.tencent.qqmail.xmail.datasource.net.model.appconfig.QueryemailtypeRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.CheckLangRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.EmailNicknameSyncRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoRecognitionRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoSyncContentReq
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoSyncContentRsp
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.TranslationRsp
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.net.HttpURLConnection
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import kotlin.text.Charsets
import moai.core.watcher.Watchers
import okhttp3.Request
import unnamed.AccountManager
import unnamed.AppConfig2
import unnamed.BackgroundExecutor
import unnamed.BitmapStore
import unnamed.BitmapUtil3
import unnamed.DebugLogger
import unnamed.IdGenerator
import unnamed.ImageDownloadHelper
import unnamed.JsonParser
import unnamed.MailProtocolService
import unnamed.SharedPreferenceUtil
import unnamed.StringUtils
import unnamed.TaskObservable
import unnamed.TaskSchedulers
import unnamed.TaskTracker

/**
 * A singleton object, so publicKey, emailList and loadEmailIconCallbackList are process-wide state
 * shared by every caller.
 */
object XMailPrivateProtocolManager {
    /**
     * Receives the outcome of a batched icon load. onLoadSuccess gets the whole lowercase,
     * de-duplicated batch rather than only the caller's address, and onLoadError does nothing
     * unless overridden.
     */
    interface LoadEmailIconCallback {
        fun onLoadSuccess(emailLists: ArrayList<String>)
        fun onLoadError() {}
    }

    private const val TAG = "XMailPrivateProtocolManager"

    /**
     * Built on first use by getPublicKey and reused by later encryptions.
     */
    private var publicKey: PublicKey? = null

    /**
     * 同步头像的间隔时间：1天。
     */
    private const val SYNC_PHOTO_INTERVAL = 24 * 60 * 60 * 1000L

    private const val CONFIG_EMAIL_ACCOUNT_STATE = "config_email_account_state"

    private const val CONFIG_EMAIL_ACCOUNT_STATE_TIME = "config_email_account_state_time"

    /**
     * Joined with a ConfigType value to form keys in the user_info preferences;
     * clearPopularizeAndMiscConfigVersion removes two such keys.
     */
    private const val CONFIG_TYPE_PREFIX = "xmail_configtype_"

    private const val CONFIG_TYPE_LAST_TIME_PREFIX = "configtype_last_time_"

    private const val CONFIG_ACCOUNTINFO_TYPE_PREFIX = "xmail_config_account_info_"

    private const val CONFIG_USERSETTING_TYPE = "xmail_config_usersetting"

    /**
     * Name of the file in an address's icon folder that holds the last Last-Modified header;
     * written by saveAvatarLastModify and read by getAvatarLastModify.
     */
    private const val AVATAR_MODIFY_FILENAME = "lastModify"

    /**
     * Name of the file inside the email.hashCode() folder that holds the last redirect URL, which
     * syncEmailIconByRedirect compares to decide whether to skip a download.
     */
    private const val AVATAR_SHA_FILENAME = "sha"

    /**
     * Addresses waiting for the next batched icon load; also the lock that guards both this list
     * and loadEmailIconCallbackList.
     */
    private val emailList = ArrayList<String>()

    /**
     * Callbacks registered through loadEmailIcon; they are drained together with emailList, so
     * each callback is told about the batch it joined.
     */
    private val loadEmailIconCallbackList = ArrayList<LoadEmailIconCallback>()

    /**
     * Scheduled by loadEmailIcon when the first address of a batch arrives, so addresses added in
     * the meantime go out in the same round.
     */
    private val loadEmailTask = Runnable { startLoadEmailIcon() }

    /**
     * 对数据进行公钥加密。
     *
     * @param decodeString  字符串。
     * @return 加密以后的String。
     */
    @JvmStatic
    fun encodeStringWithPublickKey(decodeString: String): String? {
        // Stays null when key building or encryption throws, so the caller receives null instead
        // of an exception.
        var outstr: ByteArray? = null
        try {
            outstr = RsaEncryption.encrypt(decodeString.toByteArray(Charsets.UTF_8), getPublicKey())
        } catch (e: Exception) {
            QMLog.log(Log.ERROR, TAG, e.toString())
        }

        if (outstr != null) {
            // The raw cipher bytes are turned into text over the full array length.
            return StringUtils.encodeBytes(outstr, outstr.size)
        }
        return null
    }

    /**
     * Decodes the embedded Base64 text into an X.509 key spec once, builds an RSA key with the BC
     * provider and caches it; any failure here propagates to the try block in
     * encodeStringWithPublickKey.
     */
    private fun getPublicKey(): PublicKey {
        if (publicKey == null) {
            val publicKeyBytes = Base64
                .decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS3WDXxg9heCSD9kvCFPN+0lVeNvrfnSf7CDLOGGthxx+o1p6qvyAeAhUFw+hMKtZhWGQ2ntuxrqEmam98V7qnLqf280r6JkcBQWa5y6sjTknbkrZtQhY1uqtYKERvcgmsavQ891q4nfNVh3Vrebcj5is15Y26kdKzAbK4ft/+PQIDAQAB", 0)
            val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
            publicKey = KeyFactory.getInstance("RSA", "BC").generatePublic(publicKeySpec)
        }
        return publicKey as PublicKey

    }

    /**
     * 根据 webproxy 配置决定是否保存系统配置
     */
    fun handleGmailProxy(sysConfig: String) {

        // Defaults to storing the new config; only one combination of fields below turns this off.
        var needUpdate = true
        try {
            val configJson = JsonParser.parse(sysConfig) as JSONObject
            // If webproxy is missing or is not an object, this cast throws, the catch logs it, and
            // needUpdate stays true, so the config is still saved.
            val webproxy = configJson["webproxy"] as JSONObject

            // Example: {"webproxy":{"isopen":0},"closetype":1} keeps an already stored non-empty
            // config. isopen 1, closetype 0, a missing isopen, or an empty stored config all lead
            // to an overwrite.
            if (webproxy.containsKey("isopen")) {
                if (webproxy.getIntValue("isopen") == 0) {
                    // 关闭
                    if (configJson.getIntValue("closetype") == 1) {
                        // 已经配置过SysConfig时不更新
                        if (!StringUtils.isEmpty(QMSettingManager.sharedInstance().getSysConfig())) {
                            needUpdate = false
                        }
                    }
                }
                // 开启暂时不用处理
            }
        } catch (e: Exception) {

            QMLog.logException(Log.WARN, TAG, "set_sys_config_error", e)
        }

        if (needUpdate) {
            QMSettingManager.sharedInstance().setSysConfig(sysConfig)
            QMLog.log(Log.INFO, TAG, "sys_config:$sysConfig")
        } else {
            QMLog.log(Log.INFO, TAG, "sys_config: no")
        }



    }

    @JvmStatic
    fun addAccount(profile: Profile, domain: String, email: String,
                   psw: String?, accountId: Int, nick: String?, bitmap: Bitmap?,
                   isUpgrade: Boolean, isBiz: Boolean) {

        // Returns quietly when offline, so the post-add steps in successAddAccount are skipped and
        // nothing here retries them.
        if (!QMNetworkUtils.isNetworkAvailable()) {
            QMLog.log(Log.WARN, TAG, "addAccount network is disconnected: " + QMNetworkUtils.getNetworkDescription())
            return
        }

        // Proceeds only when accountId is already in the account list; otherwise the call has no
        // effect.
        val vidAccount = AccountManager.sharedInstance().getAccountList().getAccountById(accountId)

        if (vidAccount != null) {
            successAddAccount(profile, psw, email, accountId,
                    nick, bitmap, isUpgrade, isBiz)
        }
    }

    //添加账号成功

    private fun successAddAccount(profile: Profile, psw: String?,
                                   email: String, accountId: Int, nick: String?,
                                   bitmap: Bitmap?, isUpgrade: Boolean, isBiz: Boolean) {

        // Finishes the tracked tasks keyed by ids generated from these strings plus the account
        // id; for account 7 the keys come from "addAccount7" and "addAccountUmaLogin7".
        TaskTracker.finish(IdGenerator.generate("addAccount$accountId"))

        TaskTracker.finish(IdGenerator.generate("addAccountUmaLogin$accountId"))
        // Without a supplied avatar bitmap, the address's icon is fetched at once rather than
        // waiting for a batch.
        if (bitmap == null) {
            loadEmailIconDirectly(email)
        }
        var status = email
        status += "####"
        status += accountId
        status += "####"
        status += if (isUpgrade) "1" else "0"
        DebugLogger.log("UMA", "addUmaAccountSuccess:" + status)
    }


    @JvmStatic
    @JvmOverloads
    fun loadEmailIcon(email: String?, callBack: LoadEmailIconCallback? = null) {
        // A null or empty address is ignored, and its callback is not registered, so that callback
        // is never invoked.
        if (email == null || email.isEmpty()) {
            return
        }
        synchronized(emailList) {
            // A non-empty list means a batch is already pending, so the address (if new) and the
            // callback join it without scheduling again.
            if (emailList!!.size > 0) {
                if (!emailList!!.contains(email)) {
                    emailList!!.add(email)
                }
                if (callBack != null) {
                    loadEmailIconCallbackList.add(callBack)
                }
            } else {
                emailList!!.add(email)
                if (callBack != null) {
                    loadEmailIconCallbackList.add(callBack)
                }
                QMLog.log(Log.INFO, TAG, "go to load email icon $email")
                if (emailList!!.size >= 10) {
                    startLoadEmailIcon()
                } else {
                    // The first address of a batch schedules loadEmailTask with a delay of 500,
                    // letting later calls join before startLoadEmailIcon drains the list.
                    BackgroundExecutor.runDelayed(loadEmailTask, 500)
                }
            }

        }
    }

    @JvmStatic
    fun loadEmailIconDirectly(email: String?) {
        if (email == null || email.isEmpty()) {
            return
        }
        // Duplicates are allowed here; startLoadEmailIcon removes them. Starting at once also
        // takes along any addresses and callbacks already waiting for loadEmailTask.
        synchronized(emailList) {
            if (!StringUtils.isEmpty(email)) {
                emailList!!.add(email)
            }
        }
        startLoadEmailIcon()
    }

    private fun startLoadEmailIcon() {
        // When offline, the whole pending batch is dropped and every waiting callback gets
        // onLoadError; the callbacks are copied out under the lock and called after it is
        // released.
        if (!QMNetworkUtils.isNetworkAvailable()) {
            QMLog.log(Log.WARN, TAG, "startLoadEmailIcon. network not valid.")
            val pending = synchronized(emailList) {
                emailList.clear()
                val cbs = ArrayList(loadEmailIconCallbackList)
                loadEmailIconCallbackList.clear()
                cbs
            }
            for (cb in pending) {
                cb.onLoadError()
            }
            return
        }

        // 邮箱地址列表全部转换为小写
        val list = ArrayList<LoadEmailIconCallback>()
        // Copies and clears both shared lists in one locked step, so anything that arrives
        // afterwards starts a new batch.
        val newList = synchronized(emailList) {
            val lowerList = ArrayList<String>(emailList!!.size)
            for (i in emailList!!.indices) {
                val email = emailList!![i]
                lowerList.add(email.lowercase())
            }
            emailList!!.clear()

            list.addAll(loadEmailIconCallbackList)
            loadEmailIconCallbackList!!.clear()
            lowerList
        }
        val emailList = ArrayList(newList.distinct())

        QMLog.log(Log.INFO, TAG, "startLoadEmailIcon $emailList")

        // For an empty batch no request is made and none of the drained callbacks is called.
        if (emailList.isNotEmpty()) {
            //这里所以先走到重定向
            val callback = QMCallback()
            // syncEmailIconByRedirect reports to this QMCallback once for each address in the
            // batch, so a batch of several addresses produces several outcomes.
            callback.setOnSuccess { _, _ ->
                Watchers.l(SyncPhotoWatcher::class.java).onSuccess(emailList)
                for (loadEmailIconCallback in list) {
                    loadEmailIconCallback.onLoadSuccess(emailList)
                }
            }
            callback!!.setOnError { _, _, errInfo ->
                Watchers.l(SyncPhotoWatcher::class.java).onError(errInfo)
                for (loadEmailIconCallback in list) {
                    loadEmailIconCallback.onLoadError()
                }
            }
            syncEmailIconByRedirect(emailList, callback)
        }


    }

    @JvmStatic
    fun queryCommonProxy() {
        // Fire-and-forget: the result is only logged.
        VidAccount.Companion.queryCommonProxy().subscribe({
            QMLog.log(Log.INFO, TAG, "queryCommonProxy success")
        }, { e ->
            QMLog.log(Log.ERROR, TAG, "queryCommonProxy error: $e")
        })
    }

    @JvmStatic
    fun reportDeleteOrUnLike(uin: Long, type: Int, svrId: Int): TaskObservable<Boolean> {
        return VidAccount.Companion.reportDeleteOrUnLike(uin, type, svrId)
    }

    @JvmStatic
    fun deleteAdEmail(accountId: Int, remoteId: String, email: String) {}

    @JvmStatic
    fun addAdEmail(accountId: Int, remoteId: String, email: String) {}

    /**
     * Like the other one-line methods here, this forwards its arguments unchanged to
     * VidAccount.Companion and returns that TaskObservable.
     */
    @JvmStatic
    fun queryEmailType(emailInfos: ArrayList<QueryemailtypeReq.EmailInfo>): TaskObservable<ArrayList<QueryemailtypeRsp.EmailTypeInfo>> {
        return VidAccount.Companion.queryEmailType(emailInfos)
    }

    @JvmStatic
    fun pushconfighandle(pushConfigHandle: PushConfigHandle): TaskObservable<PushconfighandleRsp> {
        return VidAccount.Companion.pushconfighandle(pushConfigHandle)
    }

    @JvmStatic
    fun ocr(method: Int, md5: String, imageContent: String, flag: Int): TaskObservable<PhotoRecognitionRsp> {
        return VidAccount.Companion.ocr(method, md5, imageContent, flag)
    }

    @JvmStatic
    fun translate(body: String, subject: String, from: String, to: String, xmailUin: Long): TaskObservable<TranslationRsp> {
        return VidAccount.Companion.translate(body, subject, from, to, xmailUin)
    }

    /**
     * 白黑名单增删
     */
    @JvmStatic
    fun deleteBlackWhiteList(accountId: Int, type: Int, emails: ArrayList<String>,
                             isFromMailOp: Boolean = false): TaskObservable<Boolean> {

        // An unknown accountId yields an observable of false and sends no request.
        val vidAccount = AccountManager.sharedInstance().getAccountList().getAccountById(accountId)
                ?: return TaskObservable.just(false)
        return VidAccount.Companion.deleteBlackWhiteList(vidAccount, type, emails, isFromMailOp)
    }

    @JvmStatic
    fun addBlackWhiteList(accountId: Int, type: Int, emails: ArrayList<String>,
                          isFromMailOp: Boolean = false): TaskObservable<Boolean> {
        val vidAccount = AccountManager.sharedInstance().getAccountList().getAccountById(accountId)
                ?: return TaskObservable.just(false)
        return VidAccount.Companion.addBlackWhiteList(vidAccount, type, emails, isFromMailOp)
    }

    fun handleQQXMailLoginRangeConfig(range: Int) {
        QMSettingManager.sharedInstance().setQQLoginToXMailConfigRange(range)
    }

    @JvmStatic
    fun clearPopularizeAndMiscConfigVersion() {
        QMLog.log(Log.INFO, TAG, "clearPopularizeAndMiscConfigVersion")
        // Removes the stored misc and popularize config entries from the user_info preferences;
        // each key is CONFIG_TYPE_PREFIX plus the ConfigType value.
        SharedPreferenceUtil.edit("user_info").remove(CONFIG_TYPE_PREFIX + ConfigType.KCONFIGTYPEMISCCONFIG.value)
                .remove(CONFIG_TYPE_PREFIX + ConfigType.KCONFIGTYPEPOPULARIZECONFIG.value)
                .apply()
    }

    @JvmStatic
    fun syncEmailPhoto(photoSyncContentRsp: PhotoSyncContentRsp, email: String,
                       shaFile: File, shaEmailDir: String, type: PhotoSyncContentReq.EMailPhotoSizeType): TaskObservable<Bitmap> {

        // The blocking HTTP call below runs on the thread that subscribes, and the block emits at
        // most one bitmap.
        return TaskObservable.create { subscriber ->
            val photoUrl = photoSyncContentRsp.redirect_url
            // When the server reports not_found, the saved hashCode folder and the cached icon are
            // removed, and the observable ends with an error, so no bitmap is emitted.
            if (photoSyncContentRsp.not_found == true) {
                // Makes sure the per-address icon folder exists even though the photo is gone.
                val emailDir = File(AppConfig2.getIconDir() + File.separator + email)
                if (!emailDir.exists() || !emailDir.isDirectory) {
                    emailDir.mkdirs()
                }
                AppConfig2.deleteFile(shaEmailDir)
                BitmapUtil3.removeEmailIcon(email)
                QMLog.log(Log.INFO, TAG, "sync $email photo not found")
                subscriber.onError(Exception("sync $email photo not found"))
                subscriber.onComplete()
            } else if (null == photoUrl || photoUrl.isEmpty()) {
                subscriber.onError(Exception("sync $email photo url empty"))
                subscriber.onComplete()
            } else {
                // Empty string when no Last-Modified value has been stored.
                val lastModify = getAvatarLastModify(email)
                val client = OKHttpClientFactory.Companion.getClient()
                val request = Request.Builder().url(photoUrl)
                        .header("If-Modified-Since", lastModify).build()
                val response = client.newCall(request).execute()
                val errCode = response.code()

                // On any 2xx response, the new Last-Modified value and the URL are saved before
                // decoding, so the next URL comparison treats this URL as synced.
                if (errCode in 200..299) {
                    QMLog.log(Log.INFO, TAG, "getAvatarUrl email: $email, code: $errCode, photoUrl: $photoUrl")
                    val bytes = response.body()?.bytes()
                    saveAvatarLastModify(email, response.header("Last-Modified"))
                    savePhotoShaFile(shaFile, photoUrl)
                    val bitmap = BitmapUtil3.decodeBitmap(bytes)
                    subscriber.onNext(bitmap)
                } else {
                    // 304 Not modify 处理
                    if (errCode == HttpURLConnection.HTTP_NOT_MODIFIED || errCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        QMLog.log(Log.INFO, TAG, "$email photo is not found or not modify errCode: $errCode")
                        savePhotoShaFile(shaFile, photoUrl)
                    }
                    QMLog.log(Log.ERROR, TAG, "getAvatarUrl error email: $email, code: $errCode, photoUrl: $photoUrl")
                    response.close()
                    subscriber.onError(XMailNetworkException(errCode, "get $photoUrl ret: ${response.code()}", null, null))
                }
                subscriber.onComplete()
            }
        }

    }

    /**
     * 获取邮箱头像url。
     */
    fun getEmailPhotoUrl(email: String, type: PhotoSyncContentReq.EMailPhotoSizeType): TaskObservable<PhotoSyncContentRsp> {
        // Wraps the callback-style MailProtocolService.getAvatarUrl into an observable and hands
        // the request to BackgroundExecutor. Success emits one response and completes; failure is
        // logged and passed on as the error.
        return TaskObservable.create { emitter ->
            BackgroundExecutor.execute {
                MailProtocolService.getInstance().getAvatarUrl(email, type.value,
                        object : MailProtocolService.AvatarUrlCallback {
                            override fun onSuccess(rsp: PhotoSyncContentRsp) {
                                emitter.onNext(rsp)
                                emitter.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                QMLog.log(Log.ERROR, TAG, "getAvatarUrl $email error $e")
                                emitter.onError(e)
                            }
                        })
            }
        }

    }

    /**
     * 同步黑名单
     */
    @JvmStatic
    fun syncRejectAddress(accountId: Int, address: Array<String>, addRule: Boolean) {

        // Copies the array into the ArrayList the list methods take, using the BLACK ordinal as
        // the type and isFromMailOp set to true.
        val blackList = ArrayList<String>(address.size)
        blackList.addAll(address)

        if (addRule) {
            addBlackWhiteList(accountId, NameListContact.NameListContactType.BLACK.ordinal, blackList, true)
        } else {
            deleteBlackWhiteList(accountId, NameListContact.NameListContactType.BLACK.ordinal, blackList, true)
        }
    }

    /**
     * 同步头像。利用重定向服务。
     */
    @JvmStatic
    fun syncEmailIconByRedirect(emails: ArrayList<String>,
                                callback: QMCallback?,
                                loadEmailIconCallback: LoadEmailIconCallback? = null) {

        // Tracks handled addresses so that an address repeated in emails gets only one request.
        val handledEmailSet = HashSet<String>()
        val dir = AppConfig2.getIconDir()
        // Without an icon folder nothing is requested and neither callback is notified.
        if (null == dir) {
            QMLog.log(Log.WARN, TAG, "syncPhoto icon dir null")
            return
        }
        for (i in emails.indices) {
            val email = emails[i]
            if (handledEmailSet.contains(email)) {
                continue
            }
            handledEmailSet.add(email)
            // Per-address folder named by email.hashCode(), for example the icon folder, a
            // separator and a number such as -123456; the sha file sits inside it.
            var sha = dir + File.separator + email.hashCode()
            val shaEmailDir = sha
            val shaEmailDirFile = File(shaEmailDir)
            if (!shaEmailDirFile.exists() || !shaEmailDirFile.isDirectory) {
                shaEmailDirFile.mkdirs()
            }
            sha += (File.separator + AVATAR_SHA_FILENAME)
            val shaFile = File(sha)
            val now = System.currentTimeMillis()
            val type = PhotoSyncContentReq.EMailPhotoSizeType.EMAILPHOTOSIZETYPE_ULTRAHIGH

            val getEmailPhotoUrl = getEmailPhotoUrl(email, type)
            val flat =getEmailPhotoUrl
                .observeOn(TaskSchedulers.background())
                .flatMap { photoSyncContentRsp ->
                    val redirect = photoSyncContentRsp.redirect_url

                    // Compares the stored URL with the new redirect_url. When they are equal the
                    // avatar is current, and the thrown exception routes to the error handler, so
                    // callers get onLoadError and handleError for an up-to-date avatar too.
                    if (shaFile.exists()) {
                        // 判断头像是否已经更新
                        if (TextUtils.equals(redirect, AppConfig2.readFileContent(sha))) {
                            QMLog.log(Log.INFO, TAG, "email: $email, now $now, lastModify: ${shaFile.lastModified()}")
                            throw Exception("头像不需要更新：$email")
                        }
                        QMLog.log(Log.INFO, TAG, "头像url发生变化 $email")
                    }
                    // shaEmailDir is passed on so that syncEmailPhoto can delete it when the
                    // server reports not_found.
                    syncEmailPhoto(photoSyncContentRsp, email, shaFile, shaEmailDir, PhotoSyncContentReq.EMailPhotoSizeType.EMAILPHOTOSIZETYPE_ULTRAHIGH)
                }

            // Runs once per address; a null bitmap is reported as an error.
            flat.subscribe({ bitmap ->
                if (bitmap == null) {
                    loadEmailIconCallback?.onLoadError()
                    callback?.handleError(null, null, null)
                } else {
                    QMLog.log(Log.INFO, TAG, "$email sync photo success")
                    // The bitmap goes into the icon cache under the address, then into BitmapStore
                    // as a separate background task.
                    BitmapUtil3.saveEmailIcon(bitmap, email)
                    BackgroundExecutor.execute {
                        BitmapStore.save(bitmap, null)
                    }
                    // On each address's success, loadEmailIconCallback receives the full emails
                    // list.
                    loadEmailIconCallback?.onLoadSuccess(emails)
                    callback?.handleSuccess(null, null)
                }
            }, { t ->
                loadEmailIconCallback?.onLoadError()
                callback?.handleError(null, null, null)
                QMLog.log(Log.ERROR, TAG, "syncEmailPhoto $email error $t")
            })
        }
    }

    /**
     * 获取头像的最后修改时间，用于if-modified-since字段
     */
    private fun getAvatarLastModify(email: String): String {
        // Reads at most 128 characters. A missing file or a read error yields an empty string,
        // which is then sent as the If-Modified-Since value.
        val file = File(AppConfig2.getIconDir() + email + File.separator + AVATAR_MODIFY_FILENAME)
        var `return` = ""
        if (file.exists()) {
            val content = CharArray(128)
            try {
                FileReader(file).use { reader ->
                    val len = reader.read(content)
                    if (len > 0) {
                        `return` = String(content, 0, len)
                    }
                }
            } catch (e: Exception) {
                QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e))
            }
        }
        return `return`
    }

    /**
     * 保存头像更新时间，响应中Last-Modified的值
     */
    private fun saveAvatarLastModify(email: String, lastModify: String?) {
        // A response without Last-Modified leaves the previously stored value in place.
        if (null == lastModify) {
            QMLog.log(Log.WARN, TAG, "saveAvatarLastModify. modify null")
            return
        }
        val dirPath = AppConfig2.getIconDir() + File.separator + email
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        val filePath = dirPath + File.separator + AVATAR_MODIFY_FILENAME
        var fos: FileOutputStream? = null
        try {
            // Opening without append mode truncates the file, so only the latest value is kept.
            fos = FileOutputStream(filePath)
            val bytes = lastModify.toByteArray()
            fos.write(bytes, 0, bytes.size)
        } catch (e: Exception) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e))
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {
                QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e))
            }

        }
    }

    /**
     * 保存头像url到sha文件，url为空时删除该文件
     */
    private fun savePhotoShaFile(shaFile: File, url: String) {
        // An empty URL deletes the sha file, so the next comparison cannot match and a download
        // follows.
        if (url.isEmpty()) {
            if (shaFile.exists()) {
                shaFile.delete()
            }
            return
        }
        if (shaFile.exists()) {
            // 无法更新修改时间时重建文件
            if (!shaFile.setLastModified(System.currentTimeMillis()) && shaFile.delete()) {
                try {
                    shaFile.createNewFile()
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                shaFile.createNewFile()
            } catch (e: Exception) {
            }
        }
        // Truncating and writing leaves the file holding exactly the UTF-8 URL, which
        // syncEmailIconByRedirect compares with the next redirect_url.
        val fos = FileOutputStream(shaFile)
        try {
            fos.write(url.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e))
        } finally {
            try {
                fos.close()
            } catch (e: Exception) {
                QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e))
            }
        }
    }

    @JvmStatic
    fun syncEmailNickname(emails: ArrayList<String>): TaskObservable<EmailNicknameSyncRsp> {
        return VidAccount.Companion.syncEmailNickname(emails)
    }

    /**
     * 获取用户昵称
     *
     * @param accountId 邮箱id
     * @param email   邮箱
     */
    @JvmStatic
    fun syncEmailNickname(accountId: Int, email: String?) {
        if (!QMNetworkUtils.isNetworkAvailable()) {
            QMLog.log(Log.WARN, TAG, "syncAccountNick network is disconnected: " + QMNetworkUtils.getNetworkDescription())
            return
        }
        if (null == email) {
            return
        }
        val emails = ArrayList<String>()
        emails.add(email)

        // A single-address request; only the first entry of the response info is used.
        val rs = syncEmailNickname(emails)

        rs.subscribe({ rsp ->
            if (null != rsp.getInfo()) {
                // A response without info or without a nickname triggers neither success nor
                // error, so listeners hear nothing.
                rsp.getInfo()?.get(0)?.nickname?.let { QMWatcherCenter.triggerSyncNickSuccess(accountId, it) }
            }
        }, { error ->
            QMLog.log(Log.ERROR, TAG, "syncEmailNickname failed, error: $error")
            // Errors report both the account id and the address that was asked about.
            QMWatcherCenter.triggerSyncNickError(accountId, email)
        })
    }

    @JvmStatic
    fun getPhotoBitmapByEmail(email: String?, type: Int): Bitmap? {
        // A null address returns null without reading any file.
        if (email == null) {
            return null
        }
        // Builds the path from the icon folder, the address and the size type and reads it through
        // ImageDownloadHelper's file lookup; the FromCache variant below uses the same path with
        // the memory lookup.
        val photoFilePath = AppConfig2.getIconDir() + email + File.separator + type
        return ImageDownloadHelper.getInstance().getBitmapFromFile(photoFilePath)
    }

    @JvmStatic
    fun getPhotoBitmapByEmailFromCache(email: String?, type: Int): Bitmap? {
        if (email == null) {
            return null
        }
        val photoFilePath = AppConfig2.getIconDir() + email + File.separator + type
        return ImageDownloadHelper.getInstance().getBitmapFromMemory(photoFilePath)
    }

    @JvmStatic
    fun checkLanguage(content: String): TaskObservable<CheckLangRsp> {
        return VidAccount.Companion.checkLanguage(content)
    }


}
