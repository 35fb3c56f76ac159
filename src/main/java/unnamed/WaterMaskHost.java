package unnamed;

/** A screen that lays a watermark over what it shows. */
public interface WaterMaskHost {
    void setWaterMaskShown(boolean shown);

    void hideWaterMask();
}
