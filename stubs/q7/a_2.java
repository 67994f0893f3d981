// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package q7;

/**
 * The logger of message events.
 */
public class a_2 {
}
