package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.BaseContentActivity
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A page of the customer-service module that the module API opens with a parameter object. The object stays in
 * this process (its key in the intent, as the API hands its pages their callbacks too); the page shows its title
 * and what it was opened with.
 */
open class CustomerServicePage : SuperActivity() {
    /** What the page was opened with (null: nothing). */
    val param: Any? get() = paramOf(intent)

    override fun initLayout(inflater: LayoutInflater): View = describe(this, javaClass, param)

    override fun onDestroy() {
        if (isFinishing) release(intent)
        super.onDestroy()
    }

    /** A page of the module shown as a fragment (in [BaseContentActivity]); its parameter as the page's. */
    open class PageFragment : Fragment() {
        val param: Any? get() = paramOf(activity?.intent)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            describe(requireContext(), javaClass, param)

        override fun onDestroy() {
            activity?.let { if (it.isFinishing) release(it.intent) }
            super.onDestroy()
        }
    }

    companion object {
        private const val KEY_PARAM = "customer_service_page_param"
        private val params = ConcurrentHashMap<Int, Any>()
        private val keys = AtomicInteger(1)

        /** The intent that opens the page cls with param. */
        @JvmStatic
        @JvmOverloads
        fun intent(context: Context, cls: Class<*>, param: Any? = null): Intent {
            val intent = Intent(context, cls)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (param != null) {
                val key = keys.getAndIncrement()
                params[key] = param
                intent.putExtra(KEY_PARAM, key)
            }
            return intent
        }

        /** The intent that opens the fragment page cls (in [BaseContentActivity]) with param. */
        @JvmStatic
        @JvmOverloads
        fun fragmentIntent(context: Context, cls: Class<out Fragment>, param: Any? = null): Intent =
            intent(context, BaseContentActivity::class.java, param).putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, cls.name)

        /** Opens the page the intent names; for a result where requestCode is 0 or more and context is a screen. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, intent: Intent, requestCode: Int = -1) {
            if (requestCode >= 0 && context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        /** The page's parameter: the one kept for its intent, else the one obtainIntent carried (KEY_DATA). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun paramOf(intent: Intent?): Any? =
            intent?.let { params[it.getIntExtra(KEY_PARAM, 0)] ?: it.extras?.get(SuperActivity.KEY_DATA) }

        private fun release(intent: Intent?) {
            intent?.getIntExtra(KEY_PARAM, 0)?.let { params.remove(it) }
        }

        /** A page's plain view: its title, then a line for each row. */
        @JvmStatic
        fun page(context: Context, title: CharSequence, vararg rows: CharSequence): LinearLayout {
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            root.addView(TextView(context).apply { text = title; textSize = 18f })
            rows.forEach { row -> root.addView(TextView(context).apply { text = row }) }
            return root
        }

        /** The page's view: its title (the words of its class's name) and each value of the parameter. */
        @JvmStatic
        fun describe(context: Context, cls: Class<*>, param: Any?): View {
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val title = cls.name.substringAfterLast('.').replace('$', ' ').removeSuffix("Activity").removeSuffix("Fragment").replace(Regex("(?<=[a-z])(?=[A-Z])"), " ")
            root.addView(TextView(context).apply { text = title; textSize = 18f })
            var type: Class<*>? = param?.javaClass
            while (type != null && type != Any::class.java) {
                for (field in type.declaredFields) {
                    if (Modifier.isStatic(field.modifiers) || field.isSynthetic || !field.trySetAccessible()) continue
                    val value = field.get(param) ?: continue
                    val shown = when (value) {
                        is LongArray -> value.joinToString()
                        is Collection<*> -> value.size.toString()
                        else -> value.toString().take(80)
                    }
                    root.addView(TextView(context).apply { text = "${field.name}: $shown" })
                }
                type = type.superclass
            }
            return root
        }
    }
}
