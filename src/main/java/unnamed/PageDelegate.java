package unnamed;

/** How a live room's page is shown: its page mode (0 normal, 2 and 3 swipeable). */
public interface PageDelegate {
    int getPageMode();

    void setPageMode(int mode);
}
