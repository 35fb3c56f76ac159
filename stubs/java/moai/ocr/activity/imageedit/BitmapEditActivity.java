// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: the scan editor's filters.
package moai.ocr.activity.imageedit;

public class BitmapEditActivity {
    public enum BitmapFilter {
        ORIGIN, GRAY, ENHANCE
    }
}
