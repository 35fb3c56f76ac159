package com.tencent.wework.multitalk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call's video layouts: type 1 makes a group layout, others a single one, and a type change remakes the layout. */
@RunWith(RobolectricTestRunner.class)
public class DefaultVideoLayoutCreatorTest {
    @Test
    public void layoutFollowsTypeAndIsRemadeOnChange() {
        Context context = RuntimeEnvironment.getApplication();
        VideoFrameRenderer.VideoLayoutCreator creator = DefaultVideoLayoutCreator.getInstance();

        RelativeLayout group = creator.createItem(context, 1001L, 0, 1, null);
        RelativeLayout single = creator.createItem(context, 1002L, 1, 0, null);
        assertEquals(1001L, ((GroupVideoLayout) group.getTag()).id);
        assertEquals(1, ((SingleVideoLayout) single.getTag()).index);

        assertFalse(creator.needsRecreate(group, 0, 1));
        assertFalse(creator.needsRecreate(single, 1, 0));
        assertTrue(creator.needsRecreate(group, 0, 0));
        assertTrue(creator.needsRecreate(single, 1, 1));
        // A layout that holds no renderer, or none at all, is remade.
        assertTrue(creator.needsRecreate(new RelativeLayout(context), 0, 0));
        assertTrue(creator.needsRecreate(null, 0, 1));
    }
}
