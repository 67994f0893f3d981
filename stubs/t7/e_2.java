// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package t7;

/**
 * The scheduler of message fetches.
 */
public class e_2 {
}
