package com.tencent.wework.api.config;

/** A rule of the app's own links that AppRouter routes (the web module hands out the document rule). */
public class AppRouteRule {
}
