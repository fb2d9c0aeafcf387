/*
 * Assigns CustomWebViewFragment's WebView field from the inflated layout by id and clears it again
 * on unbind.
 */
package pl.milerio.view.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class CustomWebViewFragment_ViewBinding implements Unbinder {
  private CustomWebViewFragment target;

  @UiThread
  public CustomWebViewFragment_ViewBinding(CustomWebViewFragment target, View source) {
    this.target = target;

    // The WebView is required; a missing or wrongly typed view fails binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CustomWebViewFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
