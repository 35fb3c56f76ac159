package com.tencent.weworklocal.foundation.logic;

/** A profile's engine services. */
public class ServiceManager {
    public IToDoService GetToDoService() {
        return ToDoService.getInstance();
    }
}
