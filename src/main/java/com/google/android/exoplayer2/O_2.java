/*
 * Interface with five methods, two taking long values and one taking a P_2.g_2 configuration.
 */
package com.google.android.exoplayer2;

public interface O_2 {

    void d();

    void e(long offsetUs);

    void a(P_2.g_2 configuration);

    float b(long positionUs, long prevUs);

    long c();
}
