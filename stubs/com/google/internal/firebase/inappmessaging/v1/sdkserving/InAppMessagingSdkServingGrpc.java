// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import io.grpc.Channel;

/**
 * The in-app messaging service: newBlockingStub gives a client stub on a channel.
 */
public final class InAppMessagingSdkServingGrpc {

    private InAppMessagingSdkServingGrpc() {
    }

    public static InAppMessagingSdkServingBlockingStub newBlockingStub(Channel channel) {
        return new InAppMessagingSdkServingBlockingStub(channel);
    }

    /**
     * A client stub that sends its calls over its channel.
     */
    public static final class InAppMessagingSdkServingBlockingStub {
        private final Channel channel;

        InAppMessagingSdkServingBlockingStub(Channel channel) {
            this.channel = channel;
        }
    }
}
