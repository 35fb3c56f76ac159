package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A module's configs as the server answered them: per key, one answer for each set of matches it was given for (the
 * request's own matches and the common ones), the newest last; kept in the module's storage.
 */
public class MatchConfigStore {
    private final ConfigStorage storage;
    private final Map<String, List<WwUnifiedpublish.UniPub_MatchConfigRsp>> configs = new LinkedHashMap<>();

    public MatchConfigStore(ConfigStorage storage) {
        this.storage = storage;
    }

    /** Reads back the answers kept in the storage. */
    public synchronized void load() {
        configs.clear();
        for (byte[] value : storage.readAll().values()) {
            try {
                WwUnifiedpublish.UniPub_MatchConfigRsp rsp = WwUnifiedpublish.UniPub_MatchConfigRsp.parseFrom(value);
                replace(rsp);
            } catch (InvalidProtocolBufferNanoException e) {
                WwLog.logWarnDev("MatchConfigStore", "load", e);
            }
        }
    }

    /** Keeps the server's answer for the matches it was given for: the common ones and the request's own. */
    public synchronized void update(WwUnifiedpublish.UniPub_MatchConfigRsp rsp, WwUnifiedpublish.UniPub_Match[] commonMatches,
            WwUnifiedpublish.UniPub_Match[] requestMatches) {
        List<WwUnifiedpublish.UniPub_Match> matches = new ArrayList<>();
        addAll(matches, commonMatches);
        addAll(matches, requestMatches);
        rsp.matches = matches.toArray(new WwUnifiedpublish.UniPub_Match[0]);
        replace(rsp);
        storage.write(rsp.key + "|" + signature(rsp.matches), MessageNano.toByteArray(rsp));
    }

    /** The newest answer kept for the key; an empty one of the key when none is. */
    public synchronized WwUnifiedpublish.UniPub_MatchConfigRsp getConfig(String key) {
        List<WwUnifiedpublish.UniPub_MatchConfigRsp> list = configs.get(key);
        if (list == null || list.isEmpty()) {
            WwUnifiedpublish.UniPub_MatchConfigRsp empty = new WwUnifiedpublish.UniPub_MatchConfigRsp();
            empty.key = key;
            return empty;
        }
        return list.get(list.size() - 1);
    }

    /** The newest answer of the key given for all of these matches; else the newest answer of the key. */
    public synchronized WwUnifiedpublish.UniPub_MatchConfigRsp getMatchedConfig(String key, WwUnifiedpublish.UniPub_Match[] commonMatches) {
        List<WwUnifiedpublish.UniPub_MatchConfigRsp> list = configs.get(key);
        if (list != null) {
            List<String> wanted = new ArrayList<>();
            for (WwUnifiedpublish.UniPub_Match m : commonMatches) {
                if (m != null) wanted.add(m.key + "=" + m.value);
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                if (signatureList(list.get(i).matches).containsAll(wanted)) {
                    return list.get(i);
                }
            }
        }
        return getConfig(key);
    }

    private void replace(WwUnifiedpublish.UniPub_MatchConfigRsp rsp) {
        List<WwUnifiedpublish.UniPub_MatchConfigRsp> list = configs.computeIfAbsent(rsp.key, k -> new ArrayList<>());
        String sig = signature(rsp.matches);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (signature(list.get(i).matches).equals(sig)) list.remove(i);
        }
        list.add(rsp);
    }

    private static void addAll(List<WwUnifiedpublish.UniPub_Match> out, WwUnifiedpublish.UniPub_Match[] matches) {
        if (matches == null) return;
        for (WwUnifiedpublish.UniPub_Match m : matches) {
            if (m != null) out.add(m);
        }
    }

    private static List<String> signatureList(WwUnifiedpublish.UniPub_Match[] matches) {
        List<String> list = new ArrayList<>();
        if (matches != null) {
            for (WwUnifiedpublish.UniPub_Match m : matches) {
                if (m != null) list.add(m.key + "=" + m.value);
            }
        }
        java.util.Collections.sort(list);
        return list;
    }

    private static String signature(WwUnifiedpublish.UniPub_Match[] matches) {
        return String.join("&", signatureList(matches));
    }
}
