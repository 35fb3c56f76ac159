package com.tencent.wework.svg.inflater;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

/** Reads an SVG document from its XML; null when the stream is not SVG. */
public class XmlInflater {

    public SVG inflater(InputStream in) {
        try {
            return SVG.getFromInputStream(in);
        } catch (SVGParseException e) {
            return null;
        }
    }
}
