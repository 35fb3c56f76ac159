package com.tencent.wework.common.list.decoration

/** The side of a grid cell a decoration sits on. */
enum class GridDecorationPos {
    LEFT, TOP, RIGHT, BOTTOM
}
