package com.tencent.wework.permissionutil.api;

/** A permission request with the two lines that tell the user why it is asked. */
public class PermissionParams {
    public String[] permissions;
    public String permissionDescLine1;
    public String permissionDescLine2;
}
