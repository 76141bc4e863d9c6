// Stand-in for Firebase's InstanceIdResult (Firebase instance ids need Google Play services and a Firebase project): this app instance's id and push token.
package com.google.firebase.iid;

/**
 * The instance id and the push token made for it.
 */
public interface InstanceIdResult {

    String getId();

    String getToken();
}
