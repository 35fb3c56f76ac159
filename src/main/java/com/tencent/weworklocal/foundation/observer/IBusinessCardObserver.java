package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.BusinessCard;

/** Engine observer: told when a business card changed. */
public interface IBusinessCardObserver {
    void OnUpdate(BusinessCard card);
}
