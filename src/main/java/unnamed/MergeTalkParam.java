package unnamed;

/** What a one-to-one call that grows into a group talk carries over: the peer and the call's key. */
public class MergeTalkParam {
    public long peerVid;
    public long callKey;
}
