package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import stubs.engine.EngineStore;

/**
 * The program's start: the real Application.onCreate (Robolectric runs it), then the launcher screen. Prints the text
 * of the views on screen and writes target/start-screen.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Starts the program: the launcher screen after the Application. The host's part: the phone's storage is this
     * machine's disk (Robolectric reports 0 bytes for a path it was given no size for), and its network is a connected
     * phone's: on the internet, validated (Robolectric's network has no capabilities).
     */
    public static WwMainActivity startProgram() {
        File disk = new File("/");
        ShadowStatFs.registerStats(Environment.getRootDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities phone = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(phone).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(phone).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(phone).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), phone);
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void programStartsAndShowsItsFirstScreen() throws Exception {
        WwMainActivity activity = startProgram();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ":");
        for (String t : texts) {
            System.out.println("  " + t);
        }
        writePng(root, new File("target/start-screen.png"));
        assertTrue(root.isShown());
        // the tabs of the main screen show, and both engines were started through their native methods
        assertTrue(texts.contains("Messages"));
        assertEquals("true", EngineStore.get().getSetting("engine.initialized", ""));
        assertEquals("127.0.0.1", EngineStore.get().getSetting("engine.local.mainHost", ""));
    }

    @Test
    public void aSignedInStartIsOnline() {
        TestAccounts.signIn(1001, 2001);
        WwMainActivity activity = startProgram();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        assertFalse(texts.toString(), texts.toString().contains(activity.getString(com.tencent.wework.R.string.title_offline)));
        assertFalse(texts.contains(activity.getString(com.tencent.wework.R.string.msg_no_network_wording)));
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
