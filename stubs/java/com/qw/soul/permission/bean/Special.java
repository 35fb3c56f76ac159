// Stand-in for the SoulPermission library's kinds of special permission (no registry serves the library).
package com.qw.soul.permission.bean;

public enum Special {
    NOTIFICATION,
    SYSTEM_ALERT,
    UNKNOWN_APP_SOURCES,
    WRITE_SETTINGS
}
