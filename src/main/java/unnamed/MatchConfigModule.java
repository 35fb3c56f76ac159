package unnamed;

import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;
import com.tencent.wework.unifiedpublish.UnifiedPublishApi;

import java.util.List;

/**
 * A module of configs that the server publishes by key, matched to whoever asks (unified publish): it names a request
 * for each of its keys, and keeps the server's answers.
 */
public interface MatchConfigModule {
    /** One request for each key of the module, carrying the answer kept for it. */
    List<WwUnifiedpublish.UniPub_MatchConfigReq> getMatchConfigRequests();

    /** The server's answer to one of the module's requests, with the matches common to all requests. */
    void applyMatches(WwUnifiedpublish.UniPub_MatchConfigReq request, WwUnifiedpublish.UniPub_MatchConfigRsp rsp,
            WwUnifiedpublish.UniPub_Match[] commonMatches);

    /** The module is attached to the service. */
    default void initialize(UnifiedPublishApi api) {
    }

    /** The module is taken off the service. */
    default void detach(UnifiedPublishApi api) {
    }
}
