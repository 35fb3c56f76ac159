package com.tencent.qqmail.activity.namelist;

/** An address on an account's black or white list. */
public class NameListContact {
    public enum NameListContactType {
        BLACK, WHITE
    }
}
