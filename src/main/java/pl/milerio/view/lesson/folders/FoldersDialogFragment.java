/*
 * Shows a cancellable alert dialog that lists folders under a progress bar and forwards the user's
 * choice to its presenter. onCreateDialog inflates and binds the content view, builds the buttons
 * and sets up the list, and only then starts the presenter. The presenter then calls back into
 * showItems, showLoading, showError and closeDialog. The positive button reads the adapter's
 * selection, which is null when no row was picked.
 */
package pl.milerio.view.lesson.folders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.BaseDialogFragment;

import recycler.DividerDecoration;

import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;

public class FoldersDialogFragment extends BaseDialogFragment<FoldersPresenter> implements FoldersView {

    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.rvFolders)
    RecyclerView rvFolders;

    /**
     * Created in setupRecyclerView, so it is null until onCreateDialog has run.
     */
    private FoldersAdapter adapter;

    private void setupRecyclerView() {
        rvFolders.addItemDecoration(new DividerDecoration(getContext()));
        rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FoldersAdapter(getContext());
        rvFolders.setAdapter(adapter);
    }

    @Override
    protected FoldersPresenter createPresenter() {
        return new FoldersPresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(2131558533, null);
        // Binding must happen before setupRecyclerView, which uses rvFolders.
        ButterKnife.bind(this, view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(2131951695);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton(2131952499, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Null when no row was chosen; the presenter then only closes the dialog.
                FolderModel folder = adapter.getSelectedFolder();
                getPresenter().onFolderSelected(folder);
            }
        });
        // Cancel does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton(2131951803, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        setupRecyclerView();
        // The adapter has to exist before the presenter starts, because the presenter's success
        // callback ends in showItems, which writes into the adapter.
        getPresenter().onCreate(savedInstanceState);

        return builder.create();
    }

    @Override
    public void showItems(List items) {
        // The list arrives with the all-folders entry already at index 0.
        adapter.setItems(items);
    }

    @Override
    public void showError(Exception exception) {
        MessageUtils.showActivityToastAsync(getActivity(),
                ErrorMessages.getDefaultErrorMessage(exception, getContext()),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }
}
