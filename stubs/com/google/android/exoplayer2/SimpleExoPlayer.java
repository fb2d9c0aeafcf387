// Stand-in for the ExoPlayer 2 player (not served here): plays no sound, but goes through its states for each item (buffering, ready, ended, on to the next) and reports them to the listeners on its looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    // How long an item plays when its media gives no length: the media itself is not read here.
    private static final long DEFAULT_ITEM_DURATION_MS = 1000;

    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable itemEnd = this::onItemEnded;
    @Nullable
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private int windowIndex;
    private long positionMs;
    // uptime at which the position last started to advance, or -1 while it stands still
    private long advancingSinceMs = -1;
    private boolean released;

    private SimpleExoPlayer(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        setMediaSource(mediaSource, true);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        holdPosition();
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        if (playbackState != STATE_IDLE) {
            startBuffering();
        }
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        setMediaSource(mediaSource, true);
        prepare();
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        startBuffering();
    }

    @Override
    public boolean isPlaying() {
        // Unlike the library, nothing here suppresses playback (for example on a loss of audio
        // focus), so a player that is ready and asked to play always counts as playing.
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        holdPosition();
        this.playWhenReady = playWhenReady;
        final int state = playbackState;
        report(listener -> listener.onPlayerStateChanged(playWhenReady, state));
        reportIsPlaying(wasPlaying);
        advanceIfPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            report(listener -> listener.onRepeatModeChanged(repeatMode));
        }
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    /**
     * Moves to the window and position; a window the playlist does not have throws. A prepared
     * player buffers again and then goes on from there.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        int count = windows().size();
        if (windowIndex < 0 || (count > 0 && windowIndex >= count)) {
            throw new IllegalSeekPositionException(windowIndex, positionMs);
        }
        holdPosition();
        boolean windowChanged = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        report(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        if (windowChanged) {
            reportItem();
        }
        report(EventListener::onSeekProcessed);
        if (playbackState != STATE_IDLE) {
            startBuffering();
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        holdPosition();
        this.playbackParameters = playbackParameters;
        report(listener -> listener.onPlaybackParametersChanged(playbackParameters));
        advanceIfPlaying();
    }

    @Override
    public int getCurrentWindowIndex() {
        int count = windows().size();
        return count > 0 ? Math.min(windowIndex, count - 1) : windowIndex;
    }

    /**
     * Stops playback and goes idle, keeping the media; prepare() starts it again.
     */
    @Override
    public void stop() {
        holdPosition();
        setState(STATE_IDLE);
    }

    /**
     * Stops for good: no listener hears anything afterwards.
     */
    @Override
    public void release() {
        holdPosition();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void startBuffering() {
        if (windows().isEmpty()) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        // Tracks are always reported empty here, unlike the library, which reports the tracks it
        // finds in the media.
        report(listener -> listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray()));
        handler.post(() -> {
            if (!released && playbackState == STATE_BUFFERING) {
                setState(STATE_READY);
                advanceIfPlaying();
            }
        });
    }

    private void onItemEnded() {
        advancingSinceMs = -1;
        positionMs = 0;
        int count = windows().size();
        int next;
        if (repeatMode == REPEAT_MODE_ONE) {
            next = getCurrentWindowIndex();
        } else if (getCurrentWindowIndex() + 1 < count) {
            next = getCurrentWindowIndex() + 1;
        } else {
            next = repeatMode == REPEAT_MODE_ALL && count > 0 ? 0 : -1;
        }
        if (next < 0) {
            setState(STATE_ENDED);
            return;
        }
        windowIndex = next;
        report(listener -> listener.onPositionDiscontinuity(DISCONTINUITY_REASON_AUTO_TRANSITION));
        reportItem();
        advanceIfPlaying();
    }

    private void setState(int state) {
        boolean wasPlaying = isPlaying();
        if (playbackState != state) {
            playbackState = state;
            final boolean when = playWhenReady;
            report(listener -> listener.onPlaybackStateChanged(state));
            report(listener -> listener.onPlayerStateChanged(when, state));
        }
        reportIsPlaying(wasPlaying);
    }

    /**
     * While ready and asked to play, the position advances (faster or slower with the speed) until
     * the item's end is due.
     */
    private void advanceIfPlaying() {
        if (released || !isPlaying() || advancingSinceMs >= 0) {
            return;
        }
        advancingSinceMs = SystemClock.uptimeMillis();
        long remainingMs = Math.max(0, currentItemDurationMs() - positionMs);
        handler.postDelayed(itemEnd, (long) (remainingMs / playbackParameters.speed));
    }

    private void holdPosition() {
        if (advancingSinceMs >= 0) {
            positionMs += (long) ((SystemClock.uptimeMillis() - advancingSinceMs) * playbackParameters.speed);
            advancingSinceMs = -1;
            handler.removeCallbacks(itemEnd);
        }
    }

    private long currentItemDurationMs() {
        List<MediaSource> windows = windows();
        if (windows.isEmpty()) {
            return 0;
        }
        long clipEndMs = windows.get(getCurrentWindowIndex()).getMediaItem().clippingProperties.endPositionMs;
        return clipEndMs != C.TIME_END_OF_SOURCE ? clipEndMs : DEFAULT_ITEM_DURATION_MS;
    }

    private void reportIsPlaying(boolean wasPlaying) {
        final boolean playing = isPlaying();
        if (playing != wasPlaying) {
            report(listener -> listener.onIsPlayingChanged(playing));
        }
    }

    private void reportItem() {
        report(listener -> listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray()));
    }

    /**
     * Listeners hear each event on the player's looper, after the call that caused it returns.
     */
    private void report(Event event) {
        handler.post(() -> {
            for (EventListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    /**
     * The playlist's windows: the sources of concatenations, flattened, as they stand now.
     */
    private List<MediaSource> windows() {
        List<MediaSource> windows = new ArrayList<>();
        if (mediaSource != null) {
            addWindows(mediaSource, windows);
        }
        return windows;
    }

    private static void addWindows(MediaSource source, List<MediaSource> windows) {
        if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource concatenation = (ConcatenatingMediaSource) source;
            for (int i = 0; i < concatenation.getSize(); i++) {
                addWindows(concatenation.getMediaSource(i), windows);
            }
        } else {
            windows.add(source);
        }
    }

    private interface Event {
        void send(EventListener listener);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub allows a second build and never uses the context, unlike the library's
         * builder, which throws on a second build and makes its renderers from the context.
         */
        public SimpleExoPlayer build() {
            Looper looper = Looper.myLooper();
            return new SimpleExoPlayer(looper != null ? looper : Looper.getMainLooper());
        }
    }
}
