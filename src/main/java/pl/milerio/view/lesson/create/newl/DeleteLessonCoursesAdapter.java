/*
 * Adapts a list of folders for a spinner in which every position is a folder and no header slot is
 * inserted. getView and getDropDownView both build a freshly inflated spinner_item_course row
 * through getRowView and buildItemView. The drop-down flag hides the header text and switches the
 * name colour between green_3 and blue_3. getItemId returns the folder's own id.
 */
package pl.milerio.view.lesson.create.newl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;

public class DeleteLessonCoursesAdapter extends ArrayAdapter<FolderModel> {

    /**
     * The caller's list is stored unchanged. Index 0 is a real folder here, unlike in the add
     * adapter.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * ButterKnife rebinds these fields on every row build, so they refer to the most recently
     * inflated row.
     */
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.ivCourseImage) ImageView ivCourseImage;
    @BindView(R.id.tvCourseSpinnerHeader) TextView tvCourseSpinnerHeader;
    private FolderModel currentFolder;

    public DeleteLessonCoursesAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Each call inflates a new row, binds it, and then fills in the name and image. Picasso shows
     * course_img until the folder image arrives.
     */
    private View buildItemView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view = inflater.inflate(R.layout.spinner_item_course, parent, false);
        ButterKnife.bind(this, view);
        // The header text appears only on the closed spinner's selected row, not on the drop-down
        // entries.
        tvCourseSpinnerHeader.setVisibility(isDropDown ? View.GONE : View.VISIBLE);
        currentFolder = (FolderModel) items.get(position);
        tvName.setText(currentFolder.getName());
        // Drop-down entries are green_3 and the closed spinner's text is blue_3.
        tvName.setTextColor(isDropDown ? ContextCompat.getColor(getContext(), R.color.green_3) : ContextCompat.getColor(getContext(), R.color.blue_3));
        Picasso.get().load(currentFolder.getImage()).placeholder(R.drawable.course_img).into(ivCourseImage);

        return view;
    }

    public View getRowView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        return buildItemView(position, convertView, parent, isDropDown);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent, true);
    }

    /**
     * The item is dereferenced without a null check, so the list must not contain null entries.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent, false);
    }
}
