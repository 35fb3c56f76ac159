package com.tencent.wework.choosecontact.api;

import android.app.Activity;
import android.content.Intent;

/** The chooser module: the intent of a chooser screen for the params and what it offers. */
public interface ICommonChoose {
    Intent obtainIntent(Activity activity, CommonChooseParams params, ContactItemChooseDataProvider_Params provider);

    /** A chooser over the rows the callback loads; the callback hears checks and the result. */
    <T> Intent obtainIntent(Activity activity, CommonChooseParams params, unnamed.ChooseCallback<T> callback);

    /** The rows sorted A to Z by their index name (names without a leading letter last). */
    <T extends unnamed.SelectableItem3> java.util.List<T> sortByAZComparator(java.util.List<T> items);

    /** The index titles of sorted rows: each leading letter once, in order ("#" for the rest). */
    java.util.List<String> buildIndexTitles(java.util.List<? extends unnamed.SelectableItem3> sortedItems);
}
