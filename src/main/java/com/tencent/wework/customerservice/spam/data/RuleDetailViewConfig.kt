package com.tencent.wework.customerservice.spam.data

import java.io.Serializable

/**
 * How the rule page opens a rule: whether its confirm leads on to editing it (else it saves what the page shows, as a
 * new or edit page does), whether it offers deleting, the flavour and the scene it came from.
 */
class RuleDetailViewConfig(
    editable: Boolean = false,
    var deletable: Boolean = true,
    var flavorType: Int = 0,
    var sceneType: SceneType = SceneType.DEFAULT
) : Serializable {

    var isEditable: Boolean = editable

    /** As the rule list names them: [pageHashCode] the rule may be edited, [removeEvent] deleted, [isReadOnly] shown only. */
    constructor(pageHashCode: Boolean, removeEvent: Boolean, isReadOnly: Boolean, flavorType: Int) :
        this(editable = pageHashCode && !isReadOnly, deletable = removeEvent, flavorType = flavorType)

    enum class SceneType {
        DEFAULT,
        RULES_SELECTION_TO_GROUP_ATTACH_SCENE,
        PUSH_MESSAGE_TO_CONFIG_ENTERPRISE_RULE_SCENE
    }

    companion object {
        @JvmStatic
        fun createDefault(): RuleDetailViewConfig = RuleDetailViewConfig()
    }
}
