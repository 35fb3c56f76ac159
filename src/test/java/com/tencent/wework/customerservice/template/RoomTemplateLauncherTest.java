/*
 * Tests how room templates are opened. A template callback opens the template list for the given
 * type as a page launched for a result, and the launcher opens a preview page for a given
 * template. Each page is the Flutter template activity, with a router id and an encoded page
 * parameter in its intent extras. The test decodes those extras to check the type, page kind and
 * template id that reach each page.
 */
package com.tencent.wework.customerservice.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.customerservice.controller.RoomTemplateCallback;
import com.tencent.wework.foundation.model.pb.ConversationTemplate;
import com.tencent.wework.foundation.model.pb.FlutterRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.RoomTemplateParams;
import unnamed.RouteBuilder;

/** A group's template is picked on the template list page (for a result), and a template is previewed on its page. */
@RunWith(RobolectricTestRunner.class)
public class RoomTemplateLauncherTest {

    @Test
    public void templateListIsOpenedForTheTypeAndAPreviewForTheTemplate() throws Exception {
        FragmentActivity group = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Uses the activity as the host, and the callback's argument becomes the list page's
        // templateType, checked as 7 below.
        new RoomTemplateCallback(group, new ConversationTemplate.RoomTemplate()).onCallback(7);
        ShadowActivity.IntentForResult pick = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        assertEquals(RoomTemplateFlutterActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(10023, pick.intent.getIntExtra(RouteBuilder.EXTRA_ROUTER_ID, 0));
        // The router parameter travels as encoded bytes, so it is parsed back into the list-page
        // message to read its fields.
        FlutterRouter.RoomTemplateListPageParam list =
                FlutterRouter.RoomTemplateListPageParam.parseFrom(pick.intent.getByteArrayExtra(RouteBuilder.EXTRA_ROUTER_PARAM));
        assertEquals(7, list.templateType);
        assertEquals(3, list.pageType);

        RoomTemplateParams params = new RoomTemplateParams();
        params.templateID = 42L;
        params.templateType = 2;
        RoomTemplateLauncher.INSTANCE.launchRoomTemplatePreview(group, params);
        Intent preview = shadowOf(group).getNextStartedActivity();
        // Here the preview intent is actually started as the activity, unlike the list intent. So
        // getRouterId and getRouterParam are read from the running page, and this checks that the
        // page reads its own extras.
        RoomTemplateFlutterActivity page = Robolectric.buildActivity(RoomTemplateFlutterActivity.class, preview).setup().get();
        assertEquals(100241, page.getRouterId());
        // The templateID of 42 and the templateType of 2 set on params above must come through the
        // parsed preview parameter unchanged.
        FlutterRouter.RoomTemplatePreviewPageParam shown = FlutterRouter.RoomTemplatePreviewPageParam.parseFrom(page.getRouterParam());
        assertEquals(42L, shown.templateID);
        assertEquals(2, shown.templateType);
    }
}
