// Stand-in for Google Play services (com.google.android.gms.common.api.PendingResult), written for this app's calls:
// the result is ready when it is handed out, so await returns it at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await(long time, TimeUnit units) {
        // The timeout is ignored; the real await blocks until a result arrives or the time runs
        // out.
        return result;
    }
}
