/*
 * Shows a reorderable list of audio playback entries, one row per AudioTypeItem, each row with
 * spinners for speed, pause and repeat count. A null item is shown as a placeholder row that can't
 * be swiped or dragged; other items get an AudioTypeViewHolder. A spinner change writes the value
 * into the bound item, notifies the AudioTypeListener and saves the value in UserSettings under
 * the item's type. Touching a row's handle or title starts a drag through that listener. The
 * drag-drop callbacks then move or remove items in the adapter and report order changes and
 * removals to the presenter.
 */
package pl.milerio.view.audio;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import audiomodel.AudioTypeItem;

import butterknife.BindView;

import recycler.DragDropAdapter;
import recycler.DragDropListener;
import recycler.DragDropViewHolder;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.SpinnerValue;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;

public class AudioTypeAdapter extends BaseRecyclerAdapter implements DragDropAdapter {

    /**
     * Receives order changes and removals; it is set only in the constructor.
     */
    private DragDropListener presenter;
    /**
     * Choices for the repeat spinner; the chosen value is stored in the item, and a value of 0
     * also marks the item disabled.
     */
    List<SpinnerValue<Integer>> repeatOptions = Arrays.asList(
            new SpinnerValue<>("0x", 0),
            new SpinnerValue<>("1x", 1),
            new SpinnerValue<>("2x", 2),
            new SpinnerValue<>("3x", 3),
            new SpinnerValue<>("4x", 4),
            new SpinnerValue<>("5x", 5)
    );
    List<SpinnerValue<Float>> speedOptions = Arrays.asList(
            new SpinnerValue<>("0.5x", 0.5f),
            new SpinnerValue<>("0.75x", 0.75f),
            new SpinnerValue<>("1.0x", 1.0f),
            new SpinnerValue<>("1.25x", 1.25f),
            new SpinnerValue<>("1.5x", 1.5f),
            new SpinnerValue<>("1.75x", 1.75f),
            new SpinnerValue<>("2.0x", 2.0f)
    );
    List<SpinnerValue<Float>> pauseOptions = Arrays.asList(
            new SpinnerValue<>("0.1s", 0.1f),
            new SpinnerValue<>("0.25s", 0.25f),
            new SpinnerValue<>("0.5s", 0.5f),
            new SpinnerValue<>("1s", 1.0f),
            new SpinnerValue<>("2s", 2.0f),
            new SpinnerValue<>("3s", 3.0f),
            new SpinnerValue<>("4s", 4.0f),
            new SpinnerValue<>("5s", 5.0f)
    );
    /**
     * Read on every bind to enable or disable the three spinners; setEnabled alone leaves rows
     * already bound unchanged until they are bound again.
     */
    private boolean enabled;
    private UserSettings userSettings;
    /**
     * Handed to each AudioTypeViewHolder when it is created, so setListener has to run before
     * holders are created for them to get callbacks.
     */
    private AudioTypeListener listener;

    /**
     * Row for a null item; it refuses both swipe and drag.
     */
    public class PlaceholderViewHolder extends DragDropViewHolder {

        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isSwipeable() {
            return false;
        }

        @Override
        public boolean isDraggable() {
            return false;
        }
    }

    public class AudioTypeViewHolder extends DragDropViewHolder {

        @BindView(R.id.ll_base)
        LinearLayout llBase;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.spinner_speed)
        AppCompatSpinner spinnerSpeed;
        @BindView(R.id.spinner_pause)
        AppCompatSpinner spinnerPause;
        @BindView(R.id.spinner_repeat)
        AppCompatSpinner spinnerRepeat;
        @BindView(R.id.iv_reorder)
        AppCompatImageView ivReorder;

        /**
         * Captured at construction, so a later setListener call on the adapter does not reach this
         * holder.
         */
        private AudioTypeListener listener;
        private AudioTypeItem item;

        AudioTypeViewHolder(AudioTypeListener listener, View itemView) {
            super(itemView);
            this.listener = listener;
        }

        @Override
        public boolean isSwipeable() {
            return false;
        }

        @Override
        public boolean isDraggable() {
            return true;
        }

        /**
         * Redraws the row for audioItem: it alternates the background by position parity (rows 0,
         * 2, 4 share one color; rows 1, 3, 5 share the other), sets the spinner adapters and
         * selections, and picks the title by type. It then adds selection listeners that write
         * back into audioItem, applies the enabled state and adds the drag touch handlers.
         * Listeners are replaced on each bind and close over this audioItem, so a recycled holder
         * edits only the item it was last bound to.
         */
        void bind(AudioTypeItem audioItem) {
            //background
            llBase.setBackgroundColor(ContextCompat.getColor(getContext(), getAdapterPosition() % 2 == 0 ? 2131099686 : 2131099817));

            // speed spinner
            ArrayAdapter<SpinnerValue<Float>> speedAdapter = new ArrayAdapter<>(getContext(), 2131558471, speedOptions);
            speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSpeed.setAdapter(speedAdapter);
            // The item's current speed is looked up in speedOptions to get the spinner index;
            // false selects it without animating.
            spinnerSpeed.setSelection(SpinnerValue.getIndex(speedOptions, audioItem.getSpeed()), false);

            // pause spinner
            ArrayAdapter<SpinnerValue<Float>> pauseAdapter = new ArrayAdapter<>(getContext(), 2131558471, pauseOptions);
            pauseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerPause.setAdapter(pauseAdapter);
            spinnerPause.setSelection(SpinnerValue.getIndex(pauseOptions, audioItem.getPause()), false);

            // repeat spinner
            ArrayAdapter<SpinnerValue<Integer>> repeatAdapter = new ArrayAdapter<>(getContext(), 2131558471, repeatOptions);
            repeatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRepeat.setAdapter(repeatAdapter);
            spinnerRepeat.setSelection(SpinnerValue.getIndex(repeatOptions, audioItem.getRepeat()), false);



            // Kept on the holder, while the listeners below use the audioItem parameter directly.
            this.item = audioItem;

            // title for the audio type
            switch (audioItem.getType()) {
                // Types other than 1 to 4 leave the title text unchanged, which on a recycled
                // holder is the title of the row it last showed.
                case 1:
                    tvTitle.setText(2131951732);
                    break;
                case 2:
                    tvTitle.setText(2131951724);
                    break;
                case 3:
                    tvTitle.setText(2131951733);
                    break;
                case 4:
                    tvTitle.setText(2131951725);
                    break;
            }
            spinnerRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: choosing "0x" stores 0 and disables the item; choosing "3x" stores
                    // 3 and enables it.
                    audioItem.setRepeat(repeatOptions.get(position).getValue());
                    audioItem.setEnabled(audioItem.getRepeat() > 0);
                    // The listener is notified after the item is updated and before the value is
                    // saved per type in UserSettings.
                    listener.onSettingsChanged();

                    userSettings.setAudioPlayerRepeat(audioItem.getType(), audioItem.getRepeat());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinnerPause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Pause values are float seconds; for example, "0.25s" stores 0.25f.
                    audioItem.setPause(pauseOptions.get(position).getValue());
                    listener.onSettingsChanged();

                    userSettings.setAudioPlayerPauseFloat(audioItem.getType(), audioItem.getPause());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinnerSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    audioItem.setSpeed(speedOptions.get(position).getValue());
                    listener.onSettingsChanged();

                    userSettings.setAudioPlayerSpeed(audioItem.getType(), audioItem.getSpeed());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Uses the adapter's enabled flag as it stands at bind time.
            spinnerSpeed.setEnabled(enabled);
            spinnerPause.setEnabled(enabled);
            spinnerRepeat.setEnabled(enabled);

            // move listener
            View.OnTouchListener dragListener = (v, event) -> onTouch(v, event);
            // The reorder icon and the title both start a drag.
            ivReorder.setOnTouchListener(dragListener);
            tvTitle.setOnTouchListener(dragListener);
        }

        private boolean onTouch(View view, MotionEvent event) {
            // Only the first press starts a drag, while moves and release pass through. The holder
            // is first passed to onStartDrag, and then clearHolder gives it the darkened
            // background.
            if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(this);

                clearHolder(this);
            }
            // Returning false leaves the event unconsumed, so the view still gets its normal touch
            // handling.
            return false;
        }
    }

    public AudioTypeAdapter(DragDropListener presenter, Context context) {
        super(context);

        this.presenter = presenter;
        // Settings come from the application instance and are written by every spinner change.
        userSettings = MilerioApplication.getInstance().getUserSettings();
    }

    @Override
    public void onReorderEnd() {
        // Called when a drag finishes; the presenter hears of the new order only then, not on each
        // intermediate move.
        presenter.onOrderChanged();
    }

    @Override
    public void onItemDismissed(int position) {
        // The presenter is told before the removal, so getItem(position) still returns the
        // dismissed item.
        presenter.onItemRemoved(getItem(position), position);

        removeItem(position);
        notifyItemRemoved(position);
    }

    /**
     * Colors a held row with a different even-row color than bind uses and keeps the odd-row
     * color. The cast expects an AudioTypeViewHolder, the only holder type that allows dragging.
     */
    @Override
    public void highlightHolder(RecyclerView.ViewHolder holder) {
        ((AudioTypeViewHolder) holder).llBase.setBackgroundColor(ContextCompat.getColor(getContext(), holder.getAdapterPosition() % 2 == 0 ? 2131099685 : 2131099817));
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The item at fromPosition is taken out and inserted at toPosition, then RecyclerView is
        // told of the move so it animates the row instead of rebinding it.
        addItem(toPosition, (AudioTypeItem) removeItem(fromPosition));

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Unlike bindHolder and onBindViewHolder, this path skips bindPosition, so the row view's
     * position tag is not updated.
     */
    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindItemToHolder((DragDropViewHolder) holder, position);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindPosition((DragDropViewHolder) holder, position);
    }

    /**
     * Applies the darkened color whatever the row's position, replacing the alternating color
     * until the row is bound again.
     */
    @Override
    public void clearHolder(RecyclerView.ViewHolder holder) {
        ((AudioTypeViewHolder) holder).llBase.setBackgroundColor(ViewUtils.darkenColor(ContextCompat.getColor(getContext(), 2131099685)));
    }

    /**
     * Null entries get type 1, which is a placeholder; any non-null item gets type 2, and
     * onCreateViewHolder maps these types back to holders.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) == null) {
            return 1;
        }
        return 2;
    }

    @Override
    protected AudioTypeItem getItem(int position) {
        return (AudioTypeItem) super.getItem(position);
    }

    /**
     * Placeholder rows stay as inflated; only AudioTypeViewHolders get item data.
     */
    protected void bindItemToHolder(DragDropViewHolder holder, int position) {
        if (holder instanceof AudioTypeViewHolder) {
            ((AudioTypeViewHolder) holder).bind(getItem(position));
        }
    }

    public void bindPosition(DragDropViewHolder holder, int position) {
        // The tag records the position at bind time; a move notified through notifyItemMoved does
        // not rebind, so the tag keeps the old position.
        holder.itemView.setTag(position);
        bindItemToHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((DragDropViewHolder) holder, position);
    }

    @Override
    public DragDropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets a full row holder.
        if (viewType == 1) {
            return new PlaceholderViewHolder(inflate(2131558472, parent));
        }
        return new AudioTypeViewHolder(listener, inflate(2131558473, parent));
    }

    public void setListener(AudioTypeListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Row callbacks: onStartDrag on a press on the handle or title, and onSettingsChanged after
     * any spinner change.
     */
    public interface AudioTypeListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
        void onSettingsChanged();
    }
}
