package com.tencent.wework.customerservice.spam.data

import android.os.Parcel
import android.os.Parcelable

/**
 * How the rule page opens a rule: whether its confirm leads on to editing it (else it saves what the page shows, as a
 * new or edit page does), whether it offers deleting, the flavour and the scene it came from.
 */
class RuleDetailViewConfig(
    editable: Boolean = false,
    var deletable: Boolean = true,
    var flavorType: Int = 0,
    var sceneType: SceneType = SceneType.DEFAULT
) : Parcelable {

    var isEditable: Boolean = editable

    /** The scene the page serves: 0 education, 1 the others. */
    var source: Int = 1

    /** Marks of how the rule came to the page (1: from a preset rule). */
    var flags: Int = 0

    fun hasFlag(flag: Int): Boolean = flags and flag == flag

    /** As the rule list names them: [pageHashCode] the rule may be edited, [removeEvent] deleted, [isReadOnly] shown only. */
    constructor(pageHashCode: Boolean, removeEvent: Boolean, isReadOnly: Boolean, flavorType: Int) :
        this(editable = pageHashCode && !isReadOnly, deletable = removeEvent, flavorType = flavorType)

    constructor(isEditable: Boolean) : this(editable = isEditable)

    /** A page of the education flavour: [eduType] names its groups and their members (EduTypeNames). */
    constructor(isEdit: Boolean, eduType: Int) : this(editable = isEdit) {
        this.eduType = eduType
    }

    /** Which education groups the rule is for (0: customer groups, 1: class groups). */
    var eduType: Int = 0

    /** The scene as the rule creation page reads it: 0 education, 1 the others ([source]). */
    val educationMode: Int get() = source

    /** How the page was reached: 1 from the creation page's create button. */
    private var jumpAction: Int = 0

    fun setJumpAction(action: Int) {
        jumpAction = action
    }

    fun getJumpAction(): Int = jumpAction

    /** 1: the rule the page opens is a preset (template) rule, flag 1. */
    fun setTemplateAction(action: Int) {
        flags = if (action == 1) flags or 1 else flags and 1.inv()
    }

    /** The page was opened from a push message. */
    var fromPush: Boolean = false

    /** The rule is one the company set (not a member's own). */
    var enterpriseRule: Boolean = false

    enum class SceneType {
        DEFAULT,
        RULES_SELECTION_TO_GROUP_ATTACH_SCENE,
        PUSH_MESSAGE_TO_CONFIG_ENTERPRISE_RULE_SCENE
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(intArrayOf(if (isEditable) 1 else 0, if (deletable) 1 else 0, flavorType, sceneType.ordinal, source, this.flags, eduType,
            if (fromPush) 1 else 0, if (enterpriseRule) 1 else 0, jumpAction))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RuleDetailViewConfig> {
        @JvmStatic
        fun createDefault(): RuleDetailViewConfig = RuleDetailViewConfig()

        @JvmStatic
        fun defaultConfig(): RuleDetailViewConfig = createDefault()

        override fun createFromParcel(source: Parcel): RuleDetailViewConfig {
            val v = source.createIntArray()!!
            return RuleDetailViewConfig(v[0] == 1, v[1] == 1, v[2], SceneType.values()[v[3]]).also {
                it.source = v[4]
                it.flags = v[5]
                it.eduType = v[6]
                it.fromPush = v[7] == 1
                it.enterpriseRule = v[8] == 1
                it.setJumpAction(v[9])
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<RuleDetailViewConfig>(size)
    }
}
