package com.tencent.wemeet.ipc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BinderHost;

/** The link between the main process and a child process, both ends in this process. */
@RunWith(RobolectricTestRunner.class)
public class MainCommunicateCtrlTest {
    public static final Binder MADE = new Binder();

    /** A factory class a child process hands binders out from. */
    public static class Factory implements BinderHost {
        @Override
        public void createBinder(Bundle params, Function1<? super IBinder, Unit> callback) {
            callback.invoke(MADE);
        }
    }

    @Test
    public void mainAsksRegisteredChildForBinder() {
        MainCommunicateCtrl main = MainCommunicateCtrl.Companion.getInstance();
        main.registerListener(7, RemoteCommunicateCtrl.INSTANCE);

        IBinder binder = main.createRemoteBinderBlock(7, Factory.class.getName(), null);
        assertSame(MADE, binder);
        // a factory class that does not exist gives no binder
        assertNull(main.createRemoteBinderBlock(7, "no.such.Factory", null));
    }

    @Test
    public void childAsksMainForBinderOnceLinked() {
        RemoteCommunicateCtrl.INSTANCE.setMainCommunicateCtrl$wework_app(MainCommunicateCtrl.Companion.getInstance());
        IBinder binder = RemoteCommunicateCtrl.INSTANCE.createMainBinderBlock$wework_app(Factory.class.getName(), new Bundle());
        assertNotNull(binder);
        assertSame(MADE, binder);
    }
}
