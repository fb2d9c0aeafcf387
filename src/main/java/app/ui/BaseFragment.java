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

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dialogs.DialogFactory;

public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    public void hideKeyboard() {
        // Requires an attached fragment, because getActivity() returns null once it is detached.
        View view = getActivity().getCurrentFocus();

        // With no focused view there is no window token to hide the keyboard from.
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public abstract int getLayoutResId();

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    public void showProgress(int msgId) {
        // One dialog per fragment is created lazily and reused; later calls only replace its
        // message.
        if (progressDialog == null) {
            progressDialog = DialogFactory.progressDialogFromMessageId(msgId, false, getContext());
        } else {
            progressDialog.setMessage(getString(msgId));
        }

        progressDialog.show();
    }

    protected boolean useOptionsMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt out of the options menu by overriding useOptionsMenu.
        setHasOptionsMenu(useOptionsMenu());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutResId(), container, false);

        // The Unbinder is kept so onDestroyView can release the bound views; initViews runs after
        // binding so the fields are set.
        unbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView ran; otherwise unbinder is null.
        unbinder.unbind();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
