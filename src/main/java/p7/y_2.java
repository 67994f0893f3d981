package p7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Host factory. Each get() calls b() on the held module.
 */
public final class y_2 implements Factory<String> {
  private final w_2 a;

  public y_2(w_2 module) {
    this.a = module;
  }

  public static y_2 a(w_2 module) {
    return new y_2(module);
  }

  public static String c(w_2 instance) {
    return Preconditions.checkNotNull(instance.b(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return c(a);
  }
}
