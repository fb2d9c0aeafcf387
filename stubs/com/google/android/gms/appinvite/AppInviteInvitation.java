// Stand-in for App Invites (not served here): the invitation goes out through the system share sheet.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class AppInviteInvitation {

    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {
        private static final String LINK_PLACEHOLDER = "%%APPINVITE_LINK_PLACEHOLDER%%";

        private final CharSequence title;
        private CharSequence message;
        private String emailSubject;
        private String emailHtmlContent;
        private Uri deepLink;

        public IntentBuilder(@NonNull CharSequence title) {
            this.title = title;
        }

        @NonNull
        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @NonNull
        public IntentBuilder setEmailSubject(String emailSubject) {
            this.emailSubject = emailSubject;
            return this;
        }

        @NonNull
        public IntentBuilder setEmailHtmlContent(String emailHtmlContent) {
            this.emailHtmlContent = emailHtmlContent;
            return this;
        }

        @NonNull
        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        /**
         * A send intent with the message and the deep link, the subject and the HTML body (its
         * link placeholder replaced by the deep link), inside a chooser with the title.
         */
        @NonNull
        public Intent build() {
            // Unlike App Invites, whose intent opens its own invitation screen, this opens a share
            // chooser; without a deep link the link text is empty.
            String link = deepLink != null ? deepLink.toString() : "";
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, (message != null ? message + "\n" : "") + link);
            if (emailSubject != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            }
            if (emailHtmlContent != null) {
                send.putExtra(Intent.EXTRA_HTML_TEXT, emailHtmlContent.replace(LINK_PLACEHOLDER, link));
            }
            return Intent.createChooser(send, title);
        }
    }
}
