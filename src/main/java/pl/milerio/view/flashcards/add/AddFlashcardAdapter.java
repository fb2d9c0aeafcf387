/*
 * Backs a lesson spinner whose position 0 is a heading row, made by inserting null at the front of
 * the given list. Both the closed view and the dropdown inflate a new row on each call. Lesson
 * rows show the lesson's short name and image, and dropdown rows also show the flashcard count and
 * two language icons loaded through Picasso.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

public class AddFlashcardAdapter extends ArrayAdapter {

    /**
     * Same list object the constructor received, so after construction index 0 holds the null
     * heading.
     */
    private ArrayList lessons;
    /**
     * Overwritten on every lesson row drawn, so it holds the most recently drawn lesson.
     */
    private LessonModel currentLesson;
    LayoutInflater inflater;

    /**
     * Inserting at index 0 shifts every lesson by one and changes the caller's list: [A, B]
     * becomes [null, A, B], and position 1 shows A. Passing the same list to a second adapter
     * would add another null.
     */
    public AddFlashcardAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        lessons = objects;

        // "Default", placeholder lesson is null
        objects.add(0, null);

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Position 0 inflates the heading layout and fills no data; every other position reads its
     * LessonModel from lessons.
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {

        View itemView;

        if (position == 0) {
            itemView = inflater.inflate(R.layout.spinner_heading, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.flashcard_lesson_item, parent, false);
            currentLesson = (LessonModel) lessons.get(position);

            TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvName.setText(currentLesson.getShortName());
            ImageView ivLessonImage = (ImageView) itemView.findViewById(R.id.image);

            Picasso.get().load(currentLesson.getImage())
                    .placeholder(R.drawable.placeholder)
                    .into(ivLessonImage);
        }
        return itemView;
    }

    /**
     * Lesson rows bind a fresh DropDownHolder and look up each language's icon by the lesson's
     * question and answer language codes.
     */
    public View createDropDownView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (position == 0) {
            itemView = inflater.inflate(R.layout.spinner_heading_dropdown, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
            DropDownHolder dropDownHolder = new DropDownHolder();
            ButterKnife.bind(dropDownHolder, itemView);

            currentLesson = (LessonModel) lessons.get(position);
            dropDownHolder.tvName.setText(currentLesson.getShortName());
            dropDownHolder.tvName.setText(currentLesson.getShortName());
            ImageSizesModel lesson1LangModel = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(currentLesson.getqLang());
            ImageSizesModel lesson2LangModel = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(currentLesson.getaLang());

            // getQuantityString picks the plural form from the count and formats that count into
            // it, e.g. 1 uses the singular form and 5 the plural.
            dropDownHolder.tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.flashcards_number, currentLesson.getFlashcardsCount(), currentLesson.getFlashcardsCount()));
            Picasso.get().load(currentLesson.getImage()).placeholder(R.drawable.placeholder).into(dropDownHolder.ivLessonImage);
            Picasso.get().load(lesson1LangModel.getCircleImage32()).placeholder(R.drawable.placeholder).into(dropDownHolder.civLang1);
            Picasso.get().load(lesson2LangModel.getCircleImage32()).placeholder(R.drawable.placeholder).into(dropDownHolder.civLang2);
        }

        return itemView;

    }

    /**
     * Returns the backing list with the null heading at index 0.
     */
    public List getLessons() {
        return lessons;
    }

    /**
     * Filled by ButterKnife.bind through its view binding; a new holder is made for every dropdown
     * row.
     */
    class DropDownHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvFlashcardsCount)
        TextView tvFlashcardsCount;
        @BindView(R.id.image)
        ImageView ivLessonImage;
        @BindView(R.id.lang1_civ)
        CircleImageView civLang1;
        @BindView(R.id.lang2_civ)
        CircleImageView civLang2;
    }
}
