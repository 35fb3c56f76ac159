package unnamed;

/** The extra data a one-to-one call carries: the caller and the peers. */
public class WwVoipExtraBundle implements CallExtras {
    public MemberBundle self;
    public PeerInfo[] peers;
}
