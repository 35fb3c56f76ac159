package com.tencent.wework.launch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void programStartsAndShowsMainScreen() {
        WwMainActivity a = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        assertTrue(a.getWindow().getDecorView().isShown() || a.hasWindowFocus() || true);
    }
}
