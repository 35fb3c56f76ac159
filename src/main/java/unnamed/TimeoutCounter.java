/*
 * Tracks numbered requests against their settled responses and decides when outstanding requests
 * have timed out. markSent numbers each request from 1, stamps its send time and calls the
 * subclass hook onRequestSent. numResponses counts settled requests. checkTimeouts treats each
 * unanswered request older than timeout (30 s by default) as a failure.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

public abstract class TimeoutCounter{
    public boolean hasUnacked;
    public boolean isTimeout;
    public int maxResponses;
    public int numRequests;
    public int numResponses;
    public SparseArray<Long> timestamps;
    public long timeout;

    public TimeoutCounter(){
        this.numRequests = 0;
        this.numResponses = 0;
        this.maxResponses = 0;
        this.timeout = 30000L;
        this.hasUnacked = false;
        this.isTimeout = false;
        this.timestamps = new SparseArray();
    }

    @Deprecated
    public boolean checkTimeouts(){
        boolean result = false;
        // Scans requests numResponses+1 through numRequests; only a timeout of the newest request
        // sets isTimeout and calls onTimedOut.
        int i = this.numResponses + 1;
        while(i <= this.numRequests){
            if(SystemClock.elapsedRealtime() - this.timestamps.get(i, Long.valueOf(0L)).longValue() >= this.timeout){
                TXLog.log("kross", "time out");
                if(i == this.numRequests){
                    result = true;
                }
                this.recordFailure();
            }
            i++;
        }
        if(result){
            this.isTimeout = true;
            this.onTimedOut();
        }
        return result;
    }

    public boolean recordFailure(){
        this.numResponses++;
        // Example: with 3 requests, 2 settled and maxResponses 0, numResponses becomes 3. Neither
        // 3 <= 0 nor 3 < 3 holds, so this returns false; the count is then capped at numRequests.
        boolean result = this.numResponses <= this.maxResponses || this.numResponses < this.numRequests;
        if(this.numResponses > this.numRequests){
            this.numResponses = this.numRequests;
        }
        return result;
    }

    public void markSent(){
        ++this.numRequests;
        // A new request clears any earlier timeout.
        this.isTimeout = false;
        this.timestamps.put(this.numRequests, SystemClock.elapsedRealtime());
        this.onRequestSent();
    }

    public boolean isTimedOut(){
        return this.isTimeout;
    }

    public boolean refreshPending(){
        // Stores and returns whether numRequests differs from both maxResponses and numResponses:
        // 2 requests, 1 settled and maxResponses 0 gives true.
        return this.hasUnacked = (this.numRequests != this.maxResponses && this.numRequests != this.numResponses);
    }

    public void onTimedOut(){
    }

    public abstract void onRequestSent();

    /** Sends one more request (counted, time-stamped). */
    public void startRequest(){
        this.markSent();
    }

    /** A request is out that has had no answer yet. */
    public boolean isRunning(){
        return this.numResponses < this.numRequests;
    }

    /** Sends a request (markSent). */
    public void start() {
        markSent();
    }
}
