// Stand-in for ExoPlayer 2 (not served here): the base of the media sources, which keeps their event listeners.
package com.google.android.exoplayer2.source;

import android.os.Handler;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {
    private final CopyOnWriteArrayList<Pair<Handler, MediaSourceEventListener>> eventListeners = new CopyOnWriteArrayList<>();

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.add(new Pair<>(handler, eventListener));
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            if (pair.second == eventListener) {
                eventListeners.remove(pair);
            }
        }
    }
}
