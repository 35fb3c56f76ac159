package com.tencent.wework.multitalk.model;

/** A call member's media side; the factory makes each one. */
public abstract class VoipMemberAbstract {
    public long vid;

    public abstract static class Factory {
        public static Factory instance;

        public abstract VoipMemberAbstract create();
    }
}
