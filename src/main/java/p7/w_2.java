package p7;

import javax.inject.Named;
import javax.inject.Singleton;

import io.grpc.Channel;
import io.grpc.ManagedChannelBuilder;

// Provides the service host and the channel built for it.
public class w_2 {

    @Named("host")
    @Singleton
    public String b() {
        return "firebaseinappmessaging.googleapis.com";
    }

    @Singleton
    public Channel a(@Named("host") String host) {
        return ManagedChannelBuilder.forTarget(host).build();
    }

}
