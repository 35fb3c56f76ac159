/*
 * Checks the recent-expression list an ExpressionBaseManager keeps: the order and deduplication of
 * additions, that a new manager reads what an earlier one saved, and that additions made before
 * the list is read are dropped. Each manager is an anonymous subclass whose full item list is
 * three items with shortcuts [a], [b] and [c].
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.ExpressionConfig.ExpressionItem;

@RunWith(RobolectricTestRunner.class)
public class ExpressionBaseManagerTest {
    private static ExpressionItem item(String shortcut) {
        ExpressionItem i = new ExpressionItem();
        i.mShortcut = shortcut;
        return i;
    }

    private final List<ExpressionItem> all = Arrays.asList(item("[a]"), item("[b]"), item("[c]"));

    private ExpressionBaseManager manager() {
        return new ExpressionBaseManager() {
            @Override
            public List<ExpressionItem> getExpressionItems() {
                return all;
            }
        };
    }

    @Test
    public void recentExpressionsGoFirstOnceAndAreKeptPerAccount() {
        ExpressionBaseManager m = manager();
        m.saveRecentStaticExpression(true);
        // Reading the recent list here comes before any addition; the second test adds without
        // reading first and keeps nothing.
        assertTrue(m.getRecentExpressions().isEmpty());
        // Adding b, a, then b again gives [b], [a]: the repeat moves b to the front without a
        // second entry.
        m.addRecentExpression(all.get(1));
        m.addRecentExpression(all.get(0));
        m.addRecentExpression(all.get(1));
        assertEquals(Arrays.asList("[b]", "[a]"), m.getRecentShortcuts());

        m.saveRecentStaticExpression(false);
        // A fresh manager, created after saveRecentStaticExpression(false), reads the same recent
        // shortcuts.
        ExpressionBaseManager reloaded = manager();
        assertEquals(Arrays.asList("[b]", "[a]"), reloaded.getRecentShortcuts());
    }

    @Test
    public void addingBeforeTheListIsLoadedKeepsNothing() {
        ExpressionBaseManager m = manager();
        m.saveRecentStaticExpression(true);
        // Added before the recent list was ever read, so it is not kept.
        m.addRecentExpression(all.get(2));
        assertTrue(m.getRecentExpressions().isEmpty());
    }
}
