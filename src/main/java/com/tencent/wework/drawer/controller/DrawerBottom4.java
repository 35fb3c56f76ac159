package com.tencent.wework.drawer.controller;

/** Drawer slot 4 (see DrawerBottom). */
public class DrawerBottom4 extends DrawerBottom {
}
