package p7;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import n7.q2_2;

/**
 * Factory for q2_2. Every get() asks all seven providers for a value and passes them to v0_2.e, so
 * nothing is cached here.
 */
public final class w0_2 implements Factory<q2_2> {
  private final Provider<FirebaseApp> a;

  private final Provider<t2.g_2> b;

  private final Provider<e6.a_2> c;

  private final Provider<t7.e_2> d;

  private final Provider<q7.a_2> e;

  private final Provider<n7.s_2> f;

  private final Provider<Executor> g;

  public w0_2(
      Provider<FirebaseApp> configProvider,
      Provider<t2.g_2> analyticsProvider,
      Provider<e6.a_2> resourcesProvider,
      Provider<t7.e_2> schedulerProvider,
      Provider<q7.a_2> loggerProvider,
      Provider<n7.s_2> messageHandlerProvider,
      Provider<Executor> executorProvider) {
    this.a = configProvider;
    this.b = analyticsProvider;
    this.c = resourcesProvider;
    this.d = schedulerProvider;
    this.e = loggerProvider;
    this.f = messageHandlerProvider;
    this.g = executorProvider;
  }

  /**
   * Static twin of the constructor. It takes the providers in the same order, which keeps
   * generated callers interchangeable.
   */
  public static w0_2 a(
      Provider<FirebaseApp> configProvider,
      Provider<t2.g_2> analyticsProvider,
      Provider<e6.a_2> resourcesProvider,
      Provider<t7.e_2> schedulerProvider,
      Provider<q7.a_2> loggerProvider,
      Provider<n7.s_2> messageHandlerProvider,
      Provider<Executor> executorProvider) {
    return new w0_2(configProvider, analyticsProvider, resourcesProvider, schedulerProvider, loggerProvider, messageHandlerProvider, executorProvider);
  }

  public static q2_2 c(FirebaseApp config,
      t2.g_2 analytics, e6.a_2 resources, t7.e_2 scheduler, q7.a_2 logger,
      n7.s_2 messageHandler, Executor executor) {
    // v0_2.e's result goes through checkNotNull before it is returned, so a null from it is not
    // passed through as a q2_2.
    return Preconditions.checkNotNull(v0_2.e(config, analytics, resources, scheduler, logger, messageHandler, executor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public q2_2 get() {
    // Provider order follows c's parameters. The types all differ, so a swap fails to compile.
    return c(a.get(), b.get(), c.get(), d.get(), e.get(), f.get(), g.get());
  }
}
