/*
 * Counts consecutive failed responses and decides when another request may be made. recordResponse
 * clears the count on a 2xx, 401 or 404 response and otherwise stores a next-request time;
 * shouldRequest allows a request when the count is zero or installations.a() exceeds that time.
 */
package retry;

import com.google.firebase.installations.h_2;

import java.util.concurrent.TimeUnit;

class RetryBackoff {

    private static final long FALLBACK_DELAY = TimeUnit.HOURS.toMillis(24);
    private static final long MAX_DELAY = TimeUnit.MINUTES.toMillis(30);

    private final h_2 installations = h_2.c();
    private int failureCount;
    private long nextRequestTime;

    private synchronized long computeDelay(int responseCode) {
        // Codes other than 429 and 5xx, such as 400, get the fixed 24-hour fallback.
        if (!isRetryableStatus(responseCode)) return FALLBACK_DELAY;

        int exp = failureCount;
        double random = installations.e();
        // Retryable codes wait 2 to the power of the failure count plus installations.e(), capped
        // at 30 minutes: with 3 failures that is 8 plus that value.
        return (long) Math.min(Math.pow(2, exp) + random, MAX_DELAY);
    }

    private static boolean isRetryableStatus(int statusCode) {
        return statusCode == 429 || (statusCode >= 500 && statusCode < 600);
    }

    private static boolean isResetStatus(int code) {
        return (code >= 200 && code < 300) || code == 401 || code == 404;
    }

    private synchronized void reset() {
        failureCount = 0;
    }

    public synchronized boolean shouldRequest() {
        // With no failures a request is always allowed, whatever nextRequestTime holds.
        return failureCount == 0 || installations.a() > nextRequestTime;
    }

    public synchronized void recordResponse(int responseCode) {
        if (isResetStatus(responseCode)) {
            reset();
            return;
        }
        // The count goes up before computeDelay, so the first failure already uses exponent 1.
        failureCount++;
        long delay = computeDelay(responseCode);
        long now = this.installations.a();
        nextRequestTime = now + delay;
    }

}
