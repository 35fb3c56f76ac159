package com.tencent.wework.api.account;

/** The account as the core module holds it; the launch module creates it (ILaunch.new_CoreAccountImpl). */
public interface CoreAccount {
}
