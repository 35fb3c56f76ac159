/*
 * Wraps a send result so a caller can read its first conversation and messages directly. of
 * returns an existing instance as is, and otherwise adds each pair of a plain result to a new one.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import java.util.Collections;
import java.util.List;

/** A checked single send: the one conversation the check let through and its messages. */
public class SendCheckResult extends SendResult {

    public static SendCheckResult of(SendResult result) {
        if (result instanceof SendCheckResult) {
            return (SendCheckResult) result;
        }
        SendCheckResult checked = new SendCheckResult();
        // A null result gives an empty instance, whose getConversation is null and getMessages an
        // empty list.
        if (result != null) {
            for (Pair2<Conversation, List<Message>> pair : result.getPairs()) {
                checked.add(pair.first, pair.second);
            }
        }
        return checked;
    }

    public Conversation getConversation() {
        return getPairs().isEmpty() ? null : getPairs().get(0).first;
    }

    public List<Message> getMessages() {
        if (getPairs().isEmpty() || getPairs().get(0).second == null) {
            return Collections.emptyList();
        }
        return getPairs().get(0).second;
    }
}
