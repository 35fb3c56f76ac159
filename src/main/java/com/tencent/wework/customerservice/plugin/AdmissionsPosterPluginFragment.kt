/*
 * Builds the admissions poster plug-in screen in code and binds each of its views to a LiveData of
 * AdmissionsPosterPluginViewModel. The Params type chooses the view model's scene, and the current
 * account's admin status is written in before any view exists. Tapping the member row opens the
 * contact picker, and the members picked there are written back to contactItemList. That list's
 * observer updates the count and calls notifyStateChanged. The send and save buttons hand the
 * activity to the view model, and refreshButtons enables them only from submittable and
 * submitPermissionDenied.
 */
package com.tencent.wework.customerservice.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.contact.api.IContactItem
import kotlinx.parcelize.Parcelize
import unnamed.ChooseCallback
import unnamed.ContactChooseItem
import unnamed.ContactNavigator
import unnamed.AccountManager3
import unnamed.ToastUtil

/**
 * The admissions poster plug-in (of the kind given: 1 for several members, else one): the poster's preview with
 * the QR code parents scan, the members they reach (its row picks them), and its sending to WeChat or saving to the gallery. A member
 * who may not choose members (not an admin) makes the poster of their own.
 */
class AdmissionsPosterPluginFragment : CustomerServicePage.PageFragment() {
    /**
     * Parcelable so that it can travel inside the page intent; type 0, the default, selects the
     * single-member scene.
     */
    @Parcelize
    class Params(var type: Int = 0) : Parcelable

    /**
     * These three are lateinit and are assigned in onCreateView before any observer that reads
     * them is registered, so refreshButtons can run only once they are set.
     */
    lateinit var viewModel: AdmissionsPosterPluginViewModel
    lateinit var sendButton: Button
    lateinit var saveButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        viewModel = ViewModelProvider(this).get(AdmissionsPosterPluginViewModel::class.java)
        // A missing param, or one that is not a Params, falls back to type 0.
        val type = (param as? Params)?.type ?: 0
        // permissionGranted holds whether the current account is an enterprise admin, read once
        // when the view is built.
        viewModel.permissionGranted.value = AccountManager3.get().isCurrentUserEnterpriseAdmin()
        // Type 1 selects the AzIndexer scene, and every other type, 0 included, selects
        // SingleScene; only a SingleScene gets the default contact added.
        viewModel.scene.value = if (type == 1) AdmissionsPosterPluginViewModel.AzIndexer() else AdmissionsPosterPluginViewModel.SingleScene()
        (viewModel.scene.value as? AdmissionsPosterPluginViewModel.SingleScene)?.addDefaultContact(viewModel)

        val title = TextView(context).apply { textSize = 18f }
        val contentTitle = TextView(context)
        val preview = ImageView(context)
        val corpName = TextView(context)
        val contactTitle = TextView(context)
        val contactCount = TextView(context)
        val contactRow = LinearLayout(context).apply {
            // With a width of 0 and a weight of 1, the title fills the spare width and pushes the
            // count to the row's end.
            addView(contactTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(contactCount)
        }
        sendButton = Button(context).apply {
            setText(R.string.admissions_poster_send_wechat)
            // requireActivity is called at click time, so the handlers always get the activity the
            // fragment is attached to at that moment.
            setOnClickListener { viewModel.submitToWeChat(requireActivity()) }
        }
        saveButton = Button(context).apply {
            setText(R.string.admissions_poster_save)
            setOnClickListener { viewModel.submitToGallery(requireActivity()) }
        }
        // Each observer is tied to the fragment as lifecycle owner and copies one LiveData value
        // into its view.
        viewModel.topBarTitle.observe(this) { title.text = it }
        viewModel.contentTitle.observe(this) { contentTitle.text = it }
        viewModel.previewBitmap.observe(this) { preview.setImageBitmap(it) }
        viewModel.previewCorpName.observe(this) { corpName.text = it }
        viewModel.contactItemTitle.observe(this) { contactTitle.text = it }
        viewModel.contactItemVisible.observe(this) { contactRow.visibility = if (it) View.VISIBLE else View.GONE }
        // On every new member list, for example 3 members, the count text is formatted with 3, and
        // the view model is then told that its state changed.
        viewModel.contactItemList.observe(this) {
            contactCount.text = WwUtil.formatStringRes(R.string.admissions_poster_members_chosen, it.size)
            viewModel.notifyStateChanged()
        }
        // The row is clickable even while it is hidden by contactItemVisible, but a hidden row
        // gets no taps.
        contactRow.setOnClickListener { pickMembers() }
        // Both observers call the same refresh, which reads both values, so a change to either one
        // re-evaluates the buttons.
        viewModel.submittable.observe(this) { refreshButtons() }
        viewModel.submitPermissionDenied.observe(this) { refreshButtons() }
        viewModel.actions.observe(this) {
            // Only the action named action_id_qr_code_failed is handled here, and it gets a toast;
            // every other action is ignored by this screen.
            if (it.name == "action_id_qr_code_failed") {
                ToastUtil.showNormalToast(WwUtil.getStringRes(R.string.admissions_poster_qr_failed))
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(contentTitle)
            addView(preview)
            addView(corpName)
            addView(contactRow)
            addView(sendButton)
            addView(saveButton)
        }
    }

    /** The poster may be sent or saved while its scene allows it. */
    private fun refreshButtons() {
        // Enabled only when submittable is exactly true and the denial is not true. A null
        // submittable disables both buttons, while a null denial does not block them; for example,
        // true and null gives enabled.
        val enabled = viewModel.submittable.value == true && viewModel.submitPermissionDenied.value != true
        sendButton.isEnabled = enabled
        saveButton.isEnabled = enabled
    }

    /** The member picker, at most the scene's limit; the members picked become the poster's. */
    private fun pickMembers() {
        val selection = viewModel.getSelectionParams()
        val params = CommonChooseParams().also {
            it.title = WwUtil.getStringRes(R.string.admissions_poster_user_selection)
            // A limit of 1 opens single select, and a limit of 2 or more opens multi select.
            it.isMultiSelectMode = selection.maxLimit > 1
        }
        val dataParams = ContactItemChooseDataProvider_Params().also { data ->
            data.chooseParams = params
            // The members already on the poster are passed in as the picker's starting selection;
            // a null list counts as empty.
            data.selectedItems = viewModel.contactItemList.value.orEmpty().map { ContactNavigator.get().initContactChooseItemData(it) }
        }
        val provider = ContactNavigator.get().initCustomerServiceScopeChooseDataProvider(requireActivity(), dataParams, selection.maxLimit,
            null, false, true, object : ChooseCallback<ContactChooseItem> {
                override fun onChooseResult(activity: Activity, cancelled: Boolean, all: Boolean, items: List<ContactChooseItem>?): Boolean {
                    // A cancelled pick leaves the current member list untouched.
                    if (!cancelled) {
                        // Keeps only items whose data is an IContactItem of type 1. A null list
                        // yields an empty member list, and the assignment fires the observer that
                        // updates the count.
                        viewModel.contactItemList.value = items.orEmpty().mapNotNull { it.itemData as? IContactItem }.filter { it.getType() == 1 }
                    }
                    return false
                }
            })
        // The picker activity is obtained from the ICommonChoose service with the same title
        // params and the provider built above.
        startActivity(MK.service(ICommonChoose::class.java).obtainIntent(requireActivity(), params, provider))
    }

    /**
     * obtainIntent wraps this fragment and its Params in a customer-service page intent.
     */
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, params: Params): Intent = CustomerServicePage.fragmentIntent(context, AdmissionsPosterPluginFragment::class.java, params)
    }
}
