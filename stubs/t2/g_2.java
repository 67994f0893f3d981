// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package t2;

/**
 * The analytics connector.
 */
public class g_2 {
}
