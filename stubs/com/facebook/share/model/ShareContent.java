// Stand-in for Facebook sharing (not served here): content to share.
package com.facebook.share.model;

public abstract class ShareContent {
}
