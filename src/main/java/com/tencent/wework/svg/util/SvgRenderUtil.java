package com.tencent.wework.svg.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.tencent.wework.svg.SvgConfig;

/** Draws an SVG document into a bitmap of the configured size. */
public class SvgRenderUtil {

    /** Null when there is no document or no size to draw it at. */
    public static Bitmap renderBitmap(SVG svg, SvgConfig config) {
        if (svg == null || config == null || config.width <= 0 || config.height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
        svg.setDocumentWidth(config.width);
        svg.setDocumentHeight(config.height);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }
}
