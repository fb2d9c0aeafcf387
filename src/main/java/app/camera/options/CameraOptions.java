/*
 * Reads camera settings as raw integers from a styled attribute array and exposes each one as its
 * enum constant. The constructor fills every field once, using each enum's default integer when an
 * attribute is absent. The getters then convert on every call through the matching fromValue, so
 * an out-of-range stored integer turns into that enum's default for most enums; getFacing is the
 * exception.
 */
package app.camera.options;

import android.content.Context;
import android.content.res.TypedArray;

public class CameraOptions {

    /**
     * Each field holds the stored integer, not the enum, so conversion happens only when a getter
     * is called.
     */
    private int preview;
    private int facing;
    private int flash;
    private int grid;
    private int whiteBalance;
    private int mode;
    private int hdr;
    private int audio;
    private int videoCodec;
    private int audioCodec;
    private int engine;
    private int pictureFormat;

    public CameraOptions(Context context, TypedArray array) {
        preview = array.getInteger(A5.g_2.N, Preview.DEFAULT.getValue());
        // Facing's default depends on the context: BACK when context is null, otherwise whichever
        // of BACK then FRONT the device check accepts first, and BACK if neither passes.
        facing = array.getInteger(A5.g_2.j, Facing.getDefault(context).getValue());
        flash = array.getInteger(A5.g_2.l, Flash.DEFAULT.getValue());
        grid = array.getInteger(A5.g_2.w, Grid.DEFAULT.getValue());
        whiteBalance = array.getInteger(A5.g_2.h0, WhiteBalance.DEFAULT.getValue());
        mode = array.getInteger(A5.g_2.z, Mode.DEFAULT.getValue());
        hdr = array.getInteger(A5.g_2.y, OnOff.DEFAULT.getValue());
        audio = array.getInteger(A5.g_2.b, Audio.DEFAULT.getValue());
        videoCodec = array.getInteger(A5.g_2.V, VideoCodec.DEFAULT.getValue());
        audioCodec = array.getInteger(A5.g_2.d, AudioCodec.DEFAULT.getValue());
        engine = array.getInteger(A5.g_2.h, Engine.DEFAULT.getValue());
        pictureFormat = array.getInteger(A5.g_2.A, PictureFormat.DEFAULT.getValue());
    }

    public Audio getAudio() {
        return Audio.fromValue(audio);
    }

    public AudioCodec getAudioCodec() {
        return AudioCodec.fromValue(audioCodec);
    }

    public Engine getEngine() {
        return Engine.fromValue(engine);
    }

    /**
     * Unlike the other getters, this can return null, because Facing.fromValue has no fallback for
     * integers other than 0 and 1.
     */
    public Facing getFacing() {
        return Facing.fromValue(facing);
    }

    public Flash getFlash() {
        return Flash.fromValue(flash);
    }

    public Grid getGrid() {
        return Grid.fromValue(grid);
    }

    public OnOff getHdr() {
        return OnOff.fromValue(hdr);
    }

    public Mode getMode() {
        return Mode.fromValue(mode);
    }

    public PictureFormat getPictureFormat() {
        return PictureFormat.fromValue(pictureFormat);
    }

    public Preview getPreview() {
        return Preview.fromValue(preview);
    }

    public VideoCodec getVideoCodec() {
        return VideoCodec.fromValue(videoCodec);
    }

    public WhiteBalance getWhiteBalance() {
        return WhiteBalance.fromValue(whiteBalance);
    }

}
