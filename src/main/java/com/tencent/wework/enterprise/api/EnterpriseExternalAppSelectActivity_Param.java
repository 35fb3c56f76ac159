package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** What the external app picker opens with: its title. */
public class EnterpriseExternalAppSelectActivity_Param implements Serializable {
    public String title;
}
