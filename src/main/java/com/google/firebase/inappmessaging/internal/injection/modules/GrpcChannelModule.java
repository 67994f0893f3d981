/*
 * Supplies a fixed endpoint host under the name "host" and a gRPC channel built for whatever host
 * string is passed in; both are scoped as singletons.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import javax.inject.Named;
import javax.inject.Singleton;

import io.grpc.Channel;
import io.grpc.ManagedChannelBuilder;

// Provides the service host and the channel built for it.
public class GrpcChannelModule {

    @Named("host")
    @Singleton
    public String providesServiceHost() {
        return "firebaseinappmessaging.googleapis.com";
    }

    @Singleton
    public Channel providesGrpcChannel(@Named("host") String host) {
        return ManagedChannelBuilder.forTarget(host).build();
    }

}
