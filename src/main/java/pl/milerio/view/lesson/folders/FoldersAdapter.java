/*
 * Lists folders as radio-button rows and remembers one selected row index. A click goes through
 * selectFolder, which passes the event to the base adapter, refreshes the previously selected row
 * and stores the new index. Binding checks only the row whose position equals that index. The
 * dialog reads the choice back through getSelectedFolder.
 */
package pl.milerio.view.lesson.folders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;

class FoldersAdapter extends BaseRecyclerAdapter {

    /**
     * -1 means no row is selected, and getSelectedFolder then returns null.
     */
    private int selectedPosition = -1;

    FoldersAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindFolder((FolderVH) holder, position);
    }

    @Override
    protected void onItemClick(View view, Object item, int position) {
        selectFolder(view, (FolderModel) item, position);
    }

    protected void bindFolder(FolderVH holder, int position) {
        FolderModel model = (FolderModel) getItem(position);
        // Only the row at selectedPosition is checked, so every other row is rebound as unchecked.
        holder.bindModel(model, position == selectedPosition);
    }

    public FolderModel getSelectedFolder() {
        return selectedPosition == -1 ? null : (FolderModel) getItem(selectedPosition);
    }

    @Override
    public FolderVH onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new FolderVH(inflate(2131558564, viewgroup));
    }

    protected void selectFolder(View view, FolderModel folderModel, int position) {
        super.onItemClick(view, folderModel, position);
        // Refresh the previously selected row so its radio button gets cleared
        if (selectedPosition != -1) {
            // The old index is handed to notifyItemChanged before it is overwritten. The rebind
            // runs later, sees the new index and so comes back unchecked.
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }


    static class FolderVH extends BaseViewHolder {

        @BindView(R.id.rbFolder)
        RadioButton rbFolder;

        FolderVH(View itemView) {
            super(itemView);
        }

        void bindModel(FolderModel folderModel, boolean isSelected) {
            rbFolder.setText(folderModel.getName());
            rbFolder.setChecked(isSelected);
        }
    }

}
