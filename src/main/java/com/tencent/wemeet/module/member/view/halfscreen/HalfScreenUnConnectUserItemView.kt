/*
 * A list row for a user who is not yet connected. It inflates its own layout, styles the call
 * button and container, and updates itself from view-model property callbacks. setUserId passes a
 * user map to the view model. The callbacks load the avatar and choose between a call button and
 * waiting dots. They rely on views cached in onFinishInflate, and the null-safe calls silently
 * skip any view not cached yet.
 */
package com.tencent.wemeet.module.member.view.halfscreen

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.ktextensions.dp
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.inmeeting.CloseWindowAndShowMeet
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.WaitingDotView
import unnamed.Colors
import unnamed.Drawables
import unnamed.EventBus2
import unnamed.HalfScreenUnConnectUserItemBinding
import unnamed.Layouts

@WemeetModule(name = "member")
class HalfScreenUnConnectUserItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    val binding: HalfScreenUnConnectUserItemBinding

    private var avatarView: AvatarView? = null
    private var waittingDotView: WaitingDotView? = null
    private var callButton: ImageView? = null

    init {
        // Attaching to this layout lets bind(this) find the child views under it.
        LayoutInflater.from(context).inflate(Layouts.half_screen_un_connect_user_item, this, true)
        binding = HalfScreenUnConnectUserItemBinding.bind(this)
    }

    override val viewModelType: Int
        get() = 1153101716

    fun setUserId(user: Variant.Map) {
        viewModel.handle(220876289, user)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.let {
            avatarView = it.avatarView
            waittingDotView = it.waitingDotView
            callButton = it.callButton
            // If tintDrawable returns null, the call button keeps its current background.
            ImageUtils.tintDrawable(
                WwUtil.getDrawableSafe(Drawables.dont_get_it_ripple),
                WwUtil.getColorFallback(Colors.default_icon)
            )?.let { drawable ->
                callButton?.background = drawable
            }
            // A new drawable for each row gives the container a primary-colour rectangle with 4dp
            // corners.
            val backgroundDrawable = GradientDrawable()
            backgroundDrawable.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            backgroundDrawable.setColor(WwUtil.getColorFallback(Colors.wemeet_primary))
            backgroundDrawable.cornerRadius = 4f.dp
            it.containerV.background = backgroundDrawable
        }
    }

    @VMProperty(name = 250700)
    fun onUserChanged(item: Variant.Map) {
        // A new user shows the waiting dots until onUiData decides whether to show the call
        // button.
        avatarView?.load(item, 8.dp)
        waittingDotView?.isVisible = true
    }

    @VMProperty(name = 250701)
    fun onUiData(uiData: Variant.Map) {
        val isSupportCall = uiData.getBoolean("support_call")
        // With show_call_button true and support_call false, the button appears but no listener is
        // attached here.
        if (uiData.getBoolean("show_call_button")) {
            callButton?.isVisible = true
            waittingDotView?.isVisible = false
            if (isSupportCall) {
                callButton?.setOnClickListener {
                    // A click only posts CloseWindowAndShowMeet(true) to the default bus.
                    EventBus2.getDefault().post(CloseWindowAndShowMeet(true))
                }
            }
        } else {
            // When show_call_button is false, support_call has no effect.
            callButton?.isVisible = false
            waittingDotView?.isVisible = true
        }
    }
}
