/*
 * Passes seven injected collaborators, in order, straight into a new MetricsLoggerClient, with no
 * checks, defaults or stored state. The generated factory calls this static method from its own
 * providesMetricsLoggerClient.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.internal.DeveloperListenerManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.util.concurrent.Executor;

import time.Clock;

/**
 * Module method behind TransportClientModule_ProvidesMetricsLoggerClientFactory: builds the
 * in-app messaging metrics logger from its parts.
 */
public final class TransportClientModule {

    /**
     * The private constructor keeps callers on the static method, since the class holds nothing an
     * instance would need.
     */
    private TransportClientModule() {
    }

    public static MetricsLoggerClient providesMetricsLoggerClient(FirebaseApp firebaseApp, TransportFactory transportFactory,
                                                                  AnalyticsConnector analyticsConnector, FirebaseInstallationsApi firebaseInstallations,
                                                                  Clock clock, DeveloperListenerManager developerListenerManager, Executor blockingExecutor) {
        // Each call builds a new client, and the argument order has to match MetricsLoggerClient's
        // constructor.
        return new MetricsLoggerClient(firebaseApp, transportFactory, analyticsConnector, firebaseInstallations, clock,
                developerListenerManager, blockingExecutor);
    }
}
