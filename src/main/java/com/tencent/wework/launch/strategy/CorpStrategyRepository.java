package com.tencent.wework.launch.strategy;

/** A strategy that holds for one corp only: corpId 0 means "not stamped yet". */
public class CorpStrategyRepository extends ProductStrategyRepository {
    public long corpId;
}
