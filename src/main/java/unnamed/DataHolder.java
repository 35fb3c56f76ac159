package unnamed;

/** A card's main picture and text: title, description, image url and the image's aspect ratio. */
public class DataHolder {
    public String title;
    public String desc;
    public String imageUrl;
    public byte[] aspectRatio;
}
