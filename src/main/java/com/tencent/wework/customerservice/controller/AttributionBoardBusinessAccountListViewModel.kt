package com.tencent.wework.customerservice.controller

import android.content.Context
import androidx.lifecycle.ViewModel

/** The business accounts of the customers' attribution board; its page opens through [start]. */
class AttributionBoardBusinessAccountListViewModel : ViewModel() {
    /** The page of the business accounts. */
    class Page : CustomerServicePage()

    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, Page::class.java))
    }
}
