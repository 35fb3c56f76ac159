package com.tencent.wework.common.imgcache;

/**
 * The image cache's background task (EmojiFileWorker, LargeImageDownloader): the platform's task,
 * whose steps its subclasses override as public methods (doInBackground on a worker thread,
 * onPostExecute or onCancelled with the result on the main thread).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
