/*
 * Fragment that lists what's-new entries in a vertical RecyclerView. The presenter from
 * createPresenter delivers models to showItems. showItems turns each model into one header row
 * followed by one row per text, then installs a new adapter. initViews sets the layout manager
 * that the list needs before it can show rows.
 */
package pl.milerio.view.whats_new;

import whatsnew.WhatsNewPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.BaseFragment;

import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.WhatsNewModel;
import pl.milerio.utils.AnalyticsTracker;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;

import whatsnew.ItemsView;

public class WhatsNewFragment extends BaseFragment<WhatsNewPresenter> implements ItemsView {

    @BindView(R.id.rv_organisations)
    RecyclerView rvWhatsNew;

    public WhatsNewFragment() {
    }

    @Override
    protected WhatsNewPresenter createPresenter() {
        return new WhatsNewPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_whats_new;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setupRecyclerView();
        AnalyticsTracker.trackScreenView("What's New");
    }

    private void setupRecyclerView() {
        rvWhatsNew.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that changes to its content never resize the view itself.
        rvWhatsNew.setHasFixedSize(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showItems(List items) {

        // A new adapter is built on each call, so each delivery replaces the whole list instead of
        // adding to it.
        FastItemAdapter itemAdapter = new FastItemAdapter();

        List newsList = (List<WhatsNewModel>) items;

        for (Object n : newsList) {
            WhatsNewModel news = (WhatsNewModel) n;
            // Example: a model with two texts gives three rows, a header with version and
            // timestamp, then two cells.
            itemAdapter.add(new WhatsNewItem(news.getVersion(), news.getTimestamp(), true));

            for (String text : news.getTexts()) {

                itemAdapter.add(new WhatsNewItem(text, false));
            }
        }

        rvWhatsNew.setAdapter(itemAdapter);
    }
}
