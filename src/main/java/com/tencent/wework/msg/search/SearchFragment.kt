package com.tencent.wework.msg.search

import androidx.fragment.app.Fragment

/** The message search; its result tabs are told apart by these types. */
class SearchFragment : Fragment() {
    companion object {
        val filesTabType: Int = 1
        val picsTabType: Int = 2
        val linksTabType: Int = 3
        val miniProgramTabType: Int = 4
        val toolsTabType: Int = 5
    }
}
