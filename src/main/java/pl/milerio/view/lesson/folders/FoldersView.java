/*
 * Callbacks the folder presenter uses to drive the picker dialog, plus string and target-fragment
 * lookups.
 */
package pl.milerio.view.lesson.folders;

import androidx.fragment.app.Fragment;

import java.util.List;

import mvp.BaseView;

interface FoldersView extends BaseView {

    void closeDialog();

    void showItems(List items);

    String getString(int resId);

    Fragment getTargetFragment();
}
