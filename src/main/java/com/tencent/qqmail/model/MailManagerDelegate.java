package com.tencent.qqmail.model;

/**
 * What a mail manager call reports back: handleSuccess with its result and an extra value, or
 * handleError with the error. A caller either subclasses it or sets the two callbacks; the
 * default handlers hand on to the callbacks that are set.
 */
public class MailManagerDelegate {

    public interface DataCallback {
        void run(Object result, Object extra);
    }

    public interface MailErrorCallback {
        void run(Object error);
    }

    private DataCallback onSuccess;

    private MailErrorCallback onError;

    public void setOnSuccess(DataCallback onSuccess) {
        this.onSuccess = onSuccess;
    }

    public void setOnError(MailErrorCallback onError) {
        this.onError = onError;
    }

    public void handleSuccess(Object result, Object extra) {
        if (onSuccess != null) {
            onSuccess.run(result, extra);
        }
    }

    public void handleError(Object error) {
        if (onError != null) {
            onError.run(error);
        }
    }

    public interface EventCallback {
        void run(Object result);
    }

    private EventCallback onComplete;

    public void setOnComplete(EventCallback onComplete) {
        this.onComplete = onComplete;
    }

    /** The call ended, after its success or error. */
    public void handleComplete(Object result) {
        if (onComplete != null) {
            onComplete.run(result);
        }
    }
}
