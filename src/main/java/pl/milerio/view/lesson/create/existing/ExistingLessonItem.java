/*
 * A FastAdapter list item for one lesson, drawn in one of two layouts chosen by its type.
 * TYPE_DEFAULT items use ContentViewHolder, which fills in the lesson name, flashcard count, cover
 * image and both language flags. When a LessonActionListener was supplied, it also builds a popup
 * menu on the more button whose study, edit and delete entries pass the lesson to that listener.
 * TYPE_SELECTED items use BaseLessonViewHolder, which binds nothing. Two default items compare
 * equal by lesson content rather than by identity.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

public class ExistingLessonItem extends AbstractItem {

    /**
     * Type codes passed to the constructor and returned by getType; any value other than
     * TYPE_SELECTED is drawn as the default content row.
     */
    public static int TYPE_DEFAULT = 0;

    public static int TYPE_SELECTED = 1;
    private int type;
    private LessonModel lesson;
    private LessonActionListener listener;

    /**
     * The lesson and listener are read back at bind time, so the item can be bound to any recycled
     * holder; a null listener leaves the row without a popup menu.
     */
    public ExistingLessonItem(LessonModel lesson, int type, LessonActionListener listener) {
        this.lesson = lesson;
        this.type = type;
        this.listener = listener;
    }

    // Dwa domyslne elementy sa rowne, gdy maja te sama liczbe fiszek i nazwe
    @Override
    public boolean equals(Object obj) {
        // The receiver's type is checked here and the other item's type below; if either side is
        // TYPE_SELECTED, the check falls through to AbstractItem's equality. Example: two default
        // items whose lessons both have 12 flashcards and equal short names are equal.
        if (obj instanceof ExistingLessonItem && this.type == TYPE_DEFAULT) {
            ExistingLessonItem line = (ExistingLessonItem) obj;
            if (line.getType() == TYPE_DEFAULT) {
                return Integer.valueOf(this.getLesson().getFlashcardsCount()).equals(line.getLesson().getFlashcardsCount())
                        && this.getLesson().getShortName().equals(line.getLesson().getShortName());
            }
        }
        return super.equals(obj);
    }

    @Override
    public int getLayoutRes() {
        // Must stay in step with getViewHolder: TYPE_SELECTED pairs with BaseLessonViewHolder,
        // and every other type pairs with ContentViewHolder.
        return getType() == TYPE_SELECTED ? R.layout.selected_lesson_item : R.layout.existing_lesson_item;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public FastAdapter.ViewHolder getViewHolder(View view) {
        if (getType() == TYPE_SELECTED){
            return new BaseLessonViewHolder(view);
        }
        return new ContentViewHolder(view);
    }
    public LessonModel getLesson() {
        return this.lesson;
    }

    public LessonActionListener getListener() {
        return listener;
    }

    protected class ContentViewHolder extends FastAdapter.ViewHolder {
        @BindView(R.id.civ_lang_1)
        CircleImageView civLang1;
        @BindView(R.id.civ_lang_2)
        CircleImageView civLang2;
        @BindView(R.id.iv_lesson_image)
        ImageView ivLessonImage;
        @BindView(R.id.tv_flashcards_count)
        TextView tvFlashcardsCount;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ib_more)
        ImageButton ibMore;

        /**
         * Rebuilt on every bind when the item has a listener; both onMoreClick and clearListener
         * read it.
         */
        private PopupMenu popupMenu;

        public ContentViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row's view hierarchy; every bind step reads
            // them, so this must run in the constructor.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindView(IItem unifiedItem, List payloads) {
            bindPayloads((ExistingLessonItem) unifiedItem, payloads);
        }

        @Override
        public void unbindView(IItem unifiedItem) {
            clearListener((ExistingLessonItem) unifiedItem);
        }

        public void bindPayloads(ExistingLessonItem unifiedItem, List<Object> payloads) {
            tvName.setText(unifiedItem.getLesson().getShortName());
            // Both language codes are resolved to image models so their circle images can be
            // loaded into the two flag views below.
            ImageSizesModel qLang = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(unifiedItem.getLesson().getqLang());
            ImageSizesModel aLang = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(unifiedItem.getLesson().getaLang());

            // The count is both the plural selector and the format argument, so the resource picks
            // the grammatical form and inserts the number: a count of 5 selects the form for 5 and
            // shows 5.
            tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.fiszek_w, unifiedItem.getLesson().getFlashcardsCount(), unifiedItem.getLesson().getFlashcardsCount()));

            Picasso.get().load(unifiedItem.getLesson().getImage())
                    .placeholder(R.drawable.app_logo)
                    .into(ivLessonImage);

            Picasso.get().load(qLang.getCircleImage32())
                    .placeholder(R.drawable.app_logo)
                    .into(civLang1);

            Picasso.get().load(aLang.getCircleImage32())
                    .placeholder(R.drawable.app_logo)
                    .into(civLang2);

            // A fresh PopupMenu is built on each bind so its click lambda captures the item now
            // shown, not one from an earlier bind of this recycled holder.
            if (unifiedItem.getListener() != null) {
                popupMenu = new PopupMenu(itemView.getContext(), ibMore);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.menu_existing_lesson, menu);
                popupMenu.setOnMenuItemClickListener(item -> handleMenuItem(unifiedItem, item));
            }
        }

        public void clearListener(ExistingLessonItem unifiedItem) {
            popupMenu.setOnMenuItemClickListener(null);
        }

        /**
         * Maps the chosen menu id to the matching listener call; returning true marks every click
         * as handled, including ids that match none of the three branches.
         */
        private boolean handleMenuItem(ExistingLessonItem unifiedItem, MenuItem menuItem) {
            int i = menuItem.getItemId();

            if (i == R.id.menu_item_study) {
                unifiedItem.getListener().onStudyLesson(unifiedItem.getLesson());
            } else if (i == R.id.menu_item_edit) {
                unifiedItem.getListener().onEditLesson(unifiedItem.getLesson());
            } else if (i == R.id.menu_item_delete) {
                unifiedItem.getListener().onDeleteLesson(unifiedItem.getLesson());
            }

            return true;
        }

        @OnClick(R.id.ib_more)
        public void onMoreClick() {
            popupMenu.show();
        }
    }

    // Pusta klasa dla layoutu elementu typu TYPE_SELECTED
    protected class BaseLessonViewHolder extends FastAdapter.ViewHolder {

        public BaseLessonViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(IItem unifiedItem, List payloads) {
            bindPayloads((ExistingLessonItem) unifiedItem, payloads);
        }

        @Override
        public void unbindView(IItem unifiedItem) {
            bind((ExistingLessonItem) unifiedItem);
        }
        public void bindPayloads(ExistingLessonItem unifiedItem, List<Object> payloads){};
        public void bind(ExistingLessonItem unifiedItem){};
    }

    public interface LessonActionListener {
        void onStudyLesson(LessonModel lesson);

        void onEditLesson(LessonModel lesson);

        void onDeleteLesson(LessonModel lesson);
    }
}
