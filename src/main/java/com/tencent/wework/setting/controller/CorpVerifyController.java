/*
 * Wraps the shared FaceVerifyManager in a promise. verify registers this object as the manager's
 * state listener, sets state 4096 and starts recognition, and onStateChanged settles the deferred
 * later on. State 8192 moves on to preparing recognition, and 16384 resolves. States 12288 or
 * 20480 reject, after an error dialog when the stored activity is still alive and the manager's
 * status asks for one. clearDeferred drops the deferred so the next verify builds a new one.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;

import com.tencent.weworklocal.foundation.logic.IDVerifyServiceDispatcher;

import org.jdeferred.Promise;

import unnamed.Deferred2;
import unnamed.FileCheckDeferred;

public class CorpVerifyController implements FaceVerifyManager.StateListener {

    public FaceVerifyManager manager = null;
    public Activity activity;
    public FileCheckDeferred<Void, Void, Void> deferred;

    public CorpVerifyController(IDVerifyServiceDispatcher.IDVerifyType verifyType) {
        this.manager = FaceVerifyManager.getInstance();
        this.manager.setVerifyType(verifyType);
    }

    @Override
    public void onStateChanged(int newState) {
        // Each branch asks the manager which state it is in now; newState is used only to pick the
        // error text.
        if (this.manager.matchesState(8192)) {
            this.manager.prepareFaceRecognition();
        } else if (this.manager.matchesState(12288)
                || this.manager.matchesState(20480)) {
            if (activity != null && !activity.isFinishing() && manager.getStatusObject().showErrorDialog) {
                FaceVerifyManager.showDialog(activity,
                        FaceVerifyManager.getErrorTextOrDefault(newState, Boolean.TRUE),
                        (dialog, which) -> CorpVerifyController.this.reject());
            } else {
                reject();
            }
        } else if (this.manager.matchesState(16384)) {
            resolve();
        }
    }

    /**
     * A null deferred, as after clearDeferred, is skipped, and any exception thrown while settling
     * is swallowed; reject below works the same way.
     */
    public final void resolve() {
        try {
            if (deferred != null) {
                deferred.resolve(null);
            }
        } catch (Exception ignored) {}
    }

    public final void reject() {
        try {
            if (deferred != null) {
                deferred.reject(null);
            }
        } catch (Exception ignored) {}
    }

    public Promise<Void, Void, Void> verify(Activity activity) {
        // 已经在检查中
        if (deferred != null && deferred.isPending()) {
            return deferred.promise();
        }
        deferred = new Deferred2<>();
        this.activity = activity;

        manager.setStateListener(this);
        manager.changeState(
                4096, 0);
        manager.startFaceRecognition();

        return deferred.promise();
    }

    public void clearDeferred() {
        deferred = null;
    }
}
