// Stand-in for ExoPlayer 2 (not served here): the constants the other stand-ins use.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int LENGTH_UNSET = -1;
    public static final int RESULT_END_OF_INPUT = -1;

    private C() {
    }
}
