package unnamed;

/** The expression panel's default contents: the app's own expressions (ExpressionConfig's table). */
public class DefaultSmileyCreator extends SmileyCreator {
    @Override
    public void init() {
        ExpressionConfig.getInstance().getStaticExpressionNames();
        super.init();
    }
}
