package unnamed;

/** A view of the message module that shows a drawable resource set by the message API (setImageResource). */
public interface ImageResourceView {
    void setImageResource(int resId);
}
