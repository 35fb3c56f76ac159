package unnamed;

/** Casts a message's entity to its message class (CastUtil's casts). */
public final class MessageCastUtil extends CastUtil {
}
