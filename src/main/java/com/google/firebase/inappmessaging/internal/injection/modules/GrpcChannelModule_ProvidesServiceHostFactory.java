/*
 * Adapts the module's host method to the injection Factory interface. The factory holds only the
 * module, and get() and the static providesServiceHost both go through the same null check.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Host factory. Each get() calls providesServiceHost() on the held module.
 */
public final class GrpcChannelModule_ProvidesServiceHostFactory implements Factory<String> {
  private final GrpcChannelModule module;

  public GrpcChannelModule_ProvidesServiceHostFactory(GrpcChannelModule module) {
    this.module = module;
  }

  public static GrpcChannelModule_ProvidesServiceHostFactory create(GrpcChannelModule module) {
    return new GrpcChannelModule_ProvidesServiceHostFactory(module);
  }

  public static String providesServiceHost(GrpcChannelModule instance) {
    // A null host throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesServiceHost(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return providesServiceHost(module);
  }
}
