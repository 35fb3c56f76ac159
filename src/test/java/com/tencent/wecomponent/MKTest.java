/*
 * Checks the service lookup. A known interface resolves to the module's own account instance, the
 * same one on every call. An interface with no implementation resolves to null until one is
 * registered.
 */
package com.tencent.wecomponent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.wework.login.api.IAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountManager3;

@RunWith(RobolectricTestRunner.class)
public class MKTest {
    /**
     * An empty interface with no implementation, so the lookup starts at null.
     */
    interface Unnamed {
    }

    @Test
    public void namedImplementationIsTheModulesOwnInstance() {
        assertSame(AccountManager3.get(), MK.service(IAccount.class));
        assertSame(MK.service(IAccount.class), MK.service(IAccount.class));
    }

    @Test
    public void registeredImplementationWins() {
        assertNull(MK.service(Unnamed.class));
        Unnamed impl = new Unnamed() {
        };
        MK.register(Unnamed.class, impl);
        assertSame(impl, MK.service(Unnamed.class));
        // Null is registered at the end so that this test's instance does not stay registered for
        // later tests.
        MK.register(Unnamed.class, null);
    }
}
