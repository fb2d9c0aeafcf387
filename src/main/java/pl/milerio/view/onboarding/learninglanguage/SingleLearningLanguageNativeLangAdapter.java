/*
 * Spinner adapter over a raw list of LanguageModel objects, used to pick the native language. The
 * closed spinner shows the row from getView: the native-language sentence with the language's
 * native name in bold. The open list shows rows from getDropDownView, each with the language name
 * and a small flag. Both paths reuse convertView through a holder stored in its tag, and rebind it
 * to the item at the given position. setLanguages swaps the list and notifies observers so the
 * spinner redraws.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;

public class SingleLearningLanguageNativeLangAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setLanguages is first called.
     */
    private List languages = new ArrayList();

    SingleLearningLanguageNativeLangAdapter() {}

    @Override
    public LanguageModel getItem(final int position) {
        return (LanguageModel) languages.get(position);
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here. notifyDataSetChanged makes the spinner ask for views again.
     */
    public void setLanguages(List languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        final DropdownViewHolder dropdownViewHolder;

        // A fresh view gets a new holder stored in its tag. A recycled view already carries a
        // DropdownViewHolder in its tag, because only this method creates views of this layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native_language, parent, false);
            dropdownViewHolder = new DropdownViewHolder();
            convertView.setTag(dropdownViewHolder);
        } else {
            dropdownViewHolder = (DropdownViewHolder) convertView.getTag();
        }

        dropdownViewHolder.bind(convertView, position);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the model's id, not from the position in the list.
        return ((LanguageModel) languages.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Same recycling as the dropdown, but with a separate layout and holder type, so tags of
        // the two kinds never mix.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_native_language, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(convertView, position);

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.tvLanguage)
        TextView tvLanguage;

        public void bind(final View convertView, final int position) {

            // Binding on every call looks the views up again inside the current convertView. This
            // keeps the holder correct even though it is the same object across reuses.
            ButterKnife.bind(this, convertView);

            // The span below assumes the resource places the name at the very end of the text. For
            // example, a 20-character formatted string with a 6-character native name bolds
            // characters 14 to 20.
            final String defaultString = MilerioApplication.getInstance().getString(R.string.my_native_language, ((LanguageModel) languages.get(position)).getNameNative());
            final SpannableString spannableString = new SpannableString(defaultString);
            // Bold the native language name at the end of the text
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    spannableString.length() - ((LanguageModel) languages.get(position)).getNameNative().length(),
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLanguage.setText(spannableString);
        }

    }

    class DropdownViewHolder {

        @BindView(R.id.tvLanguage)
        TextView tvLanguage;

        @BindView(R.id.ivLanguageFlag)
        ImageView ivLanguageFlag;

        public void bind(final View convertView, final int position) {

            ButterKnife.bind(this, convertView);

            tvLanguage.setText(((LanguageModel) languages.get(position)).getName());
            // The dropdown uses the smaller 64 circle image. Picasso loads it asynchronously into
            // the recycled ImageView.
            Picasso.get().load(((LanguageModel) languages.get(position)).getCircleImage64()).into(ivLanguageFlag);
        }
    }
}
