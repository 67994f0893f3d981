// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package o8;

import io.grpc.Channel;

/**
 * The in-app messaging service: b gives a client stub on a channel.
 */
public final class g_2 {

    private g_2() {
    }

    public static b_2 b(Channel channel) {
        return new b_2(channel);
    }

    /**
     * A client stub that sends its calls over its channel.
     */
    public static final class b_2 {
        private final Channel channel;

        b_2(Channel channel) {
            this.channel = channel;
        }
    }
}
