// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (Dynamic Links need Google Play services and a Firebase project): the deep link an app was opened with.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link carried by the dynamic link that opened the app.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
