package unnamed;

import android.util.SparseArray;

/**
 * Makes the element a paint pad tool draws. Tools whose element kind was registered get that
 * kind; any other tool draws a freehand stroke of its own type.
 */
public class ElementFactory {
    public interface Maker {
        Element2 make();
    }

    public final SparseArray<Maker> makers = new SparseArray<>();

    public void register(int tool, Maker maker) {
        makers.put(tool, maker);
    }

    public Element2 create(int tool) {
        Maker maker = makers.get(tool);
        if (maker != null) {
            Element2 element = maker.make();
            if (element != null) {
                return element;
            }
        }
        return new StrokeElement(tool);
    }
}
