package unnamed;

/** Told the meeting picked from the list (its id and code), or that none was (id 0). */
public interface SelectListCallback {
    void onSelected(long meetingId, String meetingCode);
}
