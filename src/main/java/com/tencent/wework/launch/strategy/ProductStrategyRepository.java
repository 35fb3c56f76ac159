package com.tencent.wework.launch.strategy;

/** A product strategy the engine hands out; Application caches one per class. */
public class ProductStrategyRepository {
}
