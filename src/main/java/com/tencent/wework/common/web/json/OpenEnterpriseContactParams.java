package com.tencent.wework.common.web.json;

import java.util.Arrays;

/** The arguments of the page's openEnterpriseContact call as JSON: the users it names and the chooser's mode. */
public class OpenEnterpriseContactParams {
    public String[] userIds;
    public String mode;

    @Override
    public String toString() {
        return "OpenEnterpriseContactParams{userIds=" + Arrays.toString(userIds) + ", mode=" + mode + "}";
    }
}
