package com.tencent.wework.drawer.controller;

/** Drawer slot 1 (see DrawerBottom). */
public class DrawerBottom1 extends DrawerBottom {
}
