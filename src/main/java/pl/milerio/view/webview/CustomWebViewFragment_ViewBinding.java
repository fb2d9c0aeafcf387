package pl.milerio.view.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import pl.milerio.R;

public class CustomWebViewFragment_ViewBinding implements Unbinder {
  private CustomWebViewFragment target;

  @UiThread
  public CustomWebViewFragment_ViewBinding(CustomWebViewFragment target, View source) {
    this.target = target;

    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CustomWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
