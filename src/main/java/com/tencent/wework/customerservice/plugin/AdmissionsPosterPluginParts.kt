package com.tencent.wework.customerservice.plugin

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.foundation.model.pb.WwCustomer
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActionId

/** The poster's preview before its QR code is drawn: a white square. */
class DefaultBitmapInitializer : () -> Bitmap {
    override fun invoke(): Bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
}

/** Whatever source fires, sets the container to block's value of the source's current scene (none: left as it is). */
class MappingObserver<S, T>(
    private val source: MutableLiveData<S>,
    private val container: MediatorLiveData<T>,
    private val block: (S) -> T,
) : (Any?) -> Unit {
    override fun invoke(changed: Any?) {
        source.value?.let { container.value = block(it) }
    }
}

/** Hears the plug-in's kept state: the view model reports it saved. */
class StateChangeCollector(private val vm: AdmissionsPosterPluginViewModel) : FlowCollector<WwCustomer.StoreMiniAppPlugInfo?> {
    override suspend fun emit(value: WwCustomer.StoreMiniAppPlugInfo?) {
        vm.reportAction(ActionId.create(if (value != null) "action_id_state_saved" else "action_id_state_failed"))
    }
}
