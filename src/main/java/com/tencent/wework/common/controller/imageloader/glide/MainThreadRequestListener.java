package com.tencent.wework.common.controller.imageloader.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.ThreadUtil;

/**
 * A Glide listener whose ready callback runs on the main thread (posted when Glide calls from
 * another), and so does its failure callback. Both answer false, so Glide goes on to its target.
 */
public abstract class MainThreadRequestListener<T> implements RequestListener<T> {

    public abstract boolean onResourceReadyAtMainThread(T resource, Object model, Target<T> target,
                                                        DataSource dataSource, boolean isFirstResource);

    @Override
    public boolean onResourceReady(final T resource, final Object model, final Target<T> target,
                                   final DataSource dataSource, final boolean isFirstResource) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onResourceReadyAtMainThread(resource, model, target, dataSource, isFirstResource);
            }
        });
        return false;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, final Object model, final Target<T> target, final boolean isFirstResource) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailedAtMainThread(e, model, target, isFirstResource);
            }
        });
        return false;
    }

    /** The failure, on the main thread. */
    public boolean onLoadFailedAtMainThread(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        return false;
    }
}
