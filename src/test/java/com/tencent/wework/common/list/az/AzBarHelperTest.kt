/*
 * Checks that AzBarHelper turns a flat list of rows into an A–Z grouped list. The view model gets
 * a fragment style and is bound with initAzBar before the main looper is drained.
 * transformAZListData then groups the rows by the text the lambda extracts, and the looper is
 * drained again before the result is read.
 */
package com.tencent.wework.common.list.az

import android.os.Looper
import com.tencent.wework.common.controller.demo.data.DemoCommonDataListViewModel
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ButtonOptions

@RunWith(RobolectricTestRunner::class)
class AzBarHelperTest {

    @Test
    fun namesGoUnderTheirFirstLetterAndOthersUnderHashAfterTheLetters() {
        val viewModel = DemoCommonDataListViewModel()
        viewModel.setFragmentStyle(ListFragmentStyle.create())
        val helper = AzBarHelper()
        helper.initAzBar(viewModel)
        shadowOf(Looper.getMainLooper()).idle()

        val names = listOf("3com", "zhang").map { TextCellData(ButtonOptions(text = it)) }
        val rows = helper.transformAZListData(viewModel, names) { (it as TextCellData).data!!.text.toString() }
        shadowOf(Looper.getMainLooper()).idle()
        // A section row precedes each group. "zhang" falls under "Z", and "3com", which starts
        // with a digit, falls under "#", which comes after the letter groups.
        assertEquals(listOf("Z", "zhang", "#", "3com"), rows.map { (it as TextCellData).data!!.text.toString() })
    }
}
