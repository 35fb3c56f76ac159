package com.tencent.wework.drawer.controller;

/** Drawer slot 2 (see DrawerBottom). */
public class DrawerBottom2 extends DrawerBottom {
}
