/*
 * Backs an admissions poster plugin screen whose behaviour depends on the current `Scene`, either
 * `SingleScene` or `AzIndexer`. Derived LiveData such as titles, contact-item visibility,
 * permission denial and submittability are recomputed whenever `scene`, `permissionGranted` or
 * `contactItemList` changes. Each scene reads those fields back through the view model it is
 * passed. Both submit paths build plugin info from the current scene, request a QR code, load it
 * as a bitmap, then share it to WeChat or save it to the gallery, recycle the bitmap and finish
 * the activity. `notifyStateChanged` runs the same gating checks before collecting the
 * repository's state flow.
 */
package com.tencent.wework.customerservice.plugin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.tencent.wework.common.arch.BaseViewModel
import com.tencent.wework.common.arch.isTrue
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.WwCustomer.StoreMiniAppPlugInfo
import com.tencent.wework.wxapi.WXSDKEngine
import kotlinx.coroutines.Job
import unnamed.AccountManager
import unnamed.ActionId
import unnamed.ColorRes
import unnamed.ConfigManager
import unnamed.ContactListUtils
import unnamed.ContactNavigator
import unnamed.DrawableRes
import unnamed.StringRes
import unnamed.ToastUtil

class AdmissionsPosterPluginViewModel : BaseViewModel() {
    companion object {
        /**
         * A `SingleScene` gets the single-poster drawable, and every other `Scene` implementation,
         * `AzIndexer` included, falls to the multi-poster drawable. Both use the same tint colour.
         */
        private fun sceneDrawable(scene: Scene): Drawable {
            return when (scene) {
                is SingleScene -> WwUtil.getDrawableWithDefaultTint(
                    DrawableRes.poster_single_drawable,
                    WwUtil.getColorFallback(ColorRes.day_night_color_13)
                )
                else -> WwUtil.getDrawableWithDefaultTint(
                    DrawableRes.poster_multi_drawable,
                    WwUtil.getColorFallback(ColorRes.day_night_color_13)
                )
            }
        }
    }

    /**
     * `SingleScene` yields (1, "") here, while `AzIndexer` derives both fields from configuration.
     */
    data class SelectionParams(
        val maxLimit: Int,
        val maxWording: String,
    )

    /**
     * Refers to the repository object itself, so every instance of this view model shares one
     * repository.
     */
    private val repository: AdmissionsPosterPluginRepository =
        AdmissionsPosterPluginRepository
    /**
     * Although lazy, this is created during construction, because the `previewBitmap` initializer
     * reads it.
     */
    private val defaultBitmap: Bitmap by lazy(DefaultBitmapInitializer())
    /**
     * Starts as `SingleScene`, so `scene.value` is non-null unless something later stores null.
     * `getSelectionParams` depends on that.
     */
    val scene: MutableLiveData<Scene> = MutableLiveData(SingleScene())
    /**
     * Starts with no value, and each scene reads it only through `isTrue()`.
     */
    val permissionGranted: MutableLiveData<Boolean> = MutableLiveData()

    val previewDrawable: LiveData<Drawable> = scene.map { scene -> sceneDrawable(scene) }
    /**
     * Seeded with `defaultBitmap`, which is what triggers the lazy creation above.
     */
    val previewBitmap: MutableLiveData<Bitmap> = MutableLiveData<Bitmap>().apply {
        value = defaultBitmap
    }
    /**
     * Uses an identity check: only the exact `defaultBitmap` instance yields `corpName()`, and any
     * other bitmap, even an identical copy, yields an empty string.
     */
    val previewCorpName: LiveData<String> =
        previewBitmap.map { bitmap -> if (bitmap === this.defaultBitmap) this.corpName() else "" }

    val contactItemList: MutableLiveData<List<IContactItem>> = MutableLiveData(emptyList())
    /**
     * `isNullOrEmpty` also covers the case where a null list is stored later.
     */
    val contactItemsNonEmpty: LiveData<Boolean> = contactItemList.map { list -> !list.isNullOrEmpty() }
    val topBarTitle: LiveData<CharSequence> = scene.map { scene -> scene.topBarTitle(this) }
    val contactItemTitle: LiveData<CharSequence> = scene.map { scene -> scene.contactItemTitle(this) }
    /**
     * The same observer is registered on both sources, so a change to either one recomputes
     * visibility from the current scene. `SingleScene` depends on `permissionGranted`, while
     * `AzIndexer` does not.
     */
    val contactItemVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val contactItemVisibleObserver: (Any?) -> Unit =
            mapping(scene, this) { scene -> scene.contactItemVisible(this@AdmissionsPosterPluginViewModel) }
        addSource(
            scene, contactItemVisibleObserver
        )
        addSource(
            permissionGranted, contactItemVisibleObserver
        )
    }
    val contentTitle: LiveData<CharSequence> = scene.map { scene -> scene.contentTitle(this) }
    /**
     * Recomputed on scene or permission changes. Only `AzIndexer` can report true, and only when
     * permission is not granted.
     */
    val submitPermissionDenied: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val submitPermissionDeniedObserver: (Any?) -> Unit =
            mapping(scene, this) { scene -> scene.submitPermissionDenied(this@AdmissionsPosterPluginViewModel) }
        addSource(
            scene, submitPermissionDeniedObserver
        )
        addSource(
            permissionGranted, submitPermissionDeniedObserver
        )
    }
    /**
     * Also observes `contactItemList`, because both scenes' `submittable` read the list size.
     */
    val submittable: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val submittableObserver: (Any?) -> Unit =
            mapping(scene, this) { scene -> scene.submittable(this@AdmissionsPosterPluginViewModel) }
        addSource(
            scene, submittableObserver
        )
        addSource(
            permissionGranted, submittableObserver
        )
        addSource(
            contactItemList, submittableObserver
        )
    }

    /**
     * The default bitmap is recycled last. `previewBitmap` may still reference it, so nothing
     * should draw it after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        this.defaultBitmap.recycle()
    }

    fun getSelectionParams(): SelectionParams {
        // Throws `IllegalStateException` if `scene` has been set to null.
        return checkNotNull(scene.value).selectionParams(this)
    }

    private fun currentPluginInfo(): StoreMiniAppPlugInfo {
        // Falls back to an empty `StoreMiniAppPlugInfo` when no scene is set.
        return scene.value?.pluginInfo(this) ?: StoreMiniAppPlugInfo()
    }

    fun corpName(): String {
        return ""
    }

    /**
     * The order of steps is: check for WeChat, build the bitmap, share, recycle, then finish. Each
     * failure returns early and leaves the activity open.
     */
    fun submitToWeChat(context: Activity): Job {
        return launchTask {
            // check if WeChat installed
            val isWxInstalled: Boolean = WXSDKEngine.getInstance().isWxInstalled()
            if (!isWxInstalled) {
                // The toast duration argument passed here is 0.
                ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes.wechat_not_installed), 0)
                return@launchTask
            }
            // then request the constructed bitmap
            val bitmap: Bitmap? = requestBitmap()
            if (bitmap == null) {
                val actionId: ActionId = ActionId.create("action_id_qr_code_failed")
                reportAction(actionId)
                return@launchTask
            }
            // The bitmap is recycled as soon as `shareBitmap` returns, so the share call has to be
            // finished with the pixels by then.
            WXSDKEngine.getInstance().shareBitmap(context, bitmap, "", "", false, null)
            bitmap.recycle()
            context.finish()
        }
    }

    /**
     * Unlike the WeChat path, there is no install check here. The activity finishes whether saving
     * succeeded or failed, and stays open only when the bitmap could not be built.
     */
    fun submitToGallery(context: Activity): Job {
        return launchTask {
            // request the constructed bitmap
            val bitmap: Bitmap? = requestBitmap()
            if (bitmap == null) {
                val actionId: ActionId = ActionId.create("action_id_qr_code_failed")
                reportAction(actionId)
                return@launchTask
            }
            val saveResult = ImageUtils.saveQrCode(bitmap)
            if (saveResult.success) {
                ToastUtil.showSuccessToast(WwUtil.getStringRes(StringRes.save_to_gallery_done))
            } else {
                ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes.save_to_gallery_failed))
            }
            bitmap.recycle()
            context.finish()
        }
    }

    /**
     * Both gates read the current derived values. For example, `AzIndexer` without permission
     * stops at the first check, and `SingleScene` with permission but an empty list stops at the
     * second.
     */
    fun notifyStateChanged(): Job {
        return launchTask {
            if (submitPermissionDenied.isTrue()) {
                return@launchTask
            }
            // only notify when submittable
            if (!submittable.isTrue()) {
                return@launchTask
            }
            // Plugin info is captured once, before collecting, so later scene or list changes do
            // not alter the flow already being collected.
            val pluginInfo: StoreMiniAppPlugInfo = currentPluginInfo()
            // `collect` suspends until the flow completes or the returned `Job` is cancelled.
            repository.stateFlow(pluginInfo).collect(StateChangeCollector(this@AdmissionsPosterPluginViewModel))
        }
    }

    /**
     * Runs the QR code request and bitmap load inside `awaitTask`. A null result is how both
     * submit paths detect failure.
     */
    private suspend fun requestBitmap(): Bitmap? {
        return awaitTask {
            val pluginInfo: StoreMiniAppPlugInfo = currentPluginInfo()
            val qrCode = repository.requestQrCode(pluginInfo)
            repository.loadBitmap(qrCode, 3)
        }
    }


    /**
     * Wraps the source, the target mediator and the per-scene block in a `MappingObserver`. A
     * single instance is registered on every source of a mediator.
     */
    private fun <T> mapping(
        source: MutableLiveData<Scene>,
        container: MediatorLiveData<T>,
        block: (Scene) -> T
    ): (Any?) -> Unit {
        return MappingObserver(source, container, block)
    }

    /**
     * Every method receives the view model, so implementations keep no state of their own and read
     * `permissionGranted`, `contactItemList` and `repository` from it.
     */
    interface Scene {
        fun selectionParams(vm: AdmissionsPosterPluginViewModel): SelectionParams
        fun contentTitle(vm: AdmissionsPosterPluginViewModel): CharSequence
        fun topBarTitle(vm: AdmissionsPosterPluginViewModel): CharSequence
        fun contactItemTitle(vm: AdmissionsPosterPluginViewModel): CharSequence
        fun contactItemVisible(vm: AdmissionsPosterPluginViewModel): Boolean
        fun submitPermissionDenied(vm: AdmissionsPosterPluginViewModel): Boolean
        fun pluginInfo(vm: AdmissionsPosterPluginViewModel): StoreMiniAppPlugInfo
        fun submittable(vm: AdmissionsPosterPluginViewModel): Boolean
    }

    /**
     * Selection is limited to one contact. With permission, the contact row is visible and plugin
     * info is built from the selected contacts; without permission, default plugin info is used.
     */
    class SingleScene : Scene {
        override fun selectionParams(vm: AdmissionsPosterPluginViewModel): SelectionParams {
            return SelectionParams(1, "")
        }

        override fun contentTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.admissions_poster_single_tips)
        }

        override fun topBarTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.admissions_poster_title_single)
        }

        override fun contactItemTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.contact_me_select_member)
        }

        override fun contactItemVisible(vm: AdmissionsPosterPluginViewModel): Boolean {
            return vm.permissionGranted.isTrue()
        }

        override fun submitPermissionDenied(vm: AdmissionsPosterPluginViewModel): Boolean {
            return false
        }

        override fun pluginInfo(vm: AdmissionsPosterPluginViewModel): StoreMiniAppPlugInfo {
            // With permission, the info is built with 0 and a snapshot of the contact list;
            // otherwise the repository's default info is returned.
            return if (vm.permissionGranted.isTrue()) {
                vm.repository.buildPluginInfo(
                    0,
                    ContactListUtils.snapshot(vm.contactItemList)
                )
            } else {
                vm.repository.defaultPluginInfo()
            }
        }

        /**
         * Example: with permission and an empty list this gives false, with permission and one
         * contact it gives true, and without permission it gives true regardless of the list.
         */
        override fun submittable(vm: AdmissionsPosterPluginViewModel): Boolean {
            if (vm.permissionGranted.isTrue()) {
                return vm.contactItemList.value?.isNotEmpty()
                    ?: false
            }
            return true
        }

        /**
         * Does nothing when permission is granted. Otherwise it replaces the whole list with the
         * logged-in user, which also triggers `submittable` to recompute.
         */
        fun addDefaultContact(vm: AdmissionsPosterPluginViewModel) {
            if (vm.permissionGranted.isTrue()) {
                return
            }
            val contact: IContactItem = ContactNavigator.getInstance()
                .initContactItem(
                    1,
                    AccountManager.getInstance().loginUser,
                    false
                )
            vm.contactItemList.value = arrayListOf(contact)
        }
    }

    /**
     * The multi-contact scene: the contact row is always visible, and submission needs permission
     * plus a non-empty selection.
     */
    class AzIndexer : Scene {
        override fun selectionParams(vm: AdmissionsPosterPluginViewModel): SelectionParams {
            // Any non-positive configured value falls back to 2000. For example, 0 or -1 gives
            // 2000, while 500 gives 500.
            val maxLimit: Int =
                ConfigManager.getInstance()
                    .getConfigOptionIntValue("contactme_max_select_contact_cnt")
                    .takeIf { value -> value > 0 } ?: 2000
            val maxWording: String = WwUtil.formatStringRes(StringRes.contact_me_max_select_wording, maxLimit)
            return SelectionParams(maxLimit, maxWording)
        }

        override fun contentTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.admissions_poster_multi_tips)
        }

        override fun topBarTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.admissions_poster_title_multi)
        }

        override fun contactItemTitle(vm: AdmissionsPosterPluginViewModel): CharSequence {
            return WwUtil.getStringRes(StringRes.admissions_poster_user_selection)
        }

        override fun contactItemVisible(vm: AdmissionsPosterPluginViewModel): Boolean {
            return true
        }

        /**
         * The inverse of `permissionGranted.isTrue()`.
         */
        override fun submitPermissionDenied(vm: AdmissionsPosterPluginViewModel): Boolean {
            if (vm.permissionGranted.isTrue()) {
                return false
            }
            return true
        }

        /**
         * Ignores permission and always builds with 1 and a snapshot of the current list.
         */
        override fun pluginInfo(vm: AdmissionsPosterPluginViewModel): StoreMiniAppPlugInfo {
            return vm.repository.buildPluginInfo(
                1,
                ContactListUtils.snapshot(vm.contactItemList)
            )
        }

        override fun submittable(vm: AdmissionsPosterPluginViewModel): Boolean {
            // A null or empty list gives false.
            return vm.contactItemList.value?.isNotEmpty() ?: false
        }

        /**
         * Has an empty body, so calling it has no effect.
         */
        fun prepare(vm: AdmissionsPosterPluginViewModel) {
        }
    }
}
