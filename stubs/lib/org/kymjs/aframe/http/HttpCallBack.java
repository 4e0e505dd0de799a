package org.kymjs.aframe.http;

/**
 * Stand-in for the aframe HTTP callback (not served by any registry): called on the main thread.
 */
public abstract class HttpCallBack {

    public void onLoading(long count, long current) {
    }

    public abstract void onSuccess(Object t);

    /** errorNo is the HTTP status, or -1 when the server could not be reached. */
    public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
