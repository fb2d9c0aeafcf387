/*
 * Runs the language list screen in one of two modes, chosen by the multilanguage argument. In
 * single mode, a tap on a language or on the change-order row goes to the presenter, which calls
 * back showLanguage or showAddLanguage to return a result and finish. In multi mode, a tap opens a
 * grade popup or clears an existing grade. selectedItem and selectedPosition carry the tapped row
 * from the tap to the popup click. btNext then either asks the presenter to save or returns the
 * selected languages. The presenter delivers rows through showItems, and the search view filters
 * them through the adapter.
 */
package pl.milerio.view.language.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import org.parceler.Parcels;

import recycler.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.LastItemSpacingDecoration;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

public class LanguagesListFragment extends BaseFragment<LanguagesListPresenter>
        implements LanguagesListView, SearchView.OnQueryTextListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.clBase)
    ConstraintLayout clBase;

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.rvLanguages)
    RecyclerView rvLanguages;

    @BindView(R.id.btNext)
    Button btNext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PopupWindow languagePopup;
    /**
     * Set when a language is tapped in multilanguage mode and read by the grade listeners. Only
     * one pending selection is held at a time.
     */
    private LanguagesListAdapter.LanguageItemDto selectedItem;
    private int selectedPosition;
    /**
     * Preselected languages from the arguments, also handed to the presenter. When null, initViews
     * hides btNext in multilanguage mode.
     */
    private HashMap languagesExtra;
    private LanguagesListAdapter adapter;
    private boolean saveAfterSelect;
    private boolean multilanguage;

    /**
     * Inserts at index 0 of the list passed in, not a copy, when the order-button argument is
     * true.
     */
    private void addChangeOrderItem(final List<LanguagesListAdapter.ListItem> list) {

        boolean canChangeOrder = getArguments().getBoolean(LanguagesListActivity.ORDER_BUTTON_EXTRA);

        if (canChangeOrder) {
            list.add(0, new LanguagesListAdapter.ChangeItem());
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_languages_list;
    }



    private void setupRecyclerView() {

        rvLanguages.addItemDecoration(new LastItemSpacingDecoration((int) ViewUtils.dpToPx(65.0f, rvLanguages.getContext())));

        rvLanguages.setLayoutManager(new LinearLayoutManager(getContext()));

        this.adapter = new LanguagesListAdapter(getContext());

        // In multilanguage mode, taps either open the app store (when that flag is on) or toggle a
        // grade, and other row kinds are ignored. In single mode, taps go straight to the
        // presenter.
        this.adapter.setSelectionCallback(new BaseRecyclerAdapter.SelectionCallback() {
            @Override
            public void onItemSelected(final Object item, final View view, final int pos) {
                LanguagesListAdapter.ListItem listItem = (LanguagesListAdapter.ListItem)item;

                if (multilanguage) {

                    if (FeatureFlags.isStoreRedirectEnabled()) {
                        AppStoreLauncher.openAppStore(getContext());

                    } else {
                        if (listItem instanceof LanguagesListAdapter.LanguageItemDto) {
                            LanguagesListAdapter.LanguageItemDto languageItemDto = (LanguagesListAdapter.LanguageItemDto)listItem;
                            selectedItem = languageItemDto;
                            // An unmarked language asks for a grade through the popup. A marked
                            // one drops its mark and grade locally, refreshes its row and tells
                            // the presenter.
                            if (!selectedItem.isMarked()) {
                                showGradePopup(view);
                            } else {
                                selectedItem.setMarked(false);
                                selectedItem.setGrade(null);
                                // The position comes from the tag that the adapter's
                                // bindViewHolder set on the row view.
                                adapter.notifyItemChanged(((Integer)view.getTag()).intValue());
                                getPresenter().clearGrade(languageItemDto);
                            }
                        }
                    }

                } else {
                    if (listItem instanceof LanguagesListAdapter.LanguageItemDto) {
                        getPresenter().onLanguageClick(((LanguagesListAdapter.LanguageItemDto) listItem).getLanguage());
                    } else if (listItem instanceof LanguagesListAdapter.ChangeItem) {
                        getPresenter().onChangeOrderClick();
                    }
                }

            }

        });
        rvLanguages.setAdapter(this.adapter);
    }

    @Override
    protected LanguagesListPresenter createPresenter() {
        // initViews later reads languagesExtra to choose btNext's visibility, and this is the only
        // place it is assigned.
        languagesExtra = (HashMap)getArguments().getSerializable(LanguagesListActivity.LANGUAGES_EXTRA);
        return new LanguagesListPresenter(getContext(), this, languagesExtra);
    }

    public static LanguagesListFragment newInstance(boolean showChangeOrderButton, boolean isMultilanguage, boolean saveAfterSelect, HashMap selectedLanguages) {
        LanguagesListFragment fragment = new LanguagesListFragment();
        Bundle bundle = new Bundle();
        // Arguments reuse the activity's extra keys, so every later getArguments lookup uses the
        // same constants.
        bundle.putBoolean(LanguagesListActivity.ORDER_BUTTON_EXTRA, showChangeOrderButton);
        bundle.putBoolean(LanguagesListActivity.MULTILANGUAGE_EXTRA, isMultilanguage);
        bundle.putBoolean(LanguagesListActivity.SAVE_AFTER_SELECT_EXTRA, saveAfterSelect);

        bundle.putSerializable(LanguagesListActivity.LANGUAGES_EXTRA, selectedLanguages);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showGradePopup(View view) {
        // Remembered so that gradeClickListener refreshes this row after a grade is picked.
        selectedPosition = ((Integer)view.getTag()).intValue();

        final PopupWindow popup;
        LayoutInflater layoutInflater
                = (LayoutInflater)getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_grades, null);

        // The three grade views share one listener. Each view's tag must be a label that
        // LanguageGrade.fromLabel accepts.
        popupView.findViewById(R.id.morskie_oko).setOnClickListener(gradeClickListener);
        popupView.findViewById(R.id.czarny_staw).setOnClickListener(gradeClickListener);
        popupView.findViewById(R.id.przelecz_hales).setOnClickListener(gradeClickListener);

        // The popup is full width and 210 dp tall, converted to pixels. The final true makes it
        // focusable, so it takes input focus while shown.
        popup = new PopupWindow(popupView, ConstraintLayout.LayoutParams.MATCH_PARENT,  (int)ViewUtils.dpToPx(210.0f, getContext()), true);

        languagePopup = popup;
        languagePopup.showAsDropDown(view, 0, 0, Gravity.BOTTOM | Gravity.END);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        btNext.setEnabled(enabled);
        // A disabled button is also dimmed to 60% opacity, and an enabled one is restored to full.
        if (enabled) {
            btNext.setAlpha(1.0f);
        } else {
            btNext.setAlpha(0.6f);
        }
    }

    @Override
    public void showLanguage(LanguageModel language) {
        Intent returnIntent = new Intent();
        // The language is wrapped with Parceler under LANGUAGE_KEY, so the caller must unwrap it
        // with Parcels.unwrap.
        returnIntent.putExtra("LANGUAGE_KEY", Parcels.wrap(language));
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void showAddLanguage() {
        Intent returnIntent = new Intent();

        // Only a boolean flag is returned here, with no language data.
        returnIntent.putExtra("SWAP_LANGUAGES_KEY", true);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }


    @Override
    public void showError(Exception e) {
        Context context = getContext();
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, context), 0);
    }



    @OnClick(R.id.btNext)
    public void btNextOnClick() {
        // With saveAfterSelect, the presenter handles saving and any follow-up. Without it, the
        // presenter's selected languages go back under LANGUAGES_KEY and the screen closes at
        // once.
        if(saveAfterSelect) {
            getPresenter().onNextClick();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LANGUAGES_KEY", Parcels.wrap(getPresenter().getSelectedLanguages()));
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(clBase, toolbar);
        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        multilanguage = getArguments().getBoolean(LanguagesListActivity.MULTILANGUAGE_EXTRA);
        saveAfterSelect = getArguments().getBoolean(LanguagesListActivity.SAVE_AFTER_SELECT_EXTRA);

        // In multilanguage mode, btNext starts visible only when preselected languages were
        // passed. In single mode, it keeps whatever visibility the layout gives it.
        if(multilanguage) {
            if (languagesExtra != null) {
                btNext.setVisibility(View.VISIBLE);
            } else {
                btNext.setVisibility(View.GONE);
            }
        }

        // Without this, the menu callbacks below would not run and the search view would get no
        // listener.
        setHasOptionsMenu(true);
        setupRecyclerView();
    }

    @Override
    public void showItems(List list) {
        // The change-order row is inserted before the list reaches the adapter. It becomes
        // position 0 and every language moves down by one.
        addChangeOrderItem(list);
        this.adapter.setItems(list);
    }

    private final View.OnClickListener gradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's tag is the grade label, which fromLabel turns into a
            // LanguageGrade.
            String gradeName = (String)v.getTag();

            LanguagesGridAdapter.LanguageGrade grade = LanguagesGridAdapter.LanguageGrade.fromLabel(gradeName);

            selectedItem.setMarked(true);
            selectedItem.setGrade(grade);
            adapter.notifyItemChanged(selectedPosition);
            getPresenter().updateGrade(selectedItem);
            languagePopup.dismiss();
            // btNext appears as soon as the presenter reports any marked language, for example
            // right after the first grade is picked.
            btNext.setVisibility(getPresenter().getMarkedLanguages().isEmpty() ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The same grade assignment as gradeClickListener, but keyed by menu item id through
        // fromResId. It neither dismisses the popup nor updates btNext.
        LanguagesGridAdapter.LanguageGrade grade = LanguagesGridAdapter.LanguageGrade.fromResId(item.getItemId());

        selectedItem.setMarked(true);
        selectedItem.setGrade(grade);
        adapter.notifyItemChanged(selectedPosition);
        getPresenter().updateGrade(selectedItem);

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The listener is attached to the search action view each time the menu is prepared.
        SearchView searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(this);
    }
    @Override
    public boolean onQueryTextChange(String query) {
        // The list is filtered on every text change. Submit returns false, so the search view
        // keeps its default handling.
        this.adapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return false; }

}
