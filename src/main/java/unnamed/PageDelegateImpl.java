package unnamed;

/** A page delegate that holds the page mode it was made with until it is changed. */
public class PageDelegateImpl implements PageDelegate {
    private int pageMode;

    public PageDelegateImpl(int pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    public int getPageMode() {
        return pageMode;
    }

    @Override
    public void setPageMode(int mode) {
        pageMode = mode;
    }
}
