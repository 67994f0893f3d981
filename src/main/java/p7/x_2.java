package p7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.Channel;

import javax.inject.Provider;

/**
 * Channel factory. It reads the host from its provider on each get() and builds through the
 * module's a().
 */
public final class x_2 implements Factory<Channel> {
  private final w_2 a;

  private final Provider<String> b;

  public x_2(w_2 module, Provider<String> hostProvider) {
    this.a = module;
    this.b = hostProvider;
  }

  public static x_2 a(w_2 module, Provider<String> hostProvider) {
    return new x_2(module, hostProvider);
  }

  public static Channel c(w_2 instance, String host) {
    return Preconditions.checkNotNull(instance.a(host), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Channel get() {
    return c(a, b.get());
  }
}
