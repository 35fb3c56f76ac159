package com.tencent.qqmail.view;

/** A guide bubble the reader shows over its bottom bar, pointing at one of its buttons (T: what it guides to). */
public class AbstractVoipSdkApi<T> {
}
