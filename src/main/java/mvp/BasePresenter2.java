/*
 * Every hook has an empty body, so a subclass overrides only the ones it needs and calling super
 * from an override is a no-op.
 */
package mvp;

import android.os.Bundle;

/**
 * Root of the presenters; it keeps no view (BasePresenter adds one). BaseFragment calls these
 * hooks from its own lifecycle: onRestoreInstanceState, onCreate and onViewCreated once the view
 * exists, onStart on every start, then onResume, onPause, onStop, onSaveInstanceState,
 * onDestroyView and onDestroy.
 */
public abstract class BasePresenter2 {

    public void onCreate(Bundle savedInstanceState) { }

    public void onViewCreated(Bundle savedInstanceState) { }

    public void onRestoreInstanceState(Bundle savedInstanceState) { }

    /**
     * Unlike onResume, onStart receives the saved state Bundle.
     */
    public void onStart(Bundle savedInstanceState) { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    /**
     * Receives the Bundle to write into, not the restored one.
     */
    public void onSaveInstanceState(Bundle outState) { }

    public void onDestroyView() { }

    public void onDestroy() { }
}
