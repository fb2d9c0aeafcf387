// Stand-in for AdMob response info (not served here): no ad network answers here, so none is ever made.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
