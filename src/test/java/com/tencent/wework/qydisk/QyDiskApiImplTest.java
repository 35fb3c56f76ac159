/*
 * Checks that a document message row's more-operations list contains type 111 for a signed-in
 * account, and loses it once the engine setting qydisk.enabled is written as false, with the row
 * built inside a Robolectric-created SuperActivity.
 */
package com.tencent.wework.qydisk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.views.MessagelistTcnt2DocBaseItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** A document message's row asks the disk module (registered with MK) whether it may offer adding the document to the disk. */
@RunWith(RobolectricTestRunner.class)
public class QyDiskApiImplTest {
    @Test
    public void aDocumentRowOffersTheDiskOnlyWhenTheCorpRunsIt() {
        TestAccounts.signIn(820L, 9020L);
        SuperActivity chat = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // The anonymous subclass pins getType to 0, so both checks compute the operation list for
        // that one message type.
        MessagelistTcnt2DocBaseItemView row = new MessagelistTcnt2DocBaseItemView(chat) {
            @Override
            public int getType() {
                return 0;
            }
        };
        assertTrue(Ints.contains(row.getMoreOperationTypes(), 111));

        // The setting is written between the two calls, so the second getMoreOperationTypes call
        // has to read it again rather than reuse an earlier answer.
        EngineStore.get().putSetting("qydisk.enabled", "false");
        assertFalse(Ints.contains(row.getMoreOperationTypes(), 111));
    }
}
