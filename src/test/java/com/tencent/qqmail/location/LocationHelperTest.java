package com.tencent.qqmail.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A map link in a mail is read back into its place: UTF-8 names, GBK ones from older links, and no other links. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void readsThePlaceOfAMapLink() throws Exception {
        String url = LocationHelper.URL_HTTPS_PREFIX + "referer=qqmail&marker=coord:39.9087,116.3975;title:"
                + URLEncoder.encode("天安门", "UTF-8") + ";addr:" + URLEncoder.encode("东城区长安街", "GBK");
        LocationDataItem item = LocationHelper.INSTANCE.resolveFromUrl(url);
        assertEquals(39.9087, item.getLatitude(), 1e-9);
        assertEquals(116.3975, item.getLongitude(), 1e-9);
        assertEquals("天安门", item.getName());
        assertEquals("东城区长安街", item.getAddress());

        assertNull(LocationHelper.INSTANCE.resolveFromUrl("https://example.org/?marker=coord:1,2;title:a;addr:b"));
    }
}
