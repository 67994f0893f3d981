// Stand-in for a Firebase In-App Messaging internal (stubs/, see README): that library is not served.
package n7;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

/**
 * The in-app messaging client, holding the parts it is built from.
 */
public class q2_2 {

    private final FirebaseApp app;
    private final t2.g_2 analytics;
    private final e6.a_2 resources;
    private final t7.e_2 scheduler;
    private final q7.a_2 logger;
    private final s_2 messageHandler;
    private final Executor executor;

    public q2_2(FirebaseApp app, t2.g_2 analytics, e6.a_2 resources, t7.e_2 scheduler, q7.a_2 logger,
                s_2 messageHandler, Executor executor) {
        this.app = app;
        this.analytics = analytics;
        this.resources = resources;
        this.scheduler = scheduler;
        this.logger = logger;
        this.messageHandler = messageHandler;
        this.executor = executor;
    }
}
