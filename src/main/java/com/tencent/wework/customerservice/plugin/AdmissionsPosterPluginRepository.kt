package com.tencent.wework.customerservice.plugin

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import stubs.engine.EngineStore
import kotlin.coroutines.resume

/**
 * Where the admissions poster's plug-in comes from: its info (the kind, single or several members, and the members
 * parents reach), the QR code the customer-service tool makes for it, the poster's bitmap of that code, and the
 * plug-in's state as it is kept.
 */
object AdmissionsPosterPluginRepository {
    /** The customer-service tool's scene of the admissions poster. */
    const val SCENE_ADMISSIONS_POSTER = 6
    const val TABLE_POSTER_STATE = "cs.admissionsPoster.state"
    private const val SIZE = 480

    fun buildPluginInfo(type: Int, contacts: List<IContactItem>): WwCustomer.StoreMiniAppPlugInfo =
        WwCustomer.StoreMiniAppPlugInfo().also { info ->
            info.type = type
            info.vids = contacts.map { it.getItemId() }.toLongArray()
        }

    /** The plug-in of the member alone. */
    fun defaultPluginInfo(): WwCustomer.StoreMiniAppPlugInfo =
        WwCustomer.StoreMiniAppPlugInfo().also { info ->
            info.vids = longArrayOf(EngineStore.get().accountVid())
        }

    /** The address of the plug-in's QR code (null when the tool makes none: no members). */
    suspend fun requestQrCode(info: WwCustomer.StoreMiniAppPlugInfo): String? = suspendCancellableCoroutine { cont ->
        val members = WwCustomer.KFMemInfo().also { it.vids = info.vids }
        CustomerServiceToolService.getService().CreateQRCodePlugin(SCENE_ADMISSIONS_POSTER, members, info.type) { errCode, _, url ->
            cont.resume(if (errCode == 0 && !url.isNullOrEmpty()) url else null)
        }
    }

    /** The QR code's bitmap (null without a code, or when it can't be drawn in as many tries). */
    suspend fun loadBitmap(qrCode: String?, tries: Int): Bitmap? {
        qrCode ?: return null
        repeat(tries) {
            val bits = runCatching { QRCodeWriter().encode(qrCode, BarcodeFormat.QR_CODE, SIZE, SIZE) }.getOrNull()
            if (bits != null) {
                val pixels = IntArray(SIZE * SIZE) { i -> if (bits.get(i % SIZE, i / SIZE)) Color.BLACK else Color.WHITE }
                return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888)
            }
        }
        return null
    }

    /** Keeps the plug-in's info as its state, then gives what was kept. */
    fun stateFlow(info: WwCustomer.StoreMiniAppPlugInfo): Flow<WwCustomer.StoreMiniAppPlugInfo> = flow {
        EngineStore.get().put(TABLE_POSTER_STATE, EngineStore.get().accountVid(), info)
        emit(EngineStore.get().find(TABLE_POSTER_STATE, EngineStore.get().accountVid()))
    }
}
