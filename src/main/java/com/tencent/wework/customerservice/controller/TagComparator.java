package com.tencent.wework.customerservice.controller;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.customerservice.api.CustomerTagItem;

import java.util.Comparator;

/** Orders customer tags by the sort key (pinyin) of their names, then by tag id. */
public class TagComparator implements Comparator<CustomerTagItem> {
    @Override
    public int compare(CustomerTagItem a, CustomerTagItem b) {
        int byName = PinYinMatch.getPinyin(a.mTagName).compareTo(PinYinMatch.getPinyin(b.mTagName));
        return byName != 0 ? byName : Long.compare(a.id, b.id);
    }
}
