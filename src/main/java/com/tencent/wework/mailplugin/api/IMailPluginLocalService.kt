package com.tencent.wework.mailplugin.api

import java.net.Proxy

/** The mail plug-in's local service: the proxies its mail connections go through. */
interface IMailPluginLocalService {
    /** The mail proxy known now (null: none); [onProxy] also hears it. */
    fun getProxy(onProxy: ((Proxy?) -> Unit)?): Proxy?

    fun getProxy(onProxy: (Proxy?) -> Unit, onError: (Int, String) -> Unit)

    fun getDirectProxy(onProxy: (Proxy?) -> Unit, onError: (Int, String) -> Unit)
}
