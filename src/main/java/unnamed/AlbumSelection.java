package unnamed;

/**
 * One picture or video of the album picker as the user picks it: the media id, files, size,
 * duration and kind, whether it is selected (ticked) or picked (being previewed), and how much it
 * is compressed for sending.
 */
public class AlbumSelection {
    public int imageId;
    public String imagePath;
    public String videoPath;
    public long size;
    public long duration;
    public int bucketType;
    public boolean selected;
    public boolean picked;
    public double compressPercentage;
    /** The order it was selected in (1 first; 0 not selected). */
    public int selectIndex;
}
