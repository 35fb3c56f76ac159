/*
 * Opens debug links through DebugPackageOpener and records how each pipeline ends. A terminate
 * adds its Boolean result and an interrupt adds its position as a string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.mm.vending.pipeline.PipeableTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugPackageOpenerTest {
    /**
     * Outcomes are collected in arrival order, and the list is read straight after openByUrl
     * returns, so the pipeline is expected to have ended by then.
     */
    private static List<Object> open(String url) {
        final List<Object> outcome = new ArrayList<>();
        DebugPackageOpener.openByUrl(RuntimeEnvironment.getApplication(), url)
                .onTerminate(new PipeableTerminal.Terminate<Boolean>() {
                    @Override
                    public void onTerminate(Boolean result) {
                        outcome.add(result);
                    }
                })
                .onInterrupt(new PipeableTerminal.Interrupt() {
                    @Override
                    public void onInterrupt(Object position) {
                        outcome.add(String.valueOf(position));
                    }
                });
        return outcome;
    }

    @Test
    public void aDebugLinkLaunchesItsMiniProgramAndALinkWithoutOneIsRefused() {
        List<Object> launched = open("wxadebug://open?appId=wx01&enterPath=pages%2Findex&versionType=1");
        assertEquals(1, launched.size());
        assertEquals(Boolean.TRUE, launched.get(0));

        // A link without appId interrupts with "Invalid QRCode Info", and text that is not a link
        // at all interrupts with "FailQRCodeDevCodeAccessDenied"; the brackets come from
        // List.toString.
        assertEquals("[Invalid QRCode Info]", open("wxadebug://open?enterPath=pages%2Findex").toString());
        assertEquals("[FailQRCodeDevCodeAccessDenied]", open("not a link").toString());
    }
}
