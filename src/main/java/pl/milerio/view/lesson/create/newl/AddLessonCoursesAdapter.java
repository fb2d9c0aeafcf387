/*
 * Adapts a list of folders for a spinner in which position 0 is a header row and every later
 * position shows one folder's name and image. The constructor inserts null at index 0 of the
 * caller's list, and getRowView sends that null slot to buildHeaderView and every other slot to
 * buildItemView. The closed spinner (getView) and the drop-down list (getDropDownView) both go
 * through getRowView; the flag they pass changes only the header's layout. Each item row is
 * inflated fresh and bound through ButterKnife, and getItemId falls back to the base adapter's id
 * for the header.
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
import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;

/**
 * The adapter and its items field refer to the caller's own list, which the constructor changes by
 * inserting null at its front.
 */
public class AddLessonCoursesAdapter extends ArrayAdapter<FolderModel> {

    /**
     * Raw list: index 0 is always null after construction and indices from 1 up hold FolderModel
     * objects, which buildItemView casts.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Each call to buildItemView binds these fields again, so they only point at the views of the
     * item row built most recently.
     */
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.ivCourseImage) ImageView ivCourseImage;
    /**
     * Overwritten on every item row build; it does not track the selected folder.
     */
    private FolderModel currentFolder;

    /**
     * The insertion shifts every folder up by one place. For example, a caller list [A, B] becomes
     * [null, A, B], so A appears at position 1 and the caller sees its list size grow from 2 to 3.
     */
    public AddLessonCoursesAdapter(Context context, int textViewResourceId, ArrayList items) {
        super(context, textViewResourceId, items);
        this.items = items;
        // Position 0 holds a placeholder header row.
        this.items.add(0, null);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The drop-down header uses the drop-down layout, makes one child visible and colours the name
     * blue_2; the closed spinner uses the plain header layout instead.
     */
    private View buildHeaderView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view;
        if (isDropDown) {
            view = inflater.inflate(R.layout.spinner_item_course_dropdown , parent, false);
            view.findViewById(2131362521).setVisibility(View.VISIBLE);
            TextView name = (TextView) view.findViewById(R.id.tvName);
            name.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_2));
        } else {
            view = inflater.inflate(R.layout.spinner_item_course_header, parent, false);
        }
        return view;
    }

    /**
     * Item rows use the same layout in the closed spinner and the drop-down. Picasso shows
     * course_img until the folder image loads, and it fills the view asynchronously.
     */
    private View buildItemView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view = inflater.inflate(R.layout.spinner_item_create_lesson, parent, false);
        ButterKnife.bind(this, view);
        // Only reached for positions of 1 or more, where the slot holds a FolderModel rather than
        // the header's null.
        currentFolder = (FolderModel) items.get(position);

        tvName.setText(currentFolder.getName());

        Picasso
                .get()
                .load(currentFolder.getImage())
                .placeholder(R.drawable.course_img)
                .into(ivCourseImage);

        return view;
    }

    /**
     * With the list [null, A, B], position 0 gives the header and position 2 gives B's row.
     */
    public View getRowView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        if (position == 0) {
            return buildHeaderView(position, convertView, parent, isDropDown);
        } else {
            return buildItemView(position, convertView, parent, isDropDown);
        }
    }

    /**
     * Returns the same list, including the null header at index 0, so callers must skip or
     * null-check that entry.
     */
    public List<FolderModel> getItems() {
        return items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent, true);
    }

    /**
     * The header's null slot has no folder id, so it gets ArrayAdapter's default, which is the
     * position itself, 0.
     */
    @Override
    public long getItemId(int position) {
        if(getItem(position) != null) {
            return getItem(position).getId();
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent, false);
    }
}
