package unnamed;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

/** An image page for a PDF (OpenPDF's Image of a file, sized to the image). */
public final class PdfImage {
    final Image image;

    private PdfImage(Image image) {
        this.image = image;
    }

    public static PdfImage fromFile(String path) throws IOException, BadElementException {
        return new PdfImage(Image.getInstance(path));
    }

    public void setAbsolutePosition(float x, float y) {
        image.setAbsolutePosition(x, y);
    }

    public float getWidth() {
        return image.getWidth();
    }

    public float getHeight() {
        return image.getHeight();
    }
}
