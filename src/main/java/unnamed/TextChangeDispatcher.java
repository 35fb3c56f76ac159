package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets modules rewrite the text of a text message before it is shown (for instance to mark up
 * what the message's extra content refers to). Converters run in the order they were added.
 */
public class TextChangeDispatcher {
    public static final TextChangeDispatcher INSTANCE = new TextChangeDispatcher();

    public interface Converter {
        CharSequence convert(CharSequence text, WwMessage.ExtraContent extraContent);
    }

    private final List<Converter> converters = new CopyOnWriteArrayList<>();

    public void addConverter(Converter converter) {
        converters.add(converter);
    }

    public CharSequence convert(CharSequence text, WwMessage.ExtraContent extraContent) {
        CharSequence result = text;
        for (Converter c : converters) {
            result = c.convert(result, extraContent);
        }
        return result;
    }
}
