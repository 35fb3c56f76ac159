// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: the zoomable photo's scale listener.
package moai.view.moaiphoto;

public class AzIndexer {
    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }
}
