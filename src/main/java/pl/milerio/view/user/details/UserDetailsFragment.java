/*
 * Shows a user's profile: photo, name, a day count, the number of sets, drops and interest tags as
 * chips. The presenter made in createPresenter() supplies the data by calling showUserDetails().
 * newInstance() passes empty arguments, so the fragment itself holds no user ID for the presenter.
 */
package pl.milerio.view.user.details;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;

import app.ui.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.TagModel;
import pl.milerio.connection.model.UserDetailModel;

import profile.UserProfilePresenter;
import profile.UserProfileView;

public class UserDetailsFragment extends BaseFragment<UserProfilePresenter> implements UserProfileView {

    @BindView(R.id.chip_group_user_intrests)
    ChipGroup cgIntrests;
    @BindView(R.id.civ_user_photo)
    CircleImageView civUserPhoto;
    @BindView(R.id.tv_user_details_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_details_user_from)
    TextView tvUserFrom;
    @BindView(R.id.tv_user_details_created_lessons_count)
    TextView tvCreatedLessonsCount;
    @BindView(R.id.tv_user_details_drops)
    TextView tvDrops;
    @BindView(R.id.tv_user_details_interests)
    TextView tvIntestLabel;

    public static UserDetailsFragment newInstance() {

        Bundle args = new Bundle();

        UserDetailsFragment fragment = new UserDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_details;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void showUserDetails(UserDetailModel userDetailModel) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Picasso
                .get()
                .load(userDetailModel.getImage())
                .into(civUserPhoto);
        tvUsername.setText(userDetailModel.getName());

        // The "user from" field shows getAllDays() as a plain number.
        tvUserFrom.setText(Integer.toString(userDetailModel.getAllDays()));

        // The created-lessons count is the size of the user's set list.
        tvCreatedLessonsCount.setText(Integer.toString(userDetailModel.getSets().size()));
        tvDrops.setText(Integer.toString(userDetailModel.getDrops()));

        List<TagModel> tagModels = userDetailModel.getTags();

        // One chip per tag is appended to the group; nothing here removes chips already present,
        // so each call adds a full set.
        for (TagModel tagModel : tagModels) {
            Chip chip = new Chip(getContext());
            chip.setTextAppearance(R.style.ActivityMainToolbar_TitleTextAppearance_Veramatte_SemiBold);
            chip.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            // The outline shadow colour setters exist only from API 28 (P), hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                chip.setOutlineAmbientShadowColor(ContextCompat.getColor(getContext(), R.color.veramatte_deep_green));
                chip.setOutlineSpotShadowColor(ContextCompat.getColor(getContext(), R.color.veramatte_deep_green));
            }
            chip.setChipBackgroundColorResource(R.color.chip_green_background);
            chip.setElevation(getResources().getDimension(R.dimen.chip_elevation));
            // toLowerCase() without arguments uses the device's default locale.
            chip.setText(tagModel.getName().toLowerCase());
            // Chips only display tags and do not react to taps.
            chip.setClickable(false);
            cgIntrests.addView(chip);
        }
    }

    @Override
    protected UserProfilePresenter createPresenter() {
        return new UserProfilePresenter(this);
    }
}
