/*
 * Lets the injection graph build a MetricsLoggerClient on demand. create() or the constructor
 * stores seven providers, and get() later draws one value from each and hands them to the static
 * providesMetricsLoggerClient, which calls TransportClientModule and null-checks the result. Code
 * that already holds the seven values can call that static method directly and skip the providers.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.internal.DeveloperListenerManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import time.Clock;

/**
 * Factory for MetricsLoggerClient. Every get() asks all seven providers for a value and passes them to TransportClientModule.providesMetricsLoggerClient, so
 * nothing is cached here.
 */
public final class TransportClientModule_ProvidesMetricsLoggerClientFactory implements Factory<MetricsLoggerClient> {
  /**
   * The providers are kept unresolved, so no dependency is created until get() runs, and each one
   * is asked exactly once per get().
   */
  private final Provider<FirebaseApp> firebaseAppProvider;

  private final Provider<TransportFactory> transportFactoryProvider;

  private final Provider<AnalyticsConnector> analyticsConnectorProvider;

  private final Provider<FirebaseInstallationsApi> firebaseInstallationsProvider;

  /**
   * The clock and the executor are passed through untouched; this factory never reads the time or
   * submits work.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<DeveloperListenerManager> developerListenerManagerProvider;

  private final Provider<Executor> blockingExecutorProvider;

  /**
   * Stores the providers without calling or checking them, so a null provider surfaces only later,
   * as a NullPointerException from get().
   */
  public TransportClientModule_ProvidesMetricsLoggerClientFactory(
      Provider<FirebaseApp> firebaseAppProvider,
      Provider<TransportFactory> transportFactoryProvider,
      Provider<AnalyticsConnector> analyticsConnectorProvider,
      Provider<FirebaseInstallationsApi> firebaseInstallationsProvider,
      Provider<Clock> clockProvider,
      Provider<DeveloperListenerManager> developerListenerManagerProvider,
      Provider<Executor> blockingExecutorProvider) {
    // The order of these assignments does not matter; only the argument order in get() does.
    this.firebaseAppProvider = firebaseAppProvider;
    this.transportFactoryProvider = transportFactoryProvider;
    this.analyticsConnectorProvider = analyticsConnectorProvider;
    this.firebaseInstallationsProvider = firebaseInstallationsProvider;
    this.clockProvider = clockProvider;
    this.developerListenerManagerProvider = developerListenerManagerProvider;
    this.blockingExecutorProvider = blockingExecutorProvider;
  }

  /**
   * Static twin of the constructor. It takes the providers in the same order, which keeps
   * generated callers interchangeable.
   */
  public static TransportClientModule_ProvidesMetricsLoggerClientFactory create(
      Provider<FirebaseApp> firebaseAppProvider,
      Provider<TransportFactory> transportFactoryProvider,
      Provider<AnalyticsConnector> analyticsConnectorProvider,
      Provider<FirebaseInstallationsApi> firebaseInstallationsProvider,
      Provider<Clock> clockProvider,
      Provider<DeveloperListenerManager> developerListenerManagerProvider,
      Provider<Executor> blockingExecutorProvider) {
    return new TransportClientModule_ProvidesMetricsLoggerClientFactory(firebaseAppProvider, transportFactoryProvider, analyticsConnectorProvider, firebaseInstallationsProvider, clockProvider, developerListenerManagerProvider, blockingExecutorProvider);
  }

  /**
   * Takes ready values instead of providers. get() reaches the module through this method, so both
   * paths share the same null check.
   */
  public static MetricsLoggerClient providesMetricsLoggerClient(FirebaseApp firebaseApp,
      TransportFactory transportFactory, AnalyticsConnector analyticsConnector, FirebaseInstallationsApi firebaseInstallations, Clock clock,
      DeveloperListenerManager developerListenerManager, Executor blockingExecutor) {
    // TransportClientModule.providesMetricsLoggerClient's result goes through checkNotNull before it is
    // returned, so a null from it is not passed through as a MetricsLoggerClient.
    return Preconditions.checkNotNull(TransportClientModule.providesMetricsLoggerClient(firebaseApp, transportFactory, analyticsConnector, firebaseInstallations, clock, developerListenerManager, blockingExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates the arguments left to right, so the FirebaseApp provider runs first and the
   * executor provider last. If one of them throws, the later providers are not asked and no client
   * is built.
   */
  @Override
  public MetricsLoggerClient get() {
    // Provider order follows providesMetricsLoggerClient's parameters. The types all differ, so a swap fails to compile.
    return providesMetricsLoggerClient(firebaseAppProvider.get(), transportFactoryProvider.get(), analyticsConnectorProvider.get(), firebaseInstallationsProvider.get(), clockProvider.get(), developerListenerManagerProvider.get(), blockingExecutorProvider.get());
  }
}
