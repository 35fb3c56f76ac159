package com.tencent.wework.svg;

import com.bumptech.glide.load.Option;

/**
 * How an SVG picture is drawn to a bitmap: its size in pixels. A Glide load that carries it under
 * SVG_PARAMETER_OPTION has its source rendered from SVG before it is cached.
 */
public class SvgConfig {
    public static final Option<SvgConfig> SVG_PARAMETER_OPTION = Option.memory("com.tencent.wework.svg.SvgConfig");

    public final int width;
    public final int height;

    public SvgConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
