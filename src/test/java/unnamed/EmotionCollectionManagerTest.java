/*
 * Tests the emoji collection manager reached through the emoji manager. The tests collect a
 * picture from a file message and check it in storage and in the custom group. They also check the
 * report given when the same md5 is collected twice. A last test checks that an empty picture file
 * is reported as not loaded. Setup installs the enterprise injector and stores an empty preset
 * emotion list for the account before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class EmotionCollectionManagerTest {
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Records each callback's success flag, error code and info as one array, in call order.
     */
    private final AddEmojiCallback callback = (success, errorCode, info) -> results.add(new Object[]{success, errorCode, info});

    @Before
    public void setUp() {
        EmotionCollectionManager.setEnterpriseInjector(new EnterpriseInfoInjector());
        // The profile lists no preset groups: only the collected expressions' group shows.
        EngineStore.get().put("profile.emotion." + EngineStore.get().accountVid(), 0L, new Common.GlobalEmotionList());
    }

    /**
     * Builds a file message whose md5, url and file name are byte arrays, as the message holds
     * them, keyed by the given md5.
     */
    private static WwRichmessage.FileMessage picture(String md5) {
        WwRichmessage.FileMessage message = new WwRichmessage.FileMessage();
        message.md5 = md5.getBytes();
        message.url = ("https://files.example/" + md5).getBytes();
        message.fileName = "cat.gif".getBytes();
        message.width = 90;
        message.height = 60;
        return message;
    }

    @Test
    public void collectedPictureIsStoredAndListed() {
        EmotionCollectionManager manager = EmojiManager.getCollectionManager();
        manager.addFileMessageEmoji(picture("md5collect"), callback);

        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        EmojiInfo stored = EmojiManager.getStorage().getEmojiByMd5("md5collect");
        // A collected picture is stored under the custom group.
        assertEquals(EmojiInfo.GROUP_CUSTOM, stored.getGroup());
        // The custom group is the first entry of the group list.
        EmojiGroup custom = manager.getGroupList().get(0);
        assertEquals(EmojiGroup.TYPE_CUSTOM, custom.type);
        assertTrue(custom.emojiList.contains(stored));
    }

    @Test
    public void collectingAgainReportsAlreadyCollected() {
        EmotionCollectionManager manager = EmojiManager.getCollectionManager();
        manager.addFileMessageEmoji(picture("md5twice"), callback);
        manager.getGroupList();
        // Drops the first add's report, so index 0 below is the repeated add.
        results.clear();

        manager.addFileMessageEmoji(picture("md5twice"), callback);

        assertEquals(false, results.get(0)[0]);
        // The repeat fails with error code -1001 for the already collected md5.
        assertEquals(-1001, results.get(0)[1]);
    }

    @Test
    public void anEmptyPictureFileIsNotReportedAsLoaded() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.gif");
        // Writes a zero-byte file to stand as the downloaded picture.
        Files.write(file.toPath(), new byte[0]);
        EmojiInfo info = new EmojiInfo();
        info.setMd5("md5broken");
        info.setType(EmojiInfo.TYPE_GIF);
        List<Boolean> loaded = new ArrayList<>();
        EmojiLoadCallback listener = new EmojiLoadCallback() {
            @Override
            public void onProgress(EmojiInfo emojiInfo, int progress, int total) {
            }

            @Override
            public void onLoaded(EmojiInfo emojiInfo, boolean success) {
                loaded.add(success);
            }
        };
        EmojiManager.getCollectionManager().downloadEmojiFile(info, RuntimeEnvironment.getApplication(), file.getPath(), listener);
        // Polls for up to 6000 rounds of 10 ms, about 60 seconds. Each round idles the main looper
        // so the load callback can run, and the loop stops at the first report.
        for (int i = 0; i < 6000 && loaded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one report must arrive, and it must be false.
        assertEquals(Collections.singletonList(false), loaded);
    }
}
