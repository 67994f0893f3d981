// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package com.google.firebase.inappmessaging.internal;

/**
 * The manager of the developer's message listeners.
 */
public class DeveloperListenerManager {
}
