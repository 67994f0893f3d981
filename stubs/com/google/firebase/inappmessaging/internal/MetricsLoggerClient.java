// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package com.google.firebase.inappmessaging.internal;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.util.concurrent.Executor;

import time.Clock;

/**
 * The in-app messaging metrics logger, holding the parts it is built from.
 */
public class MetricsLoggerClient {

    private final FirebaseApp firebaseApp;
    private final TransportFactory transportFactory;
    private final AnalyticsConnector analyticsConnector;
    private final FirebaseInstallationsApi firebaseInstallations;
    private final Clock clock;
    private final DeveloperListenerManager developerListenerManager;
    private final Executor blockingExecutor;

    /**
     * This stub only stores the seven parts and logs nothing, unlike the Firebase In-App Messaging
     * client, which uses them to log impressions, clicks and dismissals of messages.
     */
    public MetricsLoggerClient(FirebaseApp firebaseApp, TransportFactory transportFactory,
                               AnalyticsConnector analyticsConnector, FirebaseInstallationsApi firebaseInstallations,
                               Clock clock, DeveloperListenerManager developerListenerManager, Executor blockingExecutor) {
        this.firebaseApp = firebaseApp;
        this.transportFactory = transportFactory;
        this.analyticsConnector = analyticsConnector;
        this.firebaseInstallations = firebaseInstallations;
        this.clock = clock;
        this.developerListenerManager = developerListenerManager;
        this.blockingExecutor = blockingExecutor;
    }
}
