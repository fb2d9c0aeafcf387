/*
 * Loads a folder's or lesson's flashcards from the API and plays their audio with ExoPlayer,
 * showing the current card's text, image and position. After a load succeeds, rebuildPlaylist
 * turns each card into clips for the enabled audio types, each clip followed by silence. It keeps
 * mediaSources and queuePairs index-aligned with the player's windows, so those lists must always
 * change together. preparePlayer then creates the player after gaining audio focus, or re-prepares
 * the existing one. Player callbacks read the AudioQueue tag of the current window to refresh the
 * screen and speed. Premium state, from settings or a purchase seen here, enables or disables the
 * audio type list.
 */
package pl.milerio.dialogs;

import recycler.DragDropListener;
import recycler.SwipeCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.FolderApi;
import api.LessonApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.squareup.picasso.Picasso;

import events.BuyPremiumEvent;

import retrofit2.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import model.AudioType;

import network.ApiCallback;
import network.AuthInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioExecuteException;
import pl.milerio.connection.model.AudioQueue;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewAnimations;
import pl.milerio.view.audio.AudioTypeAdapter;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.promo.UnlockProActivity;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import app.ui.BaseActivity;

public class AudioPlayerDialogFragment extends Fragment implements Player.EventListener, AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener, AudioTypeAdapter.AudioTypeListener {
    public static final String TAG = AudioPlayerDialogFragment.class.getSimpleName();

    @BindView(R.id.llError)
    LinearLayout llError;
    @BindView(R.id.tv_flashcard)
    TextView tvFlashcard;
    @BindView(R.id.player_view)
    PlayerView vPlayer;
    @BindView(R.id.rvAudioType)
    RecyclerView rvAudioType;
    @BindView(R.id.ivSpeaker)
    ImageView ivSpeaker;
    @BindView(R.id.iv_flashcard)
    ImageView ivFlashcard;
    @BindView(R.id.tv_total)
    TextView tvProgress;
    @BindView(R.id.seekbar_progress)
    AppCompatSeekBar seekbarProgress;
    @BindView(R.id.cb_loop)
    CheckBox cbLoop;
    @BindView(R.id.cb_shuffle)
    CheckBox cbShuffle;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.btPro)
    AppCompatButton btPro;
    @BindView(R.id.expansionLayout)
    ExpansionLayout expansionLayout;
    @BindView(R.id.rlExpansionLayout)
    RelativeLayout rlExpansionLayout;
    @BindView(R.id.overlay)
    View overlay;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Cards in current play order, shuffled in place when shuffle is on; allItems keeps the order
     * as loaded so a non-shuffled rebuild can restore it.
     */
    private List playlist = new ArrayList();
    private List allItems = new ArrayList();

    private ItemTouchHelper itemTouchHelper;
    /**
     * Created lazily on the first rebuild, after audio focus is granted, and released and nulled
     * in onDestroy.
     */
    private SimpleExoPlayer player;
    private AudioManager audioManager;
    private ConcatenatingMediaSource mediaSource;
    /**
     * One entry per player window: each clip is followed by its SilenceMediaSource, so a clip's
     * pause sits at the next index.
     */
    private ArrayList<MediaSource> mediaSources;
    /**
     * Parallel to mediaSources: first is the card's index in playlist, second is the audio type 1
     * to 4 for a clip or 5 for the pause after it.
     */
    private ArrayList<Pair<Integer, Integer>> queuePairs;
    /**
     * Whether playback was on when focus was lost, so regaining focus resumes only playback that
     * the loss interrupted.
     */
    private boolean resumeOnFocus;
    private UserSettings userSettings;
    private AudioTypeAdapter audioTypeAdapter;
    /**
     * Set once the player first reports ready; after that, buffering no longer brings the loading
     * spinner back.
     */
    private boolean playerReady;
    /**
     * Guards against starting the unlock screen twice, since both the click and touch handlers
     * call showUnlockPro; reset when result 100 returns.
     */
    private boolean proRequested;
    private String lastImage;
    /**
     * Number of cards in playlist when at least one clip was queued, used as the denominator of
     * the progress text.
     */
    private int totalCount;
    private Call folderRequest;
    private Call lessonRequest;
    /**
     * Holds the shared SimpleCache itself, not a factory; rebuildPlaylist wraps it in a
     * CacheDataSource factory.
     */
    private com.google.android.exoplayer2.upstream.cache.SimpleCache cacheDataSourceFactory;
    private boolean premiumPurchased;

    /**
     * Folder and lesson ids are optional; absence is signalled by a missing key, and
     * loadFlashcards checks the folder key first.
     */
    public static AudioPlayerDialogFragment newInstance(String name, Integer folderId, Integer lessonId, String launchSource) {
        Bundle args = new Bundle();
        args.putString("PARAM_NAME", name);
        if (folderId != null) {
            args.putInt("PARAM_FOLDER_ID", folderId);
        }
        if (lessonId != null) {
            args.putInt("PARAM_LESSON_ID", lessonId);
        }
        args.putString("PARAM_LAUNCH_SOURCE", launchSource);
        AudioPlayerDialogFragment fragment = new AudioPlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Lets the adapter start a drag on a row through the shared ItemTouchHelper, which exists only
     * after onCreateView.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_audio_player, container, false);

        ButterKnife.bind(this, v);

        // The cache must be ready before any rebuild, because every clip source reads through it.
        cacheDataSourceFactory = AudioCacheUtils.getSimpleCache(getContext());
        userSettings = MilerioApplication.getInstance().getUserSettings();
        //reset jeżeli user ma free a uzywa premium settings
        if(MilerioApplication.getInstance().getUserSettings().getUserPremium() == null || !MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount()) {
            // Free accounts get their stored player settings cleared, so premium options saved
            // earlier do not carry over.
            userSettings.clearAudioPlayerSettings();
        }
        cbLoop.setChecked(userSettings.isAudioPlayerLoop());
        //create types
        audioTypeAdapter = new AudioTypeAdapter(new DragDropListener() {
            @Override
            public void onOrderChanged() {
                // After a drag, the new type order changes the clip order within each card, so the
                // queue is rebuilt.
                audioTypeAdapter.notifyDataSetChanged();

                rebuildPlaylist();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onItemRemoved(Object item, int position) {
            }
        }, getContext());
        seekbarProgress.setOnSeekBarChangeListener(this);

        //drag & drop zomg
        SwipeCallback dragCallback = new SwipeCallback(audioTypeAdapter, false);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(rvAudioType);

        // Adapter items: a leading null, then types 1 to 4, matched in rebuildPlaylist to question
        // text, first answer text, question example and first answer example audio; the null is
        // skipped there.
        List types = new ArrayList();
        // first entry left empty
        types.add(null);

        AudioType type = new AudioType(getContext(), 1);
        types.add(type);
        type = new AudioType(getContext(), 2);
        types.add(type);
        type = new AudioType(getContext(), 3);
        types.add(type);
        type = new AudioType(getContext(), 4);
        types.add(type);

        audioTypeAdapter.setListener(this);
        audioTypeAdapter.setItems(types);
        rvAudioType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAudioType.setAdapter(audioTypeAdapter);

        if (MilerioApplication.getInstance().getUserSettings().isAudioPlayerAdvancedConfigExpanded()) {
            expansionLayout.expand(false);
            overlay.setVisibility(View.VISIBLE);
        } else {
            expansionLayout.collapse(false);
        }

        // Persists the expanded state and fades the overlay with it, so the panel reopens the same
        // way next time.
        expansionLayout.addListener((expansionLayout, expanded) -> onExpansionStateChanged(expansionLayout, expanded));

        return v;
    }

    private void onExpansionStateChanged(ExpansionLayout expansionLayout, boolean expanded) {
        MilerioApplication.getInstance().getUserSettings().setAudioPlayerAdvancedConfigExpanded(expanded);
        ViewAnimations.fadeView(overlay, expanded, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because the fragment may already be registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar.setTitle(getArguments().getString("PARAM_NAME"));
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Loading starts only after audioManager is set, since a successful load can lead to
        // requestFocusAndPlay.
        loadFlashcards();
        updateProState();
    }

    @Override
    public void onDestroy() {
        // Unregisters, cancels any pending requests, gives up audio focus and releases the player,
        // in that order.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if(folderRequest != null) {
            folderRequest.cancel();
        }
        if(lessonRequest != null) {
            lessonRequest.cancel();
        }
        abandonAudioFocus();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Clears any earlier error and shows the spinner, then picks the request by which id argument
     * is present; with neither, nothing is requested and the spinner stays.
     */
    private void loadFlashcards() {
        setErrorVisibility(false);
        setLoadingVisibility(true);

        QuizActivity.LaunchSource launchSource = QuizActivity.LaunchSource.parse(getArguments().getString("PARAM_LAUNCH_SOURCE"));
        if(getArguments().containsKey("PARAM_FOLDER_ID")) {
            loadFolderFlashcards(getArguments().getInt("PARAM_FOLDER_ID"), launchSource);
        } else if(getArguments().containsKey("PARAM_LESSON_ID")) {
            loadLessonFlashcards(getArguments().getInt("PARAM_LESSON_ID"), launchSource);
        }
    }

    private void loadLessonFlashcards(int lessonId, QuizActivity.LaunchSource launchSource) {
        lessonRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonApi, ListContainerModel>() {
            @Override
            public Call createCall(LessonApi api) {
                String flashcardSize = ImageSizesModel.getFlashcardAppropriateSize();
                // Only NEW_FLASHCARDS, HARD_FLASHCARDS and OTHER map to lesson endpoints; any
                // other launch source returns no call.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getNewFlashcards(lessonId, flashcardSize);

                    case HARD_FLASHCARDS:
                        return api.getHardFlashcards(lessonId, flashcardSize);
                    case OTHER:
                        return api.getAllFlashcards(lessonId, flashcardSize);
                }
                return null;
            }

            @Override
            public void onSuccess(ListContainerModel listContainerModel) {
                // playlist takes the returned list itself while allItems gets a copy, so a later
                // non-shuffled rebuild refills playlist from that copy.
                playlist = listContainerModel.getItems();
                allItems.clear();
                allItems.addAll(listContainerModel.getItems());
                rebuildPlaylist();
            }

            @Override
            public void onError(Exception exception) {
                setErrorVisibility(true);
                setLoadingVisibility(false);
            }

            @Override
            public void onCancel() {
            }


        }, LessonApi.class);
    }

    public void loadFolderFlashcards(int folderId, QuizActivity.LaunchSource launchSource) {
        folderRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel>() {
            @Override
            public Call createCall(FolderApi api) {
                // Folders support five launch sources; any other value returns no call.
                switch (launchSource) {
                    case NEW_FLASHCARDS:
                        return api.getNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case HARD_FLASHCARDS:
                        return api.getHardFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REPEAT_FLASHCARDS:
                        return api.getRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case REMAINING_TODAY:
                        return api.getRemainingToday(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    case ALL:
                        return api.getAllFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                }
                return null;
            }

            @Override
            public void onSuccess(ListContainerModel listContainerModel) {
                // Copies the items into both lists, then rebuilds, which shuffles playlist only
                // when the shuffle setting is on.
                playlist.clear();
                playlist.addAll(listContainerModel.getItems());
                allItems.clear();
                allItems.addAll(listContainerModel.getItems());
                rebuildPlaylist();
            }

            @Override
            public void onError(Exception exception) {
                setErrorVisibility(true);
                setLoadingVisibility(false);
            }

            @Override
            public void onCancel() {
            }

        }, FolderApi.class);
    }

    /**
     * Walks forward from the current window until the card index changes or the last window is
     * reached, then seeks there. For pairs with cards 0,0,0,0,1,1 and window 1, i moves through 2
     * and 3 and stops at 4, the first clip of card 1.
     */
    @OnClick(R.id.ib_next)
    void ibNextOnClick(View v) {
        if (queuePairs.size() > 0) {
            int current = queuePairs.get(player.getCurrentWindowIndex()).first;
            int val = current;
            int i = player.getCurrentWindowIndex();
            while (val == current && i < queuePairs.size()-1) {
                i++;
                val = queuePairs.get(i).first;
            }
            if (val < mediaSources.size()) {
                Log.v(TAG, "seek:" + i + " current:" + player.getCurrentWindowIndex());
                player.seekTo(i,0);
            }
        }
    }

    @OnClick(R.id.ib_prev)
    void ibPrevOnClick(View v) {
        if (queuePairs.size() > 0) {
            int current = queuePairs.get(player.getCurrentWindowIndex()).first;
            if (current > 0) {
                int val = current;
                int i = player.getCurrentWindowIndex();
                // Steps back until an entry of the card two before the current one, or window 0,
                // then one step forward lands on the previous card's first window. With cards
                // 0,0,1,1,2,2 at window 4, i stops at 1 and becomes 2; from window 2 (card 1) it
                // stops at 0 and stays there.
                while (val != current -2 && i != 0) {
                    i--;
                    val = queuePairs.get(i).first;
                }
                if (i > 0) i++;
                Log.v(TAG, "seek:" + i + " current:" + player.getCurrentWindowIndex());
                player.seekTo(i,0);
            } else {
                // Already on the first card, so restart it from its first window.
                player.seekTo(0,0);
            }
        }
    }
    @OnClick(R.id.tv_flashcard)
    void tvFlashcardOnClick(View v) {
        seekToCurrentItem();
    }

    @OnClick(R.id.btPro)
    public void btProOnClick() {
        showUnlockPro();
    }
    @OnTouch(R.id.btPro)
    public void btProOnLongClick() {
        showUnlockPro();
    }
    /**
     * Request code 100 ties the result to onActivityResult, which clears proRequested and
     * refreshes premium state on success.
     */
    public void showUnlockPro() {
        if(!proRequested) {
            proRequested = true;
            startActivityForResult(new UnlockProActivity.UnlockProIntentBuilder(getContext()), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                proRequested = false;
                if(resultCode == Activity.RESULT_OK) {
                    premiumPurchased = true;
                    updateProState();
                }
                break;
        }
    }

    /**
     * A purchase made elsewhere arrives through EventBus on the main thread and unlocks the
     * advanced settings here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremiumEvent(BuyPremiumEvent deleteEvent) {

        premiumPurchased = true;
        updateProState();
    }


    /**
     * Premium comes from the stored account or from a purchase seen by this fragment; either one
     * hides the upsell and enables the type list, and the adapter is redrawn in both cases.
     */
    private void updateProState() {
        if((MilerioApplication.getInstance().getUserSettings().getUserPremium() != null && MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount()) || premiumPurchased) {
            tvPro.setVisibility(View.INVISIBLE);
            btPro.setVisibility(View.GONE);
            audioTypeAdapter.setEnabled(true);
        } else {
            tvPro.setVisibility(View.VISIBLE);
            btPro.setVisibility(View.VISIBLE);
            audioTypeAdapter.setEnabled(false);
        }
        audioTypeAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btTryAgain)
    void btTryAgaintOnClick(View v) {
        loadFlashcards();
    }

    /**
     * Rebuilds the whole queue from playlist and the type settings and restarts the player. With
     * shuffle on, the current order is shuffled again; otherwise the loaded order is restored from
     * allItems.
     */
    private void rebuildPlaylist() {
        if (playlist != null) {
            if (userSettings.isAudioPlayerShuffle()) {
                Collections.shuffle(playlist);
            } else {
                playlist.clear();
                playlist.addAll(allItems);
            }
            if (player != null) {
                player.stop();
            }

            mediaSources = new ArrayList<MediaSource>();
            queuePairs = new ArrayList<>();

            // Clip requests carry the user's auth headers, and the cache factory sits in front of
            // the HTTP factory so downloaded clips are served from the cache.
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer");
            httpFactory.setDefaultRequestProperties(AuthInterceptor.buildAuthHeaders(userSettings));
            com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory().setCache(cacheDataSourceFactory).setUpstreamDataSourceFactory(httpFactory);
            int i = 0;
            // i is the card's position in playlist, counted for every card, even one with no
            // enabled audio, so seekbar progress matches card positions.
            for (FlashcardModel model : (List<FlashcardModel>) playlist) {
                // Types run in adapter order, so a drag reorder changes the sequence inside each
                // card; a disabled type or a card without that audio adds nothing.
                for (AudioType audioType : (List<AudioType>) audioTypeAdapter.getItems()) {
                    if (audioType != null && audioType.isEnabled()) {
                        AudioQueue q = null;
                        String uri = null;
                        switch (audioType.getType()) {
                            case 1:
                                if (model.getQuestion().getAudioText() != null) {
                                    q = new AudioQueue(i, model.getQuestion().getText(), audioType.getSpeed(), model.getQuestion().getImage(), 1);
                                    uri = model.getQuestion().getAudioText();
                                }
                                break;
                            case 2:
                                if (model.getAnswers().get(0).getAudioText() != null) {
                                    q = new AudioQueue(i, model.getAnswers().get(0).getText(), audioType.getSpeed(), model.getQuestion().getImage(), 2);
                                    uri = model.getAnswers().get(0).getAudioText();
                                }
                                break;
                            case 3:
                                if (model.getQuestion().getAudioExample() != null) {
                                    q = new AudioQueue(i, model.getQuestion().getExamples().get(0), audioType.getSpeed(), model.getQuestion().getImage(), 3);
                                    uri = model.getQuestion().getAudioExample();
                                }
                                break;
                            case 4:
                                if (model.getAnswers().get(0).getAudioExample() != null) {
                                    q = new AudioQueue(i, model.getAnswers().get(0).getExamples().get(0), audioType.getSpeed(), model.getQuestion().getImage(), 4);
                                    uri = model.getAnswers().get(0).getAudioExample();
                                }
                                break;
                        }
                        if (uri != null) {
                            // Each repeat appends the clip, tagged with its AudioQueue, and then
                            // its pause, keeping queuePairs aligned with mediaSources two entries
                            // at a time.
                            for (int loop = 0; loop < audioType.getRepeatCount(); loop++) {

                                // each audio is followed by a pause, marked with type 5
                                queuePairs.add(new Pair(q.getIndex(), q.getType()));
                                mediaSources.add(new ProgressiveMediaSource.Factory(cacheFactory).setTag(q).createMediaSource(Uri.parse(uri)));
                                // SilenceMediaSource takes microseconds, so a pause setting of 1.5
                                // gives 1,500,000 µs, one and a half seconds.
                                mediaSources.add(new SilenceMediaSource((long) (1000000F * audioType.getPause())));
                                queuePairs.add(new Pair(q.getIndex(), 5));
                            }
                        }
                    }
                }
                i++;
            }
            // With 10 cards the seekbar runs 0 to 9 and the text counts to 10; with nothing queued
            // both are zero.
            if (mediaSources.size() > 0) {
                this.totalCount = i;
                seekbarProgress.setMax(i-1);
            } else {
                this.totalCount = 0;
                seekbarProgress.setMax(0);
            }
            mediaSource = new ConcatenatingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));
            // On a load error the failing window and the one after it are dropped from the player
            // source and from both parallel lists, so indices stay aligned.
            mediaSource.addEventListener(new Handler(), new MediaSourceEventListener() {
                @Override
                public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    mediaSource.removeMediaSource(windowIndex);
                    mediaSource.removeMediaSource(windowIndex);
                    mediaSources.remove(windowIndex);
                    mediaSources.remove(windowIndex);
                    queuePairs.remove(windowIndex);
                    queuePairs.remove(windowIndex);
                }
            });
            preparePlayer();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // On loss, the current play state is remembered and playback pauses; on gain, playback
        // resumes only if it was playing before. Ducking changes nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (resumeOnFocus) {
                    resumePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                resumeOnFocus = player.getPlayWhenReady();
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            default:
                break;
        }
    }

    /**
     * The first build goes through audio focus, which creates the player; later builds hand the
     * new concatenated source to the existing, already stopped player.
     */
    private void preparePlayer() {
        if (player == null) {
            requestFocusAndPlay();
        } else {
            player.prepare(mediaSource);
        }
    }


    private void createPlayer() {
        // Controls stay on screen: touches do not hide them and a zero timeout keeps them shown.
        player = new SimpleExoPlayer.Builder(getContext()).build();
        vPlayer.setPlayer(player);
        vPlayer.setControllerHideOnTouch(false);
        vPlayer.setControllerShowTimeoutMs(0);
        // 2 = repeat all, 0 = repeat off
        player.setRepeatMode(userSettings.isAudioPlayerLoop() ? 2 : 0);
        player.setPlayWhenReady(true);
        player.addListener(this);
        //te to normalnie speed playback
        player.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    private void setPlayerVisibility(boolean visible) {
        vPlayer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        seekbarProgress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        cbLoop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        cbShuffle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        ivFlashcard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvFlashcard.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The position text is shown only when the queue has clips, since it needs a current
        // AudioQueue.
        tvProgress.setVisibility(visible && mediaSources != null && mediaSources.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivSpeaker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        rlExpansionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setErrorVisibility(boolean visible) {
        llError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLoadingVisibility(boolean visible) {
        pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Playback starts only with focus granted; otherwise the error panel replaces the spinner and
     * no player is created.
     */
    private void requestFocusAndPlay() {
        int result =
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Start playback.
            createPlayer();
        } else {
            Log.e(TAG, "Request audio focus failed, result: " + result);
            setErrorVisibility(true);
            setLoadingVisibility(false);
            // Audio focus not obtained.
        }
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    /**
     * Saves the setting and applies it to a running player at once, without rebuilding the queue.
     */
    @OnCheckedChanged(R.id.cb_loop)
    void onLoopChanged(boolean value) {
        userSettings.setAudioPlayerLoop(value);
        if (player != null) {
            player.setRepeatMode(value ? 2 : 0);
        }
    }

    /**
     * Saves the setting, then rebuilds, which restarts playback from the first window of the new
     * order.
     */
    @OnCheckedChanged(R.id.cb_shuffle)
    void onShuffleChanged(boolean value) {
        userSettings.setAudioPlayerShuffle(value);
        rebuildPlaylist();
    }

    /**
     * If the current window is a pause, steps back one to the clip it follows, then restarts that
     * clip and resumes playback if stopped.
     */
    private void seekToCurrentItem() {
        if (mediaSources.size() > 0) {
            int i = player.getCurrentWindowIndex();
            if (!(mediaSources.get(i) instanceof ProgressiveMediaSource)) {
                i--;
            }
            player.seekTo(i, 0);
            if (!player.isPlaying()) {
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Only user drags seek; progress set from onTracksChanged has fromUser false and does not seek
     * back.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            try {
                // Seeks to the first window of the card at the chosen position; seek failures of
                // type IllegalSeekPositionException are logged to analytics, not thrown.
                player.seekTo(findPlaylistIndex(seekBar.getProgress()), 0);
            } catch (IllegalSeekPositionException e) {
                AnalyticsTracker.logException(new MilerioExecuteException("Audio Player onProgrssChanged exception progress:" + progress));
            }
        }
    }

    /**
     * Linear search for the first window whose card index equals progress; returns -1 when no
     * window belongs to that card.
     */
    public int findPlaylistIndex(int progress) {
        for (int i = 0; i < queuePairs.size(); i++) {
            if (queuePairs.get(i).first == progress) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3 = ready, 4 = ended
        if (playbackState == 3) {
            setLoadingVisibility(false);
            setPlayerVisibility(true);
            playerReady = true;
        } else if (playbackState == 4) {
            // At the end, playback starts over from the first window, and plays on only if loop is
            // checked.
            player.setPlayWhenReady(cbLoop.isChecked());
            player.seekTo(0, 0);
        }
        // An empty queue never reports ready, so the spinner is hidden and the player area shown
        // here.
        if (mediaSources.size() == 0) {
            setLoadingVisibility(false);
            setPlayerVisibility(true);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The spinner shows only for loading before the first ready state; later buffering leaves
        // it hidden.
        setLoadingVisibility(isLoading && !playerReady);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }


    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * Switches to the error panel, whose try-again button reloads the flashcards and rebuilds
     * everything.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
        setPlayerVisibility(false);
        setErrorVisibility(true);
        setLoadingVisibility(false);

    }

    /**
     * Runs when the player moves to a window with new tracks, so it keeps card image, text,
     * counter, seekbar and speed in step with the current window.
     */
    @Override
    public void onTracksChanged(TrackGroupArray timeline, TrackSelectionArray reason) {

        if (mediaSources == null || mediaSources.isEmpty()) {
            tvProgress.setVisibility(View.INVISIBLE);
        } else {

            //update
            MediaItem.LocalConfiguration localConfiguration = ((BaseMediaSource) mediaSources.get(player.getCurrentWindowIndex())).getMediaItem().localConfiguration;
            Objects.requireNonNull(localConfiguration);
            if (localConfiguration.tag instanceof AudioQueue) {
                AudioQueue q = (AudioQueue) localConfiguration.tag;
                // The image is loaded only when it differs from the last one, so a card's clips
                // and pauses do not reload it.
                if (lastImage == null || !lastImage.equals(q.getImage())) {
                    Picasso.get().load(q.getImage()).noFade().into(ivFlashcard);
                    lastImage = q.getImage();
                }
                tvFlashcard.setText(q.getText());
                // Index is zero-based, so the first of 10 cards reads 1/10.
                tvProgress.setText(String.format("%d/%d", q.getIndex() + 1, totalCount));
                seekbarProgress.setProgress(q.getIndex());
                player.setPlaybackParameters(new PlaybackParameters(q.getSpeed(), 1.0f));
            } else {
                //jeżeli nie ma item to zmiana speed paramertow
                player.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));
            }
        }


    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {


    }

    /**
     * Called by the adapter when a type's settings change, so the queue is rebuilt with the new
     * speeds, repeats and pauses.
     */
    @Override
    public void onSettingsChanged() {
        rebuildPlaylist();
    }
}
