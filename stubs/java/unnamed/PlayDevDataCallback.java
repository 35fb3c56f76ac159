// Stand-in for the voice SDK's playback device callback (no registry serves the SDK): the player asks
// it for the next frame of PCM; above 0 more follows, 0 the end, below 0 an error.
package unnamed;

public interface PlayDevDataCallback {
    int onRequestData(byte[] frame, int frameLen);
}
