/*
 * Adapts the module's channel method to the injection Factory interface. create() or the
 * constructor stores the module and the host provider, and get() then feeds the host into the
 * static providesGrpcChannel, which null-checks the module's result. Nothing is cached in this
 * class.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.Channel;

import javax.inject.Provider;

/**
 * Channel factory. It reads the host from its provider on each get() and builds through the
 * module's providesGrpcChannel().
 */
public final class GrpcChannelModule_ProvidesGrpcChannelFactory implements Factory<Channel> {
  private final GrpcChannelModule module;

  private final Provider<String> hostProvider;

  public GrpcChannelModule_ProvidesGrpcChannelFactory(GrpcChannelModule module, Provider<String> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  public static GrpcChannelModule_ProvidesGrpcChannelFactory create(GrpcChannelModule module, Provider<String> hostProvider) {
    return new GrpcChannelModule_ProvidesGrpcChannelFactory(module, hostProvider);
  }

  public static Channel providesGrpcChannel(GrpcChannelModule instance, String host) {
    // A null channel from the module raises NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.providesGrpcChannel(host), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Channel get() {
    return providesGrpcChannel(module, hostProvider.get());
  }
}
