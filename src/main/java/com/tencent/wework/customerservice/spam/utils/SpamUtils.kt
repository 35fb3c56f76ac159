package com.tencent.wework.customerservice.spam.utils

import android.content.res.Resources
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import unnamed.RuleAccessor

/** This many density-independent pixels, in pixels. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Reads the settings that [rule] holds. */
fun ruleAccessorOf(rule: WwCrmRoom.CRMAntiSpamRule): RuleAccessor<WwCrmRoom.CRMAntiSpamRule> = object : RuleAccessor<WwCrmRoom.CRMAntiSpamRule> {
    override val rule = rule
    override fun ruleName(): String = rule.name
    override fun actionConfig(): Triple<Int, Boolean, Int> = Triple(rule.actionType, rule.syncBlackList, rule.type)
    override fun messageTypes(): List<Int> = rule.msgTypes.toList()
    override fun keywords(): List<String> = rule.keywords.toList()
    override fun webWhitelist(): List<String> = rule.webWhitelist.toList()
    override fun miniProgramWhitelist(): List<String> = rule.miniProgramWhitelist.toList()
    override fun nameList(): List<String> = rule.nameList.toList()
    override fun maxLength(): Int = rule.maxLength
    override fun maxLines(): Int = rule.maxLines
    override fun continuousLimit(): Pair<Int, Int> = Pair(rule.continuousDuration, rule.continuousTimes)
}

/** A factory that makes view models of [create] from one argument. */
fun <A, T : ViewModel> viewModelFactory(create: (A) -> T): (A) -> ViewModelProvider.Factory = { arg ->
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V = create(arg) as V
    }
}

/** As [viewModelFactory], for the screen [owner]. */
fun <A, T : ViewModel> viewModelFactoryOf(owner: Any, create: (A) -> T): (A) -> ViewModelProvider.Factory = viewModelFactory(create)

/** Taps on [view] that come within [intervalMs] of the last one it took are dropped, so a double tap acts once. */
fun applyAntiSpam(view: View, intervalMs: Long = 500L) {
    var last = -intervalMs
    view.setOnTouchListener { _, event ->
        if (event.action != MotionEvent.ACTION_UP) {
            return@setOnTouchListener false
        }
        val now = SystemClock.uptimeMillis()
        val drop = now - last < intervalMs
        if (!drop) {
            last = now
        }
        drop
    }
}

/** What a rule shows in a list: its title (the rule's name). */
class RuleInfo(val title: String)

fun WwCrmRoom.CRMAntiSpamRule.toRuleInfo(): RuleInfo = RuleInfo(name)
