package reactive;

import C6.d_2;

import R6.e;

import w6.f_2;

import disposable.b_2;

public abstract class ValueSource extends f_2 {

    /**
     * Hands a fresh consumer to {@link #produce} and returns the value it captured.
     */
    public final b_2 get() {
        // A new e on each call, so repeated get calls share no state and produce runs again.
        e resubscribable = new e();
        produce(resubscribable);
        return resubscribable.p;
    }

    public abstract void produce(d_2 emitter);
}
