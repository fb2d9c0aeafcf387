/*
 * Named refresh intervals, each reporting its length in minutes: 5, 60, 180 and 1440 for the timed
 * ones. ALWAYS, NEVER and CLOSE_NOW all return -1, so callers must tell those apart by constant,
 * not by getMinutes.
 */
package pl.milerio.utils;

public enum RefreshInterval {
    MIN_5 {
        @Override
        public int getMinutes() {
            return 5;
        }
    },
    HOUR_1 {
        @Override
        public int getMinutes() {
            return 60;
        }
    },
    HOUR_3 {
        @Override
        public int getMinutes() {
            return 180;
        }
    },
    HOUR_24 {
        @Override
        public int getMinutes() {
            return 1440;
        }
    },
    ALWAYS {
        @Override
        public int getMinutes() {
            return -1;
        }
    },
    NEVER {
        @Override
        public int getMinutes() {
            return -1;
        }
    },
    CLOSE_NOW {
        @Override
        public int getMinutes() {
            return -1;
        }
    };

    public abstract int getMinutes();

    /**
     * valueOf needs the exact, case-sensitive constant name, and an unknown name such as "hour_1"
     * falls back to HOUR_1. A null name makes valueOf throw NullPointerException, which is not
     * caught.
     */
    public static RefreshInterval fromName(String name) {
        try {
            return RefreshInterval.valueOf(name);
        } catch (IllegalArgumentException e) {
            return HOUR_1;
        }
    }
}
