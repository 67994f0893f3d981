package p7;

import javax.inject.Provider;

/**
 * Channel factory. It reads the host from its provider on each get() and builds through the
 * module's a().
 */
public final class x_2 implements f7.Factory<t9.d_2> {
  private final w_2 a;

  private final Provider<String> b;

  public x_2(w_2 module, Provider<String> hostProvider) {
    this.a = module;
    this.b = hostProvider;
  }

  public static x_2 a(w_2 module, Provider<String> hostProvider) {
    return new x_2(module, hostProvider);
  }

  public static t9.d_2 c(w_2 instance, String host) {
    return f7.Preconditions.checkNotNull(instance.a(host), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public t9.d_2 get() {
    return c(a, b.get());
  }
}
