package com.tencent.wework.svg.util;

import unnamed.SvgLoaderInjector;

/** Loads SVG pictures; the app-side loader comes through the injector given at start. */
public class SvgLoader {
    private static volatile SvgLoaderInjector injector;

    public static void setSvgLoaderInjector(SvgLoaderInjector injector) {
        SvgLoader.injector = injector;
    }
}
