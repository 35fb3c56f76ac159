package com.tencent.wework.apihost;

import java.util.List;

/** Hears what the user picked on the picker an app's contact request opened. */
public interface ActionListener {
    void onSelected(List<Object> contacts, long extra, String item);
}
