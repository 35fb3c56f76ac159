package unnamed;

/**
 * The channel the disk service's calls go over. The disk service is the engine's (QyDiskService),
 * in this process, so the channel names its target and carries nothing else.
 */
public class GrpcChannel {
    public final String target;

    public GrpcChannel() {
        this("qydisk");
    }

    public GrpcChannel(String target) {
        this.target = target;
    }
}
