package unnamed;

import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;

/** Builds a config request for a key; it carries the answer kept for that key (with the matches it was given for). */
public class MatchConfigReqBuilder {
    private final WwUnifiedpublish.UniPub_MatchConfigReq request = new WwUnifiedpublish.UniPub_MatchConfigReq();

    public MatchConfigReqBuilder(String key) {
        request.key = key;
    }

    public MatchConfigReqBuilder setResponse(WwUnifiedpublish.UniPub_MatchConfigRsp response) {
        request.response = response;
        request.matches = response == null ? WwUnifiedpublish.UniPub_Match.emptyArray() : response.matches;
        return this;
    }

    public WwUnifiedpublish.UniPub_MatchConfigReq build() {
        return request;
    }
}
