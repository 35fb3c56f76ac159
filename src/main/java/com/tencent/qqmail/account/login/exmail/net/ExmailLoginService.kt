/*
 * Builds one Retrofit service for the exmail host when the object initializes. It uses RxJava2
 * call adaptation, a Gson converter backed by a lazily created shared Gson, and an OkHttp client
 * from the shared factory. The device model and another WwUtil value are read once at the same
 * time.
 */
package com.tencent.qqmail.account.login.exmail.net

import com.google.gson.Gson
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory
import com.tencent.wework.common.utils.WwUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ExmailLoginService {

    private val gsonLazy = lazy { Gson() }

    val model: String = WwUtil.getModel()

    val osVersion: String? = WwUtil.getImei()

    /**
     * 返回OKHttpClient
     */
    val httpClient: OkHttpClient
        get() = OKHttpClientFactory.instance.createClient()

    /**
     * 返回Gson实例
     */
    val gson: Gson
        get() = gsonLazy.value

    /**
     * Built once when the object initializes. Properties initialize top to bottom, so gsonLazy
     * must stay declared above this line.
     */
    val service: ExmailLoginApi? =
        Retrofit.Builder()
            .baseUrl("https://i.exmail.qq.com/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
            .create(ExmailLoginApi::class.java)

    interface ExmailLoginApi
}
