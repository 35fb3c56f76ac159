package com.tencent.wework.drawer.controller;

/** Drawer slot 3 (see DrawerBottom). */
public class DrawerBottom3 extends DrawerBottom {
}
