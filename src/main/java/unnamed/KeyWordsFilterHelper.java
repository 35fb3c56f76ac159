package unnamed;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The corp's sensitive words (setting "keywords.sensitive", separated by ","): a text about to be sent
 * is checked against them; the callback gets 0 and no words when it is clean, else 1 and the words hit.
 */
public class KeyWordsFilterHelper {
    private static final KeyWordsFilterHelper INSTANCE = new KeyWordsFilterHelper();

    private String[] keyWords = new String[0];

    public static KeyWordsFilterHelper getInstance() {
        return INSTANCE;
    }

    public void updateKeyWords() {
        String words = EngineStore.get().getSetting("keywords.sensitive", "");
        List<String> list = new ArrayList<>();
        for (String w : words.split(",")) {
            if (!w.trim().isEmpty()) {
                list.add(w.trim());
            }
        }
        keyWords = list.toArray(new String[0]);
    }

    public void checkKeyWords(ConversationID conversationID, String text, int scene, ICommonStringsCallback callback, String extra, String extra2) {
        updateKeyWords();
        List<String> hits = new ArrayList<>();
        if (text != null) {
            for (String w : keyWords) {
                if (text.contains(w)) {
                    hits.add(w);
                }
            }
        }
        if (callback != null) {
            callback.onResult(hits.isEmpty() ? 0 : 1, hits.toArray(new String[0]));
        }
    }
}
