package com.google.android.exoplayer2;

import android.os.Bundle;

import checks.Conditions;
import hashing.HashUtil;

public final class N_2 extends g0_2 {
    /**
     * Restores an instance from a Bundle through e.
     */
    public static final g_2.a_2 s = bundle -> N_2.e(bundle);

    /** Whether a value has been set. */
    private final boolean q;

    /**
     * The held value; it is false whenever q is false.
     */
    private final boolean r;

    public N_2() {
        this.q = false;
        this.r = false;
    }

    /**
     * Creates an instance holding the provided {@code value}.
     *
     * @param value The value to hold.
     */
    public N_2(boolean value) {
        this.q = true;
        this.r = value;
    }

    /** Bundle key for the given field index. */
    private static String c(int field) {
        // Keys are field indices written in base 36, so 0, 1 and 2 become "0", "1" and "2".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    private static N_2 e(Bundle bundle) {
        // Field 0 must hold 0; a missing key reads as -1 and fails the check.
        Conditions.checkArgument(bundle.getInt(c(0), -1) == 0);
        // A missing field 1 restores an instance with no value set.
        boolean hasValue = bundle.getBoolean(c(1), false);
        return hasValue
                ? new N_2(bundle.getBoolean(c(2), false))
                : new N_2();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof N_2)) {
            return false;
        }
        N_2 other = (N_2) obj;
        // An unset instance and one set to false differ, because q is compared too.
        return r == other.r && q == other.q;
    }

    @Override
    public int hashCode() {
        return HashUtil.hashOf(q, r);
    }
}
