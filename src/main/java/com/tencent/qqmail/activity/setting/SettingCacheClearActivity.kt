/*
 * Shows the size of the cache directory and clears it when the button is tapped. The size is read
 * again after each clear, so the label follows what was deleted.
 */
package com.tencent.qqmail.activity.setting

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.QMBaseActivity
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringRes7

/** The app's cache: its size, and a button that clears it. */
class SettingCacheClearActivity : QMBaseActivity() {

    private lateinit var sizeText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sizeText = TextView(this)
        val clear = Button(this).apply {
            setText(StringRes7.cacheClear)
            setOnClickListener {
                // Only the directory's entries are deleted, not cacheDir itself; a null listing
                // deletes nothing.
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
                showSize()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(sizeText)
            addView(clear)
        })
        showSize()
    }

    private fun showSize() {
        // The size is the byte total of regular files at any depth; directories add nothing.
        sizeText.text = getString(R.string.cache_size, cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() })
    }

    companion object {
        @JvmStatic
        fun createIntent(): Intent = Intent(WwUtil.appContext, SettingCacheClearActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
