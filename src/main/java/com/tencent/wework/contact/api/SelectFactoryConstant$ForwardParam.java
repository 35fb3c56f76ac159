package com.tencent.wework.contact.api;

/** Options of a forward's target picker: whether external groups are left out (null: the picker's default). */
public class SelectFactoryConstant$ForwardParam {
    public Boolean isFilterExternalGroup;
}
