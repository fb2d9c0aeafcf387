/*
 * Supplies a RecyclerView with a mixed list of course rows, language headers, "more" rows, an
 * install banner and two kinds of promo rows. Each item's getType number chooses both the holder
 * in onCreateViewHolder and the binder in onBindItem, so the two must agree on the numbers 0, 1,
 * 2, 3, 5 and 6. The toggle methods add or remove a language code in the expanded sets held by the
 * base adapter, then reload the items asynchronously and run a callback when done. A course row
 * shows the name, a status badge, the two language flags, a tinted thumbnail, the flashcard count
 * and the level range.
 */
package pl.milerio.view.course.professional;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseViewHolder;

import courseitems.AdapterItem;
import courseitems.CourseItem;

import display.StatusBarUtils;

import java.util.Locale;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.view.course.base.BaseProfessionalCoursesAdapter;

public class ProfessionalCoursesAdapter extends BaseProfessionalCoursesAdapter {

    public ProfessionalCoursesAdapter(Context context) {
        super(context);
    }


    /**
     * An inner class whose fields are package-private so the binding class in this package can
     * assign them.
     */
    public class CourseViewHolder extends BaseViewHolder {
        @BindView(R.id.img_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_word_count)
        TextView tvFlashcardsCount;
        @BindView(R.id.iv_flag_native_lang)
        ImageView ivNativeLang;
        @BindView(R.id.iv_flag_learn_lang)
        ImageView ivLearnLang;
        @BindView(R.id.rl_lang_flags)
        RelativeLayout rlCourseLangs;
        @BindView(R.id.tv_level_range)
        TextView tvLevelRange;
        @BindView(R.id.tv_badge)
        TextView tvBadge;


        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void bindCourseViewHolder(BaseViewHolder holder, int pos) {
        LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        // The cast assumes the item is a CourseItem. This holds because onBindItem calls this
        // method only for type 0.
        CourseModel course = ((CourseItem)getItems().get(pos)).getCourse();
        String courseName = course.getName();
        CourseViewHolder h = ((CourseViewHolder)holder);
        Context context = MilerioApplication.getInstance();

        h.tvName.setText(course.getName());

        // Restricted courses show no badge. Other courses get an "added to folder" badge when in a
        // folder, or a "free" badge otherwise, each with its own color. Visibility is set on both
        // branches because holders are reused, and a hidden badge would otherwise stay hidden on
        // the next row.
        if (course.isRestricted()) {
            h.tvBadge.setVisibility(View.GONE);
        } else {
            h.tvBadge.setVisibility(View.VISIBLE);
            if (course.isInFolder()) {
                showBadge(courseName, context.getString(R.string.added_to_folder), R.color.classicColor50, h.tvBadge);
            } else {
                showBadge(courseName, context.getString(R.string.FREE), R.color.color3_50, h.tvBadge );
            }
        }

        // Both flags are loaded by language code from the assistant's 64-pixel circle image, and
        // noFade shows them without a fade animation.
        Picasso.get()
                .load(languagesAssistant.findLanguageByCode(course.getLearnLang()).getCircleImage64())
                .noFade()
                .into(h.ivLearnLang);
        Picasso.get()
                .load(languagesAssistant.findLanguageByCode(course.getNativeLang()).getCircleImage64())
                .noFade()
                .into(h.ivNativeLang);

        if (MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage().equals((course.getNativeLang()))) {
            StatusBarUtils.dpToPx(8);
        } else {
            StatusBarUtils.dpToPx(16);
        }

        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());

        // The color filter is set on the ImageView itself, so it tints whatever drawable the view
        // shows, including the image once it loads.
        Picasso.get()
                .load(course.getImage())
                .into(h.ivThumb);

        h.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), R.color.color_empty_thumbnail));

        // The count is passed twice: the first picks the plural form and the second fills the
        // format placeholder. For example, 1 uses the singular form, while 25 uses the English
        // "other" form.
        h.tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(
                R.plurals.firebase_intersti_word_count,
                course.getFlashcardsCount(),
                course.getFlashcardsCount()));

        h.tvLevelRange.setText(course.getLevelRangeText());

    }

    /**
     * Builds a new GradientDrawable each time with the given fill color and a corner radius from
     * the m_8 dimension, so no two badges share one mutable background.
     */
    private void showBadge(String courseName, String badgeName,int color, TextView tvBadge)
    {
        Context context = MilerioApplication.getInstance();
        tvBadge.setText(badgeName);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(getContext(), color));
        shape.setCornerRadius(getContext().getResources().getDimension(R.dimen.m_8));
        tvBadge.setBackground(shape);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 0, 2, 3, 5 and 6 each get their own layout. Any other value, such as 4, gets a
        // dummy row.
        if(viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_categories_header_row, parent, false));
        } else if(viewType == 0) {
            return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_home_3, parent, false));
        } else if (viewType == 2) {
            return new MoreHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_categories_more_row, parent, false));
        } else if(viewType == 3) {
            return new InstallVocappViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_install_vocapp, parent, false));
        } else if (viewType == 5) {
            return new PromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_professional_full, parent, false));
        } else if (viewType == 6) {
            return new PromoDiscountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_professional_discount, parent, false));
        }
        return new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_dummy_row, parent, false));
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int pos) {
        // getItemViewType is called again for each test. Type 3 is bound without a holder, and any
        // type with no branch is left unbound.
        if (getItemViewType(pos) == 0) {
            bindCourseViewHolder(holder, pos);
        } else if (getItemViewType(pos) == 1) {
            bindHeader(holder, pos);
        } else if (getItemViewType(pos) == 2) {
            bindMoreHeader(holder, pos);
        } else if (getItemViewType(pos) == 5) {
            bindPromo(holder, pos);
        } else if (getItemViewType(pos) == 3) {
            bindInstallVocapp();
        } else if (getItemViewType(pos) == 6) {
            bindPromoDiscount(holder, pos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so every object in the list must be an AdapterItem.
        return ((AdapterItem)getItem(position)).getType();
    }

    @Override
    public void toggleMoreExpanded(String lang, Runnable onComplete) {
        // Works as a toggle: a language code already in the set is removed, otherwise it is added,
        // so two taps restore the first state.
        if(expandedMoreLangs.contains(lang)) {
            expandedMoreLangs.remove(lang);
        } else {
            expandedMoreLangs.add(lang);
        }
        // The list is rebuilt from the changed set, and onComplete runs after the reload; the
        // fragment uses it to scroll back to the tapped row.
        reloadItemsAsync(onComplete);
    }

    @Override
    public void toggleHeaderExpanded(String lang, Runnable onComplete) {
        if(expandedHeaderLangs.contains(lang)) {
            expandedHeaderLangs.remove(lang);
        } else {
            expandedHeaderLangs.add(lang);
        }
        reloadItemsAsync(onComplete);
    }

    /**
     * The promo row's title is set when its holder is made, so nothing depends on the position.
     */
    private void bindPromo(BaseViewHolder holder, int pos) {
    }

    /**
     * The install banner shows fixed text; its two buttons are bound in the holder.
     */
    private void bindInstallVocapp() {
    }

}
