/*
 * Checks that a link card view, built in a Robolectric application context, decodes the UTF-8 byte
 * fields of a link message passed to setData into its title and description text and leaves its
 * content view visible.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.PhotoImageProvider;

@RunWith(RobolectricTestRunner.class)
public class MessageListLinkContentItemViewTest {
    @Test
    public void aValidLinkShowsItsTitleAndDescription() {
        new PhotoImageProvider(); // the start does not install the photo views' loader yet
        MessageListLinkContentItemView view = new MessageListLinkContentItemView(RuntimeEnvironment.getApplication());
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        // The proto holds text as byte arrays, so the strings are encoded as UTF-8 here and the
        // assertions expect them decoded back unchanged.
        link.title = "Quarterly plan".getBytes(StandardCharsets.UTF_8);
        link.description = "Goals and owners".getBytes(StandardCharsets.UTF_8);
        view.setData(link);
        assertEquals("Quarterly plan", view.titleView.getText().toString());
        assertEquals("Goals and owners", view.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, view.contentView.getVisibility());
    }
}
