// Stand-in for Firebase Dynamic Links' ShortDynamicLink (Dynamic Links need Google Play services and a Firebase project): a built short link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The short link and its preview (flowchart) link.
 */
public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
