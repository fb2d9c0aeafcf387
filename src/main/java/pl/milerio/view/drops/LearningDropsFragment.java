/*
 * Shows the user's learning drops count, rank and maximum, an eleven-day streak strip, a share
 * button and a speaker button. The presenter first calls showDrops with cached values, then later
 * calls showDropsModel with server data. showDropsModel reuses showDrops and then fills in the
 * rank and maximum. The last drops count shown is kept so the share message can quote it.
 */
package pl.milerio.view.drops;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.ui.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.milerio.R;
import pl.milerio.component.DayStreakView;
import pl.milerio.connection.model.DropsModel;
import pl.milerio.utils.AudioCacheUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class LearningDropsFragment extends BaseFragment<LearningDropsPresenter> implements LearningDropsView {

    @BindView(R.id.tv_learning_drops)
    TextView tvLearningDrops;

    @BindView(R.id.tv_drops_rank_value)
    TextView tvDropsRankValue;

    @BindView(R.id.tv_drops_max)
    TextView tvDropsMax;

    @BindView(R.id.cl_streak_view)
    ConstraintLayout clStreakView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SimpleExoPlayer player;
    /**
     * Last value passed to showDrops; zero until the presenter first calls it.
     */
    private int drops;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_learning_drops;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbar.setTitle(R.string.drops);
        ((LearningDropsActivity) getActivity()).setSupportActionBar(toolbar);
    }

    @OnClick(R.id.iv_speaker)
    public void ivSpeakerOnClick() {
        AudioCacheUtils.playRawSound(getContext(), player, R.raw.toot);
    }

    @OnClick(R.id.bt_share_score)
    public void btShareScoreOnClick() {
        // Inserts the stored drops count into the share message resource, formatted in the default
        // locale.
        String message = String.format(Locale.getDefault(), getString(R.string.activity_results_share_score_message), drops);
        ShareLinkContent createLinkToShare = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://learning.example"))
                .setQuote(message)
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(createLinkToShare, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    protected LearningDropsPresenter createPresenter() {
        return new LearningDropsPresenter(this);
    }

    @Override
    public void showDropsModel(DropsModel dropsModel) {
        showDrops(dropsModel.getDrops(), dropsModel.isDropsOk());
        getResources().getQuantityString(R.plurals.n_places, dropsModel.getDropsRank());
        // Rank and maximum are shown as bare numbers formatted in the default locale.
        tvDropsRankValue.setText(String.format(Locale.getDefault(), "%d", dropsModel.getDropsRank()));
        getResources().getQuantityString(R.plurals.n_times, dropsModel.getDropsMax());
        tvDropsMax.setText(String.format(Locale.getDefault(), "%d", dropsModel.getDropsMax()));
    }

    @Override
    public void showDrops(int drops, boolean dropsOK) {
        this.drops = drops;
        // drops both picks the plural form and fills in the number, so counts such as 1 and 5 can
        // get different wordings.
        tvLearningDrops.setText(getResources().getQuantityString(R.plurals.n_drops, drops, drops));
        // Five days ahead of today, then five days back, then today itself
        Calendar calendar = Calendar.getInstance();
        // Each pass moves the calendar one more day forward, so the view tagged dayStreakView3
        // gets today plus three days. The layout must hold tags dayStreakView1 to dayStreakView5,
        // since a missing tag leaves the cast view null and the setter call throws.
        for (int i = 1; i < 6; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView" + i)).setDropsOk(dropsOK);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView" + i)).setDrops(drops);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView" + i)).setDate(calendar.getTime());
        }
        // The calendar is reset to today so the backward loop starts from today, not from five
        // days ahead; for example, dayStreakView_2 gets the day before yesterday.
        calendar = Calendar.getInstance();
        for (int i = 1; i < 6; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView_" + i)).setDropsOk(dropsOK);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView_" + i)).setDrops(drops);
            ((DayStreakView) clStreakView.findViewWithTag("dayStreakView_" + i)).setDate(calendar.getTime());
        }
        ((DayStreakView) clStreakView.findViewById(R.id.dayStreakView)).setDropsOk(dropsOK);
        ((DayStreakView) clStreakView.findViewById(R.id.dayStreakView)).setDrops(drops);
        ((DayStreakView) clStreakView.findViewById(R.id.dayStreakView)).setDate(new Date());
    }
}
