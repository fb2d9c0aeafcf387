/*
 * Shows flashcard search results in a RecyclerView, one row per FlashcardModel. Each row holds the
 * question and first-answer text, an image, a language icon for each side and a play button. A tap
 * on a row passes that row's model to OnAddClickListener. The play button builds an ExoPlayer for
 * the row on the first tap and replays from the start after that. bind discards that player
 * whenever the row is reused for another item.
 */
package pl.milerio.view.search.flashcardsearch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.LanguagesAssistant;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class FlashcardSearchAdapter extends BaseRecyclerAdapter {

    /**
     * Passed to every holder made in onCreateViewHolder; a row tap calls it with that row's model.
     */
    OnAddClickListener listener;

    public FlashcardSearchAdapter(Context context, OnAddClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindFlashcard((FlashcardViewHolder) holder, position);
    }

    /**
     * Items are cast to FlashcardModel, so the list set on the adapter must hold only
     * FlashcardModel objects.
     */
    protected void bindFlashcard(FlashcardViewHolder holder, int position) {
        holder.bind((FlashcardModel) getItem(position));
    }


    @Override
    public FlashcardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_flashcard_search_result, parent);
        return new FlashcardViewHolder(view, listener);
    }

    class FlashcardViewHolder extends BaseViewHolder {
        @BindView(R.id.ivFlashcardImage)
        ImageView ivFlashcardImage;
        @BindView(R.id.tvFlashcardQuestion)
        TextView tvFlashcardQuestion;
        @BindView(R.id.tvFlashcardAnswer)
        TextView tvFlashcardAnswer;
        @BindView(R.id.ivQuestionLang)
        ImageView ivQuestionLang;
        @BindView(R.id.ivAnswerLang)
        ImageView ivAnswerLang;
        @BindView(R.id.ibPlay)
        ImageButton ibPlay;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        /**
         * Stays null until the first play tap for this row; bind releases it.
         */
        private SimpleExoPlayer player;
        private FlashcardModel model;
        /**
         * Set to true after the player reports any state change. From then on, a play tap restarts
         * the loaded audio instead of building a new player.
         */
        private boolean ready = false;

        OnAddClickListener listener;

        public FlashcardViewHolder(View v, OnAddClickListener listener) {
            super(v);
            this.listener = listener;
        }

        private void onAddClick(View view) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.DICTIONARY, AnalyticsTracker.EventAction.CLICK, "Add", "dictionary_click_add", null);
            // getAdapterPosition is read at click time, so the model is the one this row shows
            // now, not one captured when it was bound.
            listener.onAddRequested((FlashcardModel) FlashcardSearchAdapter.this.getItem(getAdapterPosition()));
        }

        private void onListenClick(View view) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.DICTIONARY, AnalyticsTracker.EventAction.CLICK, "Listen", "dictionary_click_listen", null);
            playAudio((FlashcardModel) FlashcardSearchAdapter.this.getItem(getAdapterPosition()));
        }

        private void playAudio(FlashcardModel item) {
            // The media is already set up, so rewind to 0 ms and resume.
            if (ready) {
                player.seekTo(0L);
                player.setPlayWhenReady(true);
            } else {
                // The spinner replaces the play button until the player leaves the playing state.
                ibPlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
                String nativeLanguage = languagesAssistant.getNativeLanguage();
                // Plays the side that is not in the user's native language. With native "pl" and a
                // question in "en", the question's audio is used; with a question in "pl", the
                // first answer's audio is used. The chosen audio text is parsed as a URI below.
                String audioText = !item.getQuestion().getMeta().getLang().equals(nativeLanguage) ? item.getQuestion().getAudioText() : ((PageModel) item.getAnswers().get(0)).getAudioText();
                player = new SimpleExoPlayer.Builder(FlashcardSearchAdapter.this.getContext()).build();

                player.addListener(new Player.Listener() {
                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        // Any transition out of playing, such as reaching the end, brings the play
                        // button back.
                        if (!isPlaying) {
                            progressBar.setVisibility(View.GONE);
                            ibPlay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Any state change, buffering included, marks the player as ready.
                        ready = true;
                    }
                });
                player.setPlayWhenReady(true);

                ProgressiveMediaSource audioSource =
                        new ProgressiveMediaSource.Factory(AudioCacheUtils.createDataSourceFactory(FlashcardSearchAdapter.this.getContext()))
                                .createMediaSource(MediaItem.fromUri(Uri.parse(audioText)));

                player.setMediaSource(audioSource, true);
                player.prepare();
            }
        }

        void bind(FlashcardModel model) {
            // A recycled holder may still hold a player for the previous item. That player is
            // released and the flag is reset, so the next play tap loads this item's audio.
            ready = false;
            if (player != null) {
                // A released player reports nothing more, so the play button is restored here.
                player.release();
                progressBar.setVisibility(View.GONE);
                ibPlay.setVisibility(View.VISIBLE);
            }
            player = null;
            LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
            this.model = model;
            tvFlashcardQuestion.setText(model.getQuestion().getText());
            tvFlashcardAnswer.setText(((PageModel) model.getAnswers().get(0)).getText());
            // With no image, the pending Picasso request for this ImageView is cancelled first, so
            // a load started for an earlier item cannot replace the placeholder.
            if (!TextUtils.isEmpty(model.getQuestion().getImage())) {
                Picasso.get().load(model.getQuestion().getImage())
                        .noFade().into(ivFlashcardImage);
            } else {
                Picasso.get().cancelRequest(ivFlashcardImage);
                ivFlashcardImage.setImageResource(R.drawable.ic_illustration_empty_flashcard);
            }
            // Each language icon comes from the language entry that matches that side's language
            // code.
            Picasso.get().load(languagesAssistant.findLanguageByCode(model.getQuestion().getMeta()
                    .getLang()).getCircleImage64())
                    .noFade().into(ivQuestionLang);
            Picasso.get().load(languagesAssistant.findLanguageByCode(((PageModel) model.getAnswers().get(0)).getMeta()
                    .getLang()).getCircleImage64())
                    .noFade().into(ivAnswerLang);
            // Listeners are set again on every bind; both resolve their item by adapter position
            // when clicked.
            itemView.setOnClickListener(view -> onAddClick(view));
            ibPlay.setOnClickListener(view -> onListenClick(view));
        }
    }

    public interface OnAddClickListener {
        void onAddRequested(FlashcardModel model);
    }
}
