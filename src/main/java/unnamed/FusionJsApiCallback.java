package unnamed;

import java.util.Map;

/** Takes over the answers of a JS bridge whose calls come from a fused (native) caller. */
public interface FusionJsApiCallback {

    void notifyJsMessageHandled(String callbackId, Object result, Map<String, Object> ext);
}
