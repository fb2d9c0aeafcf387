/*
 * Shows one badge in a dialog with its image, title and description. newInstance puts the badge's
 * fields into the fragment arguments, and initView reads them back after the layout's views have
 * been bound. The dialog builder title is blanked, so the title shows only in the layout's own
 * text view.
 */
package pl.milerio.view.profile.achievements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import app.ui.BaseDialogFragment;

import pl.milerio.R;
import pl.milerio.connection.model.BadgeModel;

public class AchievementDialogFragment extends BaseDialogFragment {

    @BindView(R.id.ivAchievement)
    ImageView ivAchievement;
    @BindView(R.id.tvAchievementDesc)
    TextView tvAchievementDesc;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Only the name, description and image path are copied, so the dialog does not hold on to the
     * model.
     */
    public static AchievementDialogFragment newInstance(BadgeModel model) {

        Bundle args = new Bundle();

        // These keys must match the ones read in initView.
        args.putString("TITLE", model.getName());
        args.putString("DESC", model.getDesc());
        args.putString("IMAGE_PATH", model.getImage());

        AchievementDialogFragment fragment = new AchievementDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return 2131558565;
    }

    @Override
    public int getTitleResId() {
        return 2131953006;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // The empty builder title keeps the AlertDialog header from showing, since tvTitle already
        // displays the name.
        builder.setTitle("");
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Needs arguments set through newInstance; Picasso loads the image asynchronously into the
        // bound view.
        Picasso.get().load(getArguments().getString("IMAGE_PATH")).into(ivAchievement);
        tvAchievementDesc.setText(getArguments().getString("DESC"));
        tvTitle.setText(getArguments().getString("TITLE"));
    }
}
