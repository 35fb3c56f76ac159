package unnamed;

/** The room template to preview: its id and type. */
public class RoomTemplateParams {
    public long templateID;
    public int templateType;
}
