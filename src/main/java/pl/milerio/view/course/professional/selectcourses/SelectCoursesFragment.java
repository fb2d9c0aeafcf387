/*
 * Shows selectable courses grouped per language code and sends the user's selection to
 * SelectCoursesPresenter. In showCourses, the presenter groups the courses and sorts the codes.
 * Each language then adds a header item with counts and an icon, followed by its restricted
 * courses, and the list goes to SelectCoursesAdapter. Header taps expand or collapse groups,
 * course taps open the detail screen, and the confirm button passes the ticked courses to
 * saveSelectedCourses.
 */
package pl.milerio.view.course.professional.selectcourses;

import courseitems.AdapterItem;
import courseitems.CourseItem;
import courseitems.FolderItem;
import courseitems.MoreHeaderItem;

import pl.milerio.view.course.professional.selectcourses.SelectCoursesView;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dialogs.DialogFactory;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;

public class SelectCoursesFragment extends BaseFragment<SelectCoursesPresenter> implements SelectCoursesView, BaseRecyclerAdapter.SelectionCallback<AdapterItem> {

    @BindView(R.id.rvCourses)
    RecyclerView rvCourses;

    @BindView(R.id.btnConfirmCourses)
    Button btnConfirmCourses;

    @BindView(R.id.tvCourseToSelectCount)
    TextView tvCourseToSelectCount;

    private SelectCoursesAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_courses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.just_courses));
        rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectCoursesAdapter(getActivity());
        adapter.setSelectionCallback(this);
        rvCourses.setAdapter(adapter);
    }

    @Override
    protected SelectCoursesPresenter createPresenter() {
        return new SelectCoursesPresenter(this);
    }

    @OnClick(R.id.btnConfirmCourses)
    public void onConfirmBtnClick() {
        // Passes the adapter's own selection list, so the presenter sees exactly the courses
        // ticked at this moment.
        getPresenter().saveSelectedCourses(adapter.getSelectedCourses());
    }

    @Override
    public void showCourses(List selectedCourses, List languages) {
        List<AdapterItem> items = new ArrayList<>();
        HashMap<String, List<CourseModel>> items2 = getPresenter().groupByLearnLanguage(selectedCourses, languages);
        List<String> languageCodes;
        // Fixes the order in which language groups appear; each code is then used as a key into
        // items2.
        languageCodes = getPresenter().sortLanguages(items2, languages);
        LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();

        for(String item : languageCodes) {
            String learnLanguage;
            int isSameLanguage;
            int selected;
            int unSelected;
            selected = isSameLanguage = unSelected = 0;
            // The user's premium language is compared with each course's native language below.
            learnLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();

            for(CourseModel courseModel : items2.get(item)) {
                // This is reassigned for every course, so it only describes the current course,
                // not the group.
                isSameLanguage =  courseModel.getLearnLang().equals(item) &&
                        courseModel.getNativeLang().equals(item) ? 1 : 0;
                boolean hasNativeLang = courseModel.getNativeLang().equals(learnLanguage);

                // A course counts as selected when both its learn and native language equal the
                // group code, or when its native language equals the premium language. Example: in
                // group en with premium language pl, learn en and native en is selected, native pl
                // is selected, and native de is unselected.
                if(isSameLanguage == 0 && !hasNativeLang) {
                    unSelected++;
                } else {
                    selected++;
                }
            }

            // The header is added before its courses so it heads them. It carries the two counts
            // and the language's circle image from LanguagesAssistant.
            items.add(new FolderItem(item, selected, unSelected, languagesAssistant.findLanguageByCode(item).getCircleImage128()));
            for(CourseModel courseModel : items2.get(item)) {
                // Only restricted courses get rows; the others still count in the header totals
                // above.
                if(courseModel.isRestricted()) {
                    items.add(new CourseItem(courseModel));
                }
            }
        }

        // The languages list is passed as the expanded headers before setItems hands over the new
        // items.
        adapter.setExpandedHeaders(languages);
        adapter.setItems(items);
    }

    @Override
    public void showCoursesToSelectCount(int count) {
        // count chooses the plural form and also fills the number into the text.
        tvCourseToSelectCount.setText(getResources().getQuantityString(R.plurals.just_course_to_select, count, count));
    }

    // Item type 0 is a course, 1 a language header, 2 a "more" header
    @Override
    public void onItemSelected(AdapterItem item, View view, int position) {
        if(item.getType() == 0) {
            ProfessionalCourseDetailActivity.IntentBuilder builder = new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), ((CourseItem) item).getCourse().getId(), true);
            startActivity(builder);
        } else if(item.getType() == 1) {
            // Language headers and more headers toggle their expanded state in the adapter, keyed
            // by language code.
            adapter.toggleHeaderExpanded(((FolderItem) item).getLanguageCode(), null);
        } else if(item.getType() == 2) {
            adapter.toggleMoreExpanded(((MoreHeaderItem) item).getLanguageCode(), null);
        }
    }

    @Override
    public void finishScreen() {
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        // The dialog is created once and then reused with only its message reset, so repeated
        // calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = DialogFactory.progressDialogFromMessageId(R.string.just_txt_loading, false, getContext());
        } else {
            progressDialog.setMessage(getString(R.string.just_txt_loading));
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress running before any showProgress created the dialog.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        MessageUtils.showActivityToastAsync(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showCoursesSavedMessage(int count) {
        MessageUtils.showActivityToastAsync(getActivity(), getResources().getQuantityString(R.plurals.just_course_toast_success, count, count), Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // Pending course requests are cancelled before the fragment's own teardown runs.
        getPresenter().cancelCourseRequests();
        super.onDestroy();
    }
}
