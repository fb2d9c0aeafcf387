/*
 * Base for dialog fragments that build their AlertDialog in onCreateDialog from overridable hooks.
 * A subclass returns nonzero resource ids to get a title or a layout, fills the view in initView
 * and adds buttons in configureDialog. The presenter is made lazily on the first getPresenter.
 * ButterKnife bindings are released in onDestroyView and the presenter in onDestroy.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import mvp.BasePresenter2;

/**
 * Builds an AlertDialog from the hooks: the title, the layout (inflated into rootView,
 * bound, then passed to initView) and configureDialog for the buttons. P is the presenter made by
 * createPresenter (null when a subclass has none); the subclass starts it, this class sends it
 * onDestroy.
 */
public abstract class BaseDialogFragment<P> extends DialogFragment {

    /**
     * Null until onCreateDialog inflates a layout, and it stays null when getLayoutResId returns
     * 0.
     */
    protected View rootView;

    /**
     * Set only when a layout was bound; onDestroyView unbinds it and clears it, so a second call
     * does nothing.
     */
    private Unbinder unbinder;
    private P presenter;

    /**
     * 0 means no custom view, and onCreateDialog then skips inflation, binding and initView.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 0 leaves the dialog without a title.
     */
    public int getTitleResId() {
        return 0;
    }

    public void configureDialog(AlertDialog.Builder builder) { }

    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) { }

    protected P createPresenter() {
        return null;
    }

    /**
     * Creates the presenter on the first call and caches it; if createPresenter returns null, it
     * is asked again on the next call.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        if (getTitleResId() != 0) {
            builder.setTitle(getTitleResId());
        }

        if (getLayoutResId() != 0) {
            LayoutInflater inflater = LayoutInflater.from(builder.getContext());
            // No parent: the dialog supplies its own container.
            rootView = inflater.inflate(getLayoutResId(), null);
            // Bound before initView, which uses the fields.
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView, inflater, savedInstanceState);
            builder.setView(rootView);
        }

        // Runs last, after the title and view are set, so a subclass can still change either on
        // the builder.
        configureDialog(builder);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only a presenter that extends BasePresenter2 gets onDestroy, and it gets it before the
        // fragment's own teardown; a null presenter fails the instanceof check and is skipped.
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2) presenter).onDestroy();
        }
        super.onDestroy();
    }
}
