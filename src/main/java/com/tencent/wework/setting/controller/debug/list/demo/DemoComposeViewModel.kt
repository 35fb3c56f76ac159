/*
 * Draws one selectable row for a demo admin list: a checkbox icon, a circular avatar loaded from
 * headUrl, and the name. The row holds no selection state of its own. The caller passes the
 * current select value and gets the toggled value back through onSelectChange. The previews show
 * this by keeping the state in a remembered mutableStateOf.
 */
package com.tencent.wework.setting.controller.debug.list.demo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tencent.wework.common.compose.view.photoImageByUrl

import unnamed.CircleShape
import unnamed.DrawableIds
import unnamed.WwTheme
import unnamed.painterRes

@Composable
internal fun DemoAdminItem(
    name: String,
    headUrl: String,
    select: Boolean,
    onSelectChange: (Boolean) -> Unit
) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only this 26dp icon reacts to taps, not the whole row. A tap reports the negation of
        // select, so with select false the callback gets true, and the icon changes only once the
        // caller passes the new value back in.
        Image(
            painter = painterRes(if (select) DrawableIds.ic_gotchat_checkbox else DrawableIds.ic_gotchat_uncheck),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
                .clickable { onSelectChange(!select) })
        Spacer(modifier = Modifier.width(10.dp))
        photoImageByUrl(
            url = headUrl,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = name, color = WwTheme.colors.textPrimary, style = WwTheme.typography.title)
    }
}

@Composable
@Preview
private fun DemoAdminItemPreview() {
    val select = remember {
        mutableStateOf(false)
    }
    // The lambda flips the remembered state instead of using the passed flag; both equal the
    // negation of the current value.
    DemoAdminItem(name = "name", headUrl = "", select = select.value, onSelectChange = { select.value = !select.value })
}

@Preview
@Composable
private fun DemoListPreview() {
    LazyColumn {
        // The rows come from demoListPreviewContent, called inside the LazyColumn content block.
        demoListPreviewContent()
    }
}
