package p7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import io.grpc.*;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import n7.q2_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppMessagingTest {

    private static final Metadata.Key<String> CERT = Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    @Test
    public void channelGoesToTheMessagingHost() {
        w_2 module = new w_2();
        ManagedChannel channel = (ManagedChannel) x_2.a(module, y_2.a(module)).get();
        assertEquals("firebaseinappmessaging.googleapis.com", channel.authority());
        channel.shutdownNow();
    }

    @Test
    public void requestsCarryKeyPackageAndCertificate() throws Exception {
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("abc".getBytes())};
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("key-1").setApplicationId("1:1:android:1").build(), "p7");
        Metadata headers = new z_2(app).b();
        assertEquals("key-1", headers.get(Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER)));
        assertEquals("com.branetia.tuvi", headers.get(Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER)));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", headers.get(CERT));

        Metadata[] sent = new Metadata[1];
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
        Object stub = new z_2(app).c(net, headers);
        Field f = stub.getClass().getDeclaredField("channel");
        f.setAccessible(true);
        MethodDescriptor.Marshaller<Object> mm = new MethodDescriptor.Marshaller<Object>() {
            public InputStream stream(Object v) { return null; }
            public Object parse(InputStream s) { return null; }
        };
        ((Channel) f.get(stub)).newCall(MethodDescriptor.newBuilder(mm, mm).setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName("s/m").build(), CallOptions.DEFAULT).start(null, new Metadata());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", sent[0].get(CERT));
    }

    @Test
    public void certificateIsLeftOutWhenThereIsNone() {
        PackageInfo other = new PackageInfo();
        other.packageName = "other.app";
        shadowOf(pm).installPackage(other);
        assertNull(z_2.a(pm, "other.app"));
        assertNull(z_2.a(pm, "missing.app"));
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("k").setApplicationId("1:1:android:1").build(), "p7none");
        assertFalse(new z_2(app).b().containsKey(CERT));
    }

    @Test
    public void clientIsBuiltFromItsProviders() throws Exception {
        List<Object> parts = List.of(FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("k").setApplicationId("1:1:android:1").build(), "p7client"), new t2.g_2(),
                new e6.a_2(), new t7.e_2(), new q7.a_2(), new n7.s_2(), (Executor) Runnable::run);
        int[] asked = new int[1];
        Provider<?>[] p = new Provider<?>[7];
        for (int i = 0; i < 7; i++) {
            Object part = parts.get(i);
            p[i] = () -> { asked[0]++; return part; };
        }
        @SuppressWarnings("unchecked")
        w0_2 factory = w0_2.a((Provider<FirebaseApp>) p[0], (Provider<t2.g_2>) p[1], (Provider<e6.a_2>) p[2],
                (Provider<t7.e_2>) p[3], (Provider<q7.a_2>) p[4], (Provider<n7.s_2>) p[5], (Provider<Executor>) p[6]);
        q2_2 client = factory.get();
        assertNotSame(client, factory.get());
        assertEquals(14, asked[0]);
        for (Field f : q2_2.class.getDeclaredFields()) {
            f.setAccessible(true);
            assertTrue(f.getName(), parts.contains(f.get(client)));
        }
    }
}
