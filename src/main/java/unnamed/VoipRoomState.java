package unnamed;

/** The state of the voip room a talk enters: its id and whether video is on. */
public class VoipRoomState {
    public int roomId;
    public boolean videoOn;
}
