/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife, builds an optional
 * presenter and relays the fragment lifecycle to it. A BasePresenter2 receives
 * onRestoreInstanceState and onCreate once, at its first onViewCreated. Start, resume, pause,
 * stop, save, destroy-view and destroy calls reach it only after that, which createdPresenter
 * enforces. It also offers helpers for the keyboard, a reusable progress dialog and a generic
 * error toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dialogs.DialogFactory;

import mvp.BasePresenter2;

import pl.milerio.R;

/**
 * P is the presenter made by createPresenter (null when a subclass has none). A presenter that
 * extends BasePresenter2 follows this fragment's lifecycle: it is restored and created once the
 * view exists, started on every start, and destroyed with the fragment.
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * Created on the first showProgress and kept for reuse; hideProgress dismisses it without
     * dropping it.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    private P presenter;
    /**
     * Set once the presenter has been sent onCreate and never cleared, so a rebuilt view does not
     * create it again.
     */
    private boolean presenterCreated;
    /**
     * Bundle from onCreate, kept so onStart can hand it to the presenter on every start, not just
     * the first.
     */
    private Bundle savedState;

    protected P createPresenter() {
        return null;
    }

    /**
     * The presenter is made on first use, so it is there even before onCreate.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    /**
     * The presenter once onCreate has been sent to it, or null.
     */
    private BasePresenter2 createdPresenter() {
        return presenterCreated && presenter instanceof BasePresenter2 ? (BasePresenter2) presenter : null;
    }

    public void hideKeyboard() {
        // Assumes the fragment is attached; with no focused view there is no window token to hide
        // the keyboard from.
        View view = getActivity().getCurrentFocus();

        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public abstract int getLayoutResId();

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    public void showProgress(int msgId) {
        // The first call fixes the dialog as not cancelable; later calls only swap the message
        // text before showing it again.
        if (progressDialog == null) {
            progressDialog = DialogFactory.progressDialogFromMessageId(msgId, false, getContext());
        } else {
            progressDialog.setMessage(getString(msgId));
        }

        progressDialog.show();
    }

    public void showError() {
        // A detached fragment has no context, so the toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.general_error, Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean useOptionsMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // A subclass returns false from useOptionsMenu to keep this fragment out of the options
        // menu callbacks.
        setHasOptionsMenu(useOptionsMenu());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPresenter() instanceof BasePresenter2) {
            BasePresenter2 p = (BasePresenter2) getPresenter();
            // Created once per presenter; a view rebuilt from the back stack only gets
            // onViewCreated again.
            if (!presenterCreated) {
                presenterCreated = true;
                // State is restored before onCreate so the presenter starts from saved values.
                p.onRestoreInstanceState(savedInstanceState);
                p.onCreate(savedInstanceState);
            }
            p.onViewCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onStart(savedState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onResume();
        }
    }

    @Override
    public void onPause() {
        // Teardown callbacks reach the presenter before super, while setup callbacks such as
        // onStart and onResume reach it after super.
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            // The presenter writes its state into the same outState the fragment saves, and reads
            // it back in onRestoreInstanceState.
            p.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        unbinder = ButterKnife.bind(this, view);
        // createPresenter fills fields that initViews reads, so the presenter is made first.
        getPresenter();
        initViews(view, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        BasePresenter2 p = createdPresenter();
        if (p != null) {
            p.onDestroyView();
        }
        super.onDestroyView();
        // Unbinding after super clears the view references set up in onCreateView; the next
        // onCreateView binds afresh.
        unbinder.unbind();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
