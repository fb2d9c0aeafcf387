/*
 * Loads a URL in a WebView, by POST when post data is given and by GET otherwise, and watches page
 * loads to report payment outcomes. When a success path on one of two hosts starts loading, the
 * host activity's result is set to RESULT_OK, in one case with the last path segment as a session
 * id extra. Downloads are handed to an ACTION_VIEW intent, and page completion hides the progress
 * indicator.
 */
package pl.milerio.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import butterknife.BindView;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;

public class CustomWebViewFragment extends BaseFragment implements DownloadListener {

    /**
     * Extra key under which the session id is placed in the activity's result intent.
     */
    public static String PAYU_SESSION_ID_EXTRA = "KEY_EXTRA_PAYU_SESSION_ID";

    @BindView(R.id.webView)
    WebView webView;
    private static final String TAG = "CustomWebViewFragment";

    static String getLogTag() {
        return TAG;
    }

    private static boolean isPage(Uri uri, String host, String pathPrefix) {
        String uriHost = uri.getHost();
        String path = uri.getPath();
        if (uriHost == null || path == null) {
            return false;
        }
        uriHost = uriHost.toLowerCase(Locale.ROOT);
        return (uriHost.equals(host) || uriHost.endsWith("." + host)) && path.startsWith(pathPrefix);
    }


    public static Fragment newInstance(String url, String postData) {
        Fragment fragment = new CustomWebViewFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_URL", url);
        args.putString("EXTRA_POST_DATA", postData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 2131558573;
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page can finish after the fragment has left its activity, so progress is
                // hidden only while an activity exists and is not destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    hideProgress();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checking in onPageStarted sets the result as soon as navigation to a success
                // page begins.
                super.onPageStarted(view, url, favicon);
                Log.v(CustomWebViewFragment.getLogTag(),"onPageStarted:" + url);

                // A payment success page reports the result back to the calling activity
                Uri uri = Uri.parse(url);
                if (isPage(uri, "flashcard-site.example", "/payment/payUTransaction/success")) {
                    // For a path ending in /success/abc123 the session id is abc123; with no
                    // further segment it would be success itself.
                    String sessionId = uri.getLastPathSegment();
                    Intent result = new Intent();
                    result.putExtra(PAYU_SESSION_ID_EXTRA, sessionId);
                    try {
                        // If the activity is gone, the exception is logged and no result is set.
                        CustomWebViewFragment.this.getActivity().setResult(Activity.RESULT_OK, result);
                    } catch (NullPointerException e) {
                        AnalyticsTracker.logException(e);
                    }
                } else if (isPage(uri, "language-site.example", "/payment/payPal/success")) {
                    try {
                        // This branch sets RESULT_OK without any result data.
                        CustomWebViewFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    } catch (NullPointerException e) {
                        AnalyticsTracker.logException(e);
                    }
                }
            }

        };

        webView.setWebViewClient(webViewClient);
        String postData = getArguments().getString("EXTRA_POST_DATA");
        String url = getArguments().getString("EXTRA_URL");
        // With post data, the bytes (platform default charset, UTF-8 on Android) are sent as a
        // POST body; otherwise the URL is loaded with a plain GET.
        if (postData != null) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(getArguments().getString("EXTRA_URL"));
        }
        webView.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download is not handled inside the WebView; its URL goes to whatever app handles
        // ACTION_VIEW, and the other download details are ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
