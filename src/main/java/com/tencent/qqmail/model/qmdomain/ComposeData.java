package com.tencent.qqmail.model.qmdomain;

import java.util.LinkedHashSet;
import java.util.Set;

/** What the compose screen knows of an account: the addresses it sends as (its aliases). */
public class ComposeData {

    private final Set<Object> filterAliasSet = new LinkedHashSet<>();

    public Set<Object> getFilterAliasSet() {
        return filterAliasSet;
    }
}
