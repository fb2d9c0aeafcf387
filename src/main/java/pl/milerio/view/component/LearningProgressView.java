/*
 * Renders a folder's study progress as a bar of four coloured segments, with widths set as
 * percentages inside a PercentRelativeLayout, plus an "inLearning/total" counter. bindFolder turns
 * the folder's counts into yellow, green, gray and blue shares that sum to 100. For trial folders
 * it also moves a lock marker to the allCount/total fraction. showProgressPercent reuses the same
 * bar for a plain position/count progress, with the lock and counter hidden.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;

public class LearningProgressView extends CardView {

    @BindView(R.id.color_blue)
    View colorBlue;

    @BindView(R.id.color_gray)
    View colorGray;

    @BindView(R.id.color_green)
    View colorGreen;

    @BindView(R.id.iv_lock)
    ImageView ivLock;

    @BindView(R.id.cv_lock)
    CardView cvLock;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.color_yellow)
    View colorYellow;

    public LearningProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Example: allCount 20 of total 50 gives 0.4, so the lock's start margin becomes 40% of the
     * parent; requestLayout applies it.
     */
    private void updateLock(FolderModel folder) {
        cvLock.setVisibility(VISIBLE);
        int total;
        total = folder.getTotal();
        float position = ((float) folder.getAllCount() / total);
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) cvLock.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = lp.getPercentLayoutInfo();
        info.startMarginPercent = position;
        cvLock.requestLayout();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_learning_progress, this, true);

        ButterKnife.bind(this, view);

        setRadius(getResources().getDimension(R.dimen.card_corner_standard));
        setCardElevation(0);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    private void setSegmentWidths(int part1, int part2, int part3, int part4) {
        setSegmentWidth(colorYellow, part1);
        setSegmentWidth(colorGreen, part2);
        setSegmentWidth(colorGray, part3);
        setSegmentWidth(colorBlue, part4);
    }

    /**
     * Writes the width as a fraction, e.g. 25 becomes 0.25, into the percent layout info that
     * PercentRelativeLayout reads when it lays out children.
     */
    private void setSegmentWidth(View pup, int percent) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) pup.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = lp.getPercentLayoutInfo();
        info.widthPercent = ((float) percent) / 100;
    }

    /**
     * Trial folders measure against getTotal and others against getAllCount. With a total of 0,
     * every computed share stays 0, so the gray remainder gets all 100.
     */
    public void bindFolder(FolderModel folder, boolean addNewOptionVisible) {
        int total = folder.isTrial() ? folder.getTotal() : folder.getAllCount();
        int part1 = 0;
        int part2 = 0;
        int part3 = 0;
        int part4 = 0;

        if (total > 0) {
            // Example with total 50, remainingToday 10, newToday 4, inLearning 20 and new not
            // done: part1 = 6*100/50 = 12, part2 = 40 - 12 = 28 and part3 = ceil(8.0) = 8. The
            // remainder below is then 100 - 28 - 12 - 8 = 52.
            part1 = (folder.getRemainingToday() - folder.getNewToday()) * 100 / total;
            part2 = (int) (folder.getInLearning() * 100d / total - part1);
            part3 = folder.isNewDone() ? 0 : (int) Math.ceil((folder.getNewToday() * 100d / total));
        }

        if (part2 < 0) part2 = 0;
        // A negative yellow share is folded into green. For example, remainingToday 2 and newToday
        // 5 over 50 give part1 -6 and raise part2 by 6, which this step takes back.
        if (part1 < 0) {
            part2 += part1;
            part1 = 0;
        }

        if (!addNewOptionVisible) {
            part3 = 0;
        }

        // Gray takes whatever the other three leave, so the four widths always add up to 100.
        part4 = 100 - part2 - part1 - part3;

        // part4 and part3 are passed in swapped order, so gray gets the remainder and blue gets
        // the new-today share.
        setSegmentWidths(part1, part2, part4, part3);
        setLock(folder);

        tvCount.setText(String.format(Locale.getDefault(), "%d/%d", folder.getInLearning(), folder.isTrial() ? folder.getTotal() : folder.getAllCount()));

    }

    /**
     * Example: position 3 of count 10 leaves part3 = 100 - 30 = 70. Gray then fills 70% and the
     * blue segment, recoloured violet, fills 30%.
     */
    public void showProgressPercent(int position, int count) {
        cvLock.setVisibility(INVISIBLE);
        tvCount.setVisibility(GONE);
        int part3 = 100 - (int) (position * 100f / count);
        colorBlue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.violet));
        setSegmentWidths(0, 0, part3, 100 - part3);
    }

    public View getColorYellow() {
        return colorYellow;
    }

    /**
     * Only trial folders show the lock; others set it INVISIBLE, so it still takes up its space in
     * the layout.
     */
    public void setLock(FolderModel folder) {
        if (folder.isTrial()) {
            updateLock(folder);
        } else {
            cvLock.setVisibility(INVISIBLE);
        }
    }
}
