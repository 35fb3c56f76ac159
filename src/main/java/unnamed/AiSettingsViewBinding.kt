/*
 * Holds typed references to the views of one screen's layout and of three layouts included in it.
 * Each binding looks up all its views once, when its static bind is called, and keeps them in
 * read-only properties. The top binding builds the three nested bindings from the included
 * layouts' roots, so binding it binds the whole tree. Every lookup ends in !!, so a missing id
 * throws NullPointerException during bind rather than on first use.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.components.reddot.RedDotView
import com.tencent.wework.R

/** The views of AiSettingsView, which holds them (layout meeting_user_face_beauty_activity). */
class AiSettingsViewBinding private constructor(val root: View) {
    /**
     * Properties initialize in declaration order, so the plain views are looked up before the
     * nested bindings below.
     */
    val tvTotalSwitch: TextView = root.findViewById<TextView>(R.id.ai_tv_total_switch)!!
    val cbTotalSwitch: CompoundButton = root.findViewById<CompoundButton>(R.id.ai_cb_total_switch)!!
    val ivSwitchCamera: ImageView = root.findViewById<ImageView>(R.id.ai_iv_switch_camera)!!
    val liteOnlyView: View = root.findViewById<View>(R.id.ai_lite_only_view)!!
    /**
     * Only the included layout's root is handed to the nested bind, so its ids are searched within
     * that subtree alone.
     */
    val inBeautyVersionLiteLayout: AiBeautyLiteBinding = AiBeautyLiteBinding.bind(root.findViewById<View>(R.id.ai_in_beauty_version_lite_layout)!!)
    val inBeautyVersionWeightLayout: AiBeautyWeightBinding = AiBeautyWeightBinding.bind(root.findViewById<View>(R.id.ai_in_beauty_version_weight_layout)!!)
    val inImmersiveToolsBox: AiImmersiveToolsBinding = AiImmersiveToolsBinding.bind(root.findViewById<View>(R.id.ai_in_immersive_tools_box)!!)

    /**
     * With the constructor private, bind is the only way to build the binding.
     */
    companion object {
        // @JvmStatic lets Java call AiSettingsViewBinding.bind(view) directly instead of through
        // Companion.
        @JvmStatic
        fun bind(root: View): AiSettingsViewBinding = AiSettingsViewBinding(root)
    }
}

/** The views of the included layout ai_in_beauty_version_lite_layout. */
class AiBeautyLiteBinding private constructor(val root: View) {
    /**
     * A view with this id that lies outside the lite subtree is not found here, and bind fails.
     */
    val btnLiteReset: TextView = root.findViewById<TextView>(R.id.ai_btn_lite_reset)!!
    val seekBeautyLevelSimple: SeekBar = root.findViewById<SeekBar>(R.id.ai_seek_beauty_level_simple)!!
    val seekTextSimple: TextView = root.findViewById<TextView>(R.id.ai_seek_text_simple)!!

    companion object {
        @JvmStatic
        fun bind(root: View): AiBeautyLiteBinding = AiBeautyLiteBinding(root)
    }
}

/** The views of the included layout ai_in_beauty_version_weight_layout. */
class AiBeautyWeightBinding private constructor(val root: View) {
    val tvBeginBeautyLabel: TextView = root.findViewById<TextView>(R.id.ai_tv_begin_beauty_label)!!
    /**
     * The property type forces a cast, so a view under this id that is not a RedDotView throws
     * ClassCastException during bind.
     */
    val ivBeginTimeLabel: RedDotView = root.findViewById<RedDotView>(R.id.ai_iv_begin_time_label)!!
    val beautyTips: View = root.findViewById<View>(R.id.ai_beauty_tips)!!
    val tvBeginFilterLabel: TextView = root.findViewById<TextView>(R.id.ai_tv_begin_filter_label)!!
    val ivBeginFilterLabel: RedDotView = root.findViewById<RedDotView>(R.id.ai_iv_begin_filter_label)!!
    val filterTips: View = root.findViewById<View>(R.id.ai_filter_tips)!!
    val tvBeginPendantLabel: TextView = root.findViewById<TextView>(R.id.ai_tv_begin_pendant_label)!!
    val ivBeginPendantLabel: RedDotView = root.findViewById<RedDotView>(R.id.ai_iv_begin_pendant_label)!!
    val pendantTips: View = root.findViewById<View>(R.id.ai_pendant_tips)!!
    val ivBeautyPropsPromote: RedDotView = root.findViewById<RedDotView>(R.id.ai_iv_beauty_props_promote)!!
    val extraLabel: View = root.findViewById<View>(R.id.ai_extra_label)!!
    val btnSetting: ImageView = root.findViewById<ImageView>(R.id.ai_btn_setting)!!
    val seekBeautyLevel: SeekBar = root.findViewById<SeekBar>(R.id.ai_seek_beauty_level)!!
    val seekFilterLevel: SeekBar = root.findViewById<SeekBar>(R.id.ai_seek_filter_level)!!
    val seekText: TextView = root.findViewById<TextView>(R.id.ai_seek_text)!!
    val tvResetBeauty: TextView = root.findViewById<TextView>(R.id.ai_tv_reset_beauty)!!
    val listContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.ai_list_container)!!
    /**
     * No adapter or layout manager is set here; callers must configure the three lists themselves.
     */
    val rvBeauty: RecyclerView = root.findViewById<RecyclerView>(R.id.ai_rv_beauty)!!
    val rvFilter: RecyclerView = root.findViewById<RecyclerView>(R.id.ai_rv_filter)!!
    val rvPendant: RecyclerView = root.findViewById<RecyclerView>(R.id.ai_rv_pendant)!!
    val llPendantTips: LinearLayout = root.findViewById<LinearLayout>(R.id.ai_ll_pendant_tips)!!
    val tvPendantTips: TextView = root.findViewById<TextView>(R.id.ai_tv_pendant_tips)!!

    companion object {
        @JvmStatic
        fun bind(root: View): AiBeautyWeightBinding = AiBeautyWeightBinding(root)
    }
}

/** The views of the included layout ai_in_immersive_tools_box. */
class AiImmersiveToolsBinding private constructor(val root: View) {
    /**
     * Six lookups under this subtree's root. Any missing id also stops the parent bind, since this
     * binding is created inside the parent's initializers.
     */
    val acolBeautyToolBox: LinearLayout = root.findViewById<LinearLayout>(R.id.ai_acol_beauty_tool_box)!!
    val beautyRedDot: RedDotView = root.findViewById<RedDotView>(R.id.ai_beauty_red_dot)!!
    val acolFilterToolBox: LinearLayout = root.findViewById<LinearLayout>(R.id.ai_acol_filter_tool_box)!!
    val filterRedDot: RedDotView = root.findViewById<RedDotView>(R.id.ai_filter_red_dot)!!
    val acolPendantToolBox: LinearLayout = root.findViewById<LinearLayout>(R.id.ai_acol_pendant_tool_box)!!
    val pendantRedDot: RedDotView = root.findViewById<RedDotView>(R.id.ai_pendant_red_dot)!!

    companion object {
        @JvmStatic
        fun bind(root: View): AiImmersiveToolsBinding = AiImmersiveToolsBinding(root)
    }
}
