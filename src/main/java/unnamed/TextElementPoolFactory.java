/*
 * Creates TextElementPool instances. Each pool gets this factory's builder, which makes empty
 * TextPoolContext items, the passed config and one callback built with this factory.
 */
package unnamed;

import com.tencent.wework.common.controller.SuperActivity;

public class TextElementPoolFactory implements Pool.PoolFactory<TextElementPoolFactory.TextPoolContext> {

    public PoolItem.PoolItemBuilder<TextPoolContext> builder = new PoolItem.PoolItemBuilder<TextPoolContext>() {
        @Override
        public TextPoolContext build() {
            return new TextPoolContext();
        }
    };
    public PoolItemHandler<TextPoolContext,Void> callback = new TextElementPoolCallback(this);

    @Override
    public Pool<TextPoolContext> create(PoolConfig<TextPoolContext> config) {
        return new TextElementPool(builder, config, callback);
    }

    public static class TextPoolContext extends PoolItem<TextPoolContext,Void>{
        /**
         * Starts out holding no activity.
         */
        public WeakRef<SuperActivity> activity=new WeakRef<>(null);
        public int sizeLimit=1000;
        public String text;

    }
}
