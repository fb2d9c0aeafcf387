/*
 * Displays image search results in a two-column grid and hands the chosen image back to the
 * calling activity. The two text and language pairs travel from the fragment arguments into the
 * presenter, which runs the search and calls back into the view for results, loading state and
 * errors. The search box in the options menu sends submitted queries to the presenter, and tapping
 * the search icon asks the presenter to refill the box with its current query.
 */
package pl.milerio.view.flashcards.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.BaseFragment;

import recycler.BaseRecyclerAdapter;

import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;

public class ImagesGalleryFragment extends BaseFragment<ImagesGalleryPresenter> implements ImagesGalleryView, SearchView.OnQueryTextListener {

    @BindView(R.id.pb_fragment_images_gallery_loading)
    ProgressBar pbLoading;

    @BindView(R.id.rv_fragment_images_gallery_images)
    RecyclerView rvImages;

    @BindView(R.id.tv_fragment_images_gallery_images_empty)
    TextView tvImagesEmpty;

    private ImagesAdapter adapter;
    private SearchView searchView;

    private void initRecycler() {
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 2));

        adapter = new ImagesAdapter(getContext());
        adapter.setSelectionCallback(new BaseRecyclerAdapter.SelectionCallback() {
            // Returns the picked image's URL under the IMAGE_URL extra with RESULT_OK and closes
            // the screen, so the caller receives it in its activity result.
            public void selectImage(final ImageModel image, final View view, final int position) {
                final Intent intent = new Intent();
                intent.putExtra("IMAGE_URL", image.getImage());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onItemSelected(final Object item, final View view, final int position) {
                selectImage((ImageModel) item, view, position);
            }
        });

        rvImages.setAdapter(adapter);
    }

    /**
     * Runs when the collapsed search icon is tapped; the presenter calls setQuery only if its
     * pager already holds a query.
     */
    private void onSearchClick(View view) {
        getPresenter().showCurrentQuery();
    }

    /**
     * These argument keys must match the ones createPresenter reads.
     */
    public static Fragment newInstance(String text, String language, String text2, String language2) {
        final Bundle args = new Bundle();
        args.putString("PARAM_TEXT", text);
        args.putString("PARAM_LANGUAGE", language);
        args.putString("PARAM_TEXT_2", text2);
        args.putString("PARAM_LANGUAGE_2", language2);
        final Fragment fragment = new ImagesGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showError(Exception exception) {
        // Errors appear as a short toast whose text is derived from the exception.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean show) {
        pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_images_gallery;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Without this the options menu callbacks below are not called and no search box appears.
        setHasOptionsMenu(true);

        initRecycler();
    }

    @Override
    protected ImagesGalleryPresenter createPresenter() {
        // Reads the values stored by newInstance; a fragment created without those arguments gets
        // null from getArguments and fails here.
        final String text = getArguments().getString("PARAM_TEXT");
        final String language = getArguments().getString("PARAM_LANGUAGE");
        final String text2 = getArguments().getString("PARAM_TEXT_2");
        final String language2 = getArguments().getString("PARAM_LANGUAGE_2");
        return new ImagesGalleryPresenter(text, language, text2, language2, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_images_gallery, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem searchItem = menu.findItem(R.id.action_menu_fragment_images_gallery_search);
        // The search view is assigned only here, so setQuery relies on the menu having been
        // prepared before it is called.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(ImagesGalleryFragment.this);
        searchView.setOnSearchClickListener(this::onSearchClick);
        searchView.setQueryHint(getString(R.string.text_pictures));
        // Expanding the item opens the search box straight away instead of waiting for a tap.
        searchItem.expandActionView();
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning true marks the submit as handled, so the search view does not start its own
        // default search action.
        getPresenter().search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Typing alone never searches; only submitted queries reach the presenter.
        return false;
    }

    @Override
    public void showImages(final List images) {
        adapter.setItems(images);
        // An empty list shows the empty-state text in place of the grid.
        tvImagesEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setQuery(final String query) {
        searchView.setQuery(query, false);
    }
}
