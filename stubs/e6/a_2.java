// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package e6;

/**
 * The app's resources for messages.
 */
public class a_2 {
}
