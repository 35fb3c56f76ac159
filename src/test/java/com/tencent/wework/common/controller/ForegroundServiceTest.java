/*
 * Tests ForegroundService's client API under Robolectric. bindable() creates the service and
 * registers its binder with the shadow application, so that a bindService call for the service
 * intent connects to it. The tests get an API object by id, issue start or cancel requests, and
 * idle the main looper so connection callbacks are delivered. They then inspect the
 * started-service intents and the service's last foreground notification. Id 0 is rejected.
 */
package com.tencent.wework.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    private ServiceController<ForegroundService> bindable(Application app) {
        // create() runs onCreate, so onBind(null) below returns the service's real binder.
        ServiceController<ForegroundService> controller = Robolectric.buildService(ForegroundService.class).create();
        ComponentName cn = new ComponentName(app, ForegroundService.class);
        // Without this mapping, the shadow application would not connect bindService calls for
        // this intent to the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, ForegroundService.class), cn, controller.get().onBind(null));
        return controller;
    }

    @Test
    public void startRequestBringsServiceToForegroundWithItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ForegroundService> controller = bindable(app);
        Notification notification = new Notification.Builder(app, "download").setContentTitle("Downloading").build();

        ForegroundService.API api = ForegroundService.getApi(11);
        // Asking again with the same id must return the same instance.
        assertSame(api, ForegroundService.getApi(11));
        assertTrue(api.newRequest().setNotification(notification).start());
        // The connection callback comes through the main looper, so the connection is checked only
        // after idling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(api.isConnected());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run onStartCommand by itself; this call delivers the start so that
        // the notification check below has something to see.
        controller.startCommand(0, 1);
        assertSame(notification, shadowOf(controller.get()).getLastForegroundNotification());

        // cancel unbinds and clears the connection state
        assertTrue(api.newRequest().cancel());
        assertFalse(api.isConnected());
        // The messenger field is read directly, and cancel must leave it null.
        assertNull(api.messenger);
    }

    @Test
    public void startWithoutNotificationDoesNotStartTheService() {
        Application app = RuntimeEnvironment.getApplication();
        bindable(app);
        ForegroundService.API api = ForegroundService.getApi(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(api.newRequest().start());
        shadowOf(Looper.getMainLooper()).idle();
        // only the bind (which carries the connection id) reaches the service: no start command
        Intent started;
        // Drains every recorded started-service intent; each one must carry the connection id
        // extra, so none of them is a plain start command.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertTrue(started.hasExtra("com.tencent.wework.common.controller.ForegroundService.CONN_ID"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void globalApiIdZeroIsRejected() {
        ForegroundService.getApi(0);
    }
}
