package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import java.util.ArrayList;
import java.util.List;

/** What a send or forward hands on: the messages for each target conversation, in order. */
public class SendResult {
    private final List<Pair2<Conversation, List<Message>>> pairs = new ArrayList<>();

    public void add(Conversation conversation, List<Message> messages) {
        pairs.add(new Pair2<>(conversation, messages));
    }

    public List<Pair2<Conversation, List<Message>>> getPairs() {
        return pairs;
    }
}
