/*
 * A seek bar whose range may start below zero. It keeps the minimum and maximum itself, gives the
 * framework bar a maximum equal to their difference, and shifts each reported progress back by the
 * minimum. The caller's listener is held in a field and called from an internal listener that is
 * installed once in the constructor.
 */
package pl.milerio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import pl.milerio.utils.AudioCacheUtils;

public class NegativeSeekBar extends AppCompatSeekBar {

    protected int minValue = 0;
    protected int maxValue = 0;

    protected SeekBar.OnSeekBarChangeListener listener;

    public NegativeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int i, boolean b) {
                // Reported progress is shifted by the minimum value
                if (listener != null) {
                    listener.onProgressChanged(seekbar, i + minValue, b);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekbar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekbar);
                }
            }
        });
    }

    @Override
    public void setMax(int max) {
        maxValue = max;
        // For example, setMin(-5) followed by setMax(5) gives the framework bar a maximum of 10; a
        // raw position of 0 is then reported as -5 and 10 as 5.
        super.setMax(max - minValue);
    }

    @Override
    public void setMin(int min) {
        minValue = min;
        // The maximum is recalculated from the stored maxValue, so the span comes out correct
        // whichever of setMin and setMax is called first.
        super.setMax(maxValue - min);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Only the field is replaced; the internal listener installed through super stays on the
        // bar, so the min shift still applies.
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The argument is first converted by AudioCacheUtils.getSpeedPosition and the result set
        // as the raw bar position, so onProgressChanged reports that converted position plus
        // minValue rather than the value passed here.
        super.setProgress(AudioCacheUtils.getSpeedPosition(progress));
    }
}
