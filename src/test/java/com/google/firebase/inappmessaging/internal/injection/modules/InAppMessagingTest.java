/*
 * Checks the in-app messaging dependency modules: the gRPC channel targets the messaging host, the
 * API key, package and signing certificate headers are built and attached to the serving stub's
 * calls, the certificate header is left out when a package has no signature, and the metrics
 * logger client factory asks each provider afresh on each get. Each test registers its FirebaseApp
 * under its own name, as FirebaseApp rejects a second app with a name already in use.
 */
package com.google.firebase.inappmessaging.internal.injection.modules;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inappmessaging.internal.DeveloperListenerManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.installations.FirebaseInstallationsApi;
import io.grpc.*;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import time.Clock;
import time.SystemClock;

@RunWith(RobolectricTestRunner.class)
public class InAppMessagingTest {

    /**
     * The certificate header key, shared by the header, stub and no-signature checks.
     */
    private static final Metadata.Key<String> CERT = Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    @Test
    public void channelGoesToTheMessagingHost() {
        GrpcChannelModule module = new GrpcChannelModule();
        // The channel is built from the host the service-host factory provides, as the injected
        // graph would do.
        ManagedChannel channel = (ManagedChannel) GrpcChannelModule_ProvidesGrpcChannelFactory.create(module, GrpcChannelModule_ProvidesServiceHostFactory.create(module)).get();
        assertEquals("firebaseinappmessaging.googleapis.com", channel.authority());
        // Shuts the channel so its threads do not outlive the test.
        channel.shutdownNow();
    }

    @Test
    public void requestsCarryKeyPackageAndCertificate() throws Exception {
        // Gives this app's package one signature, so the module has a certificate to derive the
        // header from.
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("abc".getBytes())};
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("key-1").setApplicationId("1:1:android:1").build(), "p7");
        Metadata headers = new GrpcClientModule(app).providesApiKeyHeaders();
        assertEquals("key-1", headers.get(Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER)));
        assertEquals("com.branetia.tuvi", headers.get(Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER)));
        // The hex value the module derives from the signature set above.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", headers.get(CERT));

        // One slot, set by the fake channel to the headers of the call it starts.
        Metadata[] sent = new Metadata[1];
        // A channel that only records headers; its authority h is never contacted.
        Channel net = new Channel() {
            public <Q, R> ClientCall<Q, R> newCall(MethodDescriptor<Q, R> m, CallOptions o) {
                return new ClientCall<Q, R>() {
                    public void start(Listener<R> l, Metadata h) { sent[0] = h; }
                    public void request(int n) { }
                    public void cancel(String s, Throwable t) { }
                    public void halfClose() { }
                    public void sendMessage(Q q) { }
                };
            }
            public String authority() { return "h"; }
        };
        // The stub's private channel field holds the channel it really calls through, which is
        // where headers get added.
        Object stub = new GrpcClientModule(app).providesInAppMessagingSdkServingStub(net, headers);
        Field f = stub.getClass().getDeclaredField("channel");
        f.setAccessible(true);
        // The marshaller is never used, as no message is sent or received.
        MethodDescriptor.Marshaller<Object> mm = new MethodDescriptor.Marshaller<Object>() {
            public InputStream stream(Object v) { return null; }
            public Object parse(InputStream s) { return null; }
        };
        ((Channel) f.get(stub)).newCall(MethodDescriptor.newBuilder(mm, mm).setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName("s/m").build(), CallOptions.DEFAULT).start(null, new Metadata());
        // The call was started with empty headers, so the certificate can only have come from the
        // stub's channel.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", sent[0].get(CERT));
    }

    @Test
    public void certificateIsLeftOutWhenThereIsNone() {
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        shadowOf(pm).installPackage(other);
        // An installed package without signatures and an unknown package both give null.
        assertNull(GrpcClientModule.getSignature(pm, "other.app"));
        assertNull(GrpcClientModule.getSignature(pm, "missing.app"));
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("k").setApplicationId("1:1:android:1").build(), "p7none");
        assertFalse(new GrpcClientModule(app).providesApiKeyHeaders().containsKey(CERT));
    }

    @Test
    public void clientIsBuiltFromItsProviders() throws Exception {
        // The seven parts in the order the factory takes its providers; Runnable::run runs each
        // task on the calling thread.
        List<Object> parts = List.of(FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("k").setApplicationId("1:1:android:1").build(), "p7client"), fake(TransportFactory.class),
                fake(AnalyticsConnector.class), fake(FirebaseInstallationsApi.class), new SystemClock(), new DeveloperListenerManager(), (Executor) Runnable::run);
        int[] asked = new int[1];
        Provider<?>[] p = new Provider<?>[7];
        for (int i = 0; i < 7; i++) {
            Object part = parts.get(i);
            // Each provider counts how often it is asked.
            p[i] = () -> { asked[0]++; return part; };
        }
        @SuppressWarnings("unchecked")
        TransportClientModule_ProvidesMetricsLoggerClientFactory factory = TransportClientModule_ProvidesMetricsLoggerClientFactory.create(
                (Provider<FirebaseApp>) p[0], (Provider<TransportFactory>) p[1], (Provider<AnalyticsConnector>) p[2],
                (Provider<FirebaseInstallationsApi>) p[3], (Provider<Clock>) p[4], (Provider<DeveloperListenerManager>) p[5],
                (Provider<Executor>) p[6]);
        MetricsLoggerClient client = factory.get();
        // The factory builds a new client on each get rather than keeping one.
        assertNotSame(client, factory.get());
        // Two gets over seven providers: 2 × 7 = 14, so each get asks every provider once.
        assertEquals(14, asked[0]);
        // Each field of the client must hold one of the parts by identity, not a copy or a
        // default.
        for (Field f : MetricsLoggerClient.class.getDeclaredFields()) {
            f.setAccessible(true);
            Object value = f.get(client);
            assertTrue(f.getName(), parts.stream().anyMatch(part -> part == value));
        }
    }

    /** An implementation of an interface whose methods are never called here. */
    private static Object fake(Class<?> type) {
        // Every method of the proxy returns null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }
}
