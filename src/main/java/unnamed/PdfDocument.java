package unnamed;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;

/** A PDF document whose pages take the size of the images put on them (an OpenPDF Document). */
public final class PdfDocument extends Document {
    public PdfDocument(PdfImage first) {
        super(new Rectangle(first.getWidth(), first.getHeight()), 0, 0, 0, 0);
    }

    public boolean setPageSize(PdfImage image) {
        return setPageSize(new Rectangle(image.getWidth(), image.getHeight()));
    }

    public boolean add(PdfImage image) throws DocumentException {
        return add(image.image);
    }
}
