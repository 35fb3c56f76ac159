package com.tencent.wework.msg.controller;

/** The album picker's grid: its cells' holders, as the album engine marks them. */
public class AlbumGridController {
    /** A grid cell: the media id it shows and whether that item is selected or picked. */
    public static class ItemHolder {
        public int id;
        public boolean selected;
        public boolean picked;
    }
}
