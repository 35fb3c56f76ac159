package com.tencent.tcd.bean;

/** Facts about the device: ids, model, system, network, sizes, chips, screen, Wi-Fi. */
public class DeviceInfo {
    public String androidId;
    public String model;
    public String osVersion;
    public String netType;
    public String mac;
    public String wiredMac;
    public String rom;
    public String ram;
    public String cpu;
    public String gpu;
    public String res;
    public String wfSSID;
    public String wfMac;
}
