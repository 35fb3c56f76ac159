/*
 * Exercises CommonConfig's request list and its answer storage. Answers are applied for two
 * different match sets, and then a second instance is created as the restart. That instance must
 * read back the newest answer and ask again with its matches. It must still serve the older answer
 * for its own matches, and give empty data for a key never answered.
 */
package com.tencent.wework.unifiedpublish;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonConfigTest {
    private static WwUnifiedpublish.UniPub_Match match(String key, String value) {
        WwUnifiedpublish.UniPub_Match m = new WwUnifiedpublish.UniPub_Match();
        m.key = key;
        m.value = value;
        return m;
    }

    private static WwUnifiedpublish.UniPub_MatchConfigRsp answer(String key, String data) {
        WwUnifiedpublish.UniPub_MatchConfigRsp rsp = new WwUnifiedpublish.UniPub_MatchConfigRsp();
        rsp.key = key;
        rsp.data = data.getBytes(StandardCharsets.UTF_8);
        return rsp;
    }

    @Test
    public void answersAreKeptPerMatchesAndAskedForAgainAfterARestart() {
        // One request per ConfigKeys value is expected, with tm_sdk_ab_feature first.
        CommonConfig config = new CommonConfig();
        List<WwUnifiedpublish.UniPub_MatchConfigReq> requests = config.getMatchConfigRequests();
        assertEquals(CommonConfig.ConfigKeys.values().length, requests.size());
        WwUnifiedpublish.UniPub_MatchConfigReq request = requests.get(0);
        assertEquals("tm_sdk_ab_feature", request.key);

        config.applyMatches(request, answer("tm_sdk_ab_feature", "phone"), new WwUnifiedpublish.UniPub_Match[]{match("device", "phone")});
        config.applyMatches(request, answer("tm_sdk_ab_feature", "pad"), new WwUnifiedpublish.UniPub_Match[]{match("device", "pad")});

        // after a restart the module reads its answers back and asks with the newest one
        CommonConfig restarted = new CommonConfig();
        // An empty anonymous UnifiedPublishApi compiles only because the interface declares no
        // abstract methods, so initialize gets nothing but its defaults.
        restarted.initialize(new UnifiedPublishApi() {
        });
        assertEquals("pad", new String(restarted.loadConfig("tm_sdk_ab_feature").data, StandardCharsets.UTF_8));
        assertEquals("pad", restarted.getMatchConfigRequests().get(0).matches[0].value);
        // an older answer still serves the matches it was given for
        assertEquals("phone", new String(restarted.configStore.getMatchedConfig("tm_sdk_ab_feature",
                new WwUnifiedpublish.UniPub_Match[]{match("device", "phone")}).data, StandardCharsets.UTF_8));
        // A key that was never answered loads a response whose data is empty, not null.
        assertEquals(0, restarted.loadConfig("voip_proximity_sensor_disable").data.length);
    }
}
