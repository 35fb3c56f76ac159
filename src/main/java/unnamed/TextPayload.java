package unnamed;

/** A menu entry's plain request: it carries only its answer, a text. */
public class TextPayload extends PoolItem<TextPayload, String> {
}
