/* Stand-in for a Play services call's result: here it is ready at once. */
package com.google.android.gms.common.api;

public interface PendingResult<R> {

    void setResultCallback(ResultCallback<R> callback);
}
