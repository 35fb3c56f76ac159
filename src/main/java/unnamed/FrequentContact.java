package unnamed;

/** A number the account calls often: the number, the member it belongs to (vid 0: a phone-book number), how often. */
public class FrequentContact {
    private final String phone;
    private final long vid;
    private final int count;

    public FrequentContact(String phone, long vid, int count) {
        this.phone = phone == null ? "" : phone;
        this.vid = vid;
        this.count = count;
    }

    public String getPhone() {
        return phone;
    }

    public long getVid() {
        return vid;
    }

    public int getCount() {
        return count;
    }
}
