package p7;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

import n7.q2_2;

/**
 * Module method behind w0_2: builds the in-app messaging client from its parts.
 */
public final class v0_2 {

    private v0_2() {
    }

    public static q2_2 e(FirebaseApp config, t2.g_2 analytics, e6.a_2 resources, t7.e_2 scheduler,
                         q7.a_2 logger, n7.s_2 messageHandler, Executor executor) {
        return new q2_2(config, analytics, resources, scheduler, logger, messageHandler, executor);
    }
}
