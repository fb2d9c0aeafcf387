/*
 * Autocomplete text field that reports its text to a listener only after typing pauses for 500 ms.
 * Each edit removes any pending message and posts a new delayed one, so a burst of edits yields
 * one callback. Typing "a", "b" and "c" 200 ms apart calls onTextEntered("abc") 500 ms after the
 * last key. setTextChangedListener adds the watcher and clearTextChangedListener removes it.
 */
package pl.milerio.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.lang.ref.WeakReference;

public class DelayEditText extends AppCompatAutoCompleteTextView {

    public interface OnTextChangedListener {
        void onTextEntered(String text);
    }

    private OnTextChangedListener listener;

    private Handler handler = new WeakHandler(this);
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }

    };

    private static class WeakHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep the view alive; if the view has been
         * collected, the message is ignored.
         */
        private final WeakReference textRef;

        WeakHandler(DelayEditText editText) {
            textRef = new WeakReference(editText);
        }

        public void handleMessage(Message msg) {
            DelayEditText editText = (DelayEditText) textRef.get();
            if (msg.what == 1 && editText != null) {
                editText.notifyTextChanged();
            }
        }
    }

    public DelayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void notifyTextChanged() {
        if (listener != null) {
            listener.onTextEntered(getText().toString());
        }
    }

    public void clearTextChangedListener() {
        listener = null;
        removeTextChangedListener(textWatcher);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending callback so a detached view does not report text.
        handler.removeMessages(1);
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
        addTextChangedListener(textWatcher);
    }

}
