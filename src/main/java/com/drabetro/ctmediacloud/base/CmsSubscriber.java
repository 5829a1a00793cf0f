/*
 * Defines the two callbacks that a request result is delivered to, and keeps a context for
 * subclasses to use.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives the result of a CTMediaCloudRequest call on the main thread.
 */
public abstract class CmsSubscriber<T> {
    protected final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String error);
}
