package unnamed;

/** The pool of text contexts (TextElementPoolFactory): each handed out is set up by the entry's config. */
public class TextElementPool extends Pool<TextElementPoolFactory.TextPoolContext> {
    public TextElementPool(PoolItem.PoolItemBuilder<TextElementPoolFactory.TextPoolContext> builder,
            PoolConfig<TextElementPoolFactory.TextPoolContext> config,
            PoolItemHandler<TextElementPoolFactory.TextPoolContext, Void> handler) {
        super(builder, config, handler);
    }
}
