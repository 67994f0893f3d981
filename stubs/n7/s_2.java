// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package n7;

/**
 * The handler of displayed messages.
 */
public class s_2 {
}
