// Stand-in for the Facebook share dialog (not served here): there is no Facebook app or account here, so it can't be shown.
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is always false in this stub, unlike the SDK, which checks whether a native or web
     * dialog can show the content.
     */
    public boolean canShow(ShareContent content) {
        return false;
    }

    /**
     * Nothing can show the dialog here, so nothing happens.
     */
    public void show(ShareContent content, Mode mode) {
    }

    public enum Mode {
        AUTOMATIC,
        NATIVE,
        WEB,
        FEED
    }
}
