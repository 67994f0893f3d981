/*
 * Tests how the messaging service turns push data into notifications and what else it records.
 * push() builds the message intent, runs the service, and fetches the notification posted under
 * the type's hashCode. The tests cover title and text handling, the badge count kept in
 * Preferences, token storage and topic subscription. They also cover the big-text, inbox and
 * picture styles with the inbox history kept per type, and fallbacks for bad field values. Lights
 * and vibration are checked at an older SDK level, and action buttons are built from an actions
 * JSON array.
 */
package com.branetia.tuvi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.activities.NotificationActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import app.helpers.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static ApplicationApp app() {
        return ApplicationApp.getInstance();
    }

    private static NotificationManager nm() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a push with the given type (null: none) and data to the service; its notification. */
    private static Notification push(String type, String... data) {
        // The from and message-id extras make the intent look like a delivered message; type and
        // data are added as plain extras.
        Intent intent = new Intent().putExtra("from", "sender").putExtra("google.message_id", "m1");
        if (type != null) {
            intent.putExtra("type", type);
        }
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Yields null when nothing was posted under that id.
        return shadowOf(nm()).getNotification(type == null ? 0 : type.hashCode());
    }

    private static String extra(Notification n, String key) {
        // Extras may hold styled text, so it is read as a CharSequence and flattened; a missing
        // key gives null.
        CharSequence s = n.extras.getCharSequence(key);
        return s == null ? null : s.toString();
    }

    private static int badge() {
        // Reads the badge counter stored under BADGE_COUNT, or 0 when it is unset.
        return app().getPreferences().getInt("BADGE_COUNT", 0);
    }

    @Test
    public void pushPostsNotificationRaisesBadgeAndOpeningTheAppClearsIt() throws Exception {
        // The backend is started because MainActivity is built later in this test.
        TestBackend.start();
        Notification n = push("TUVI_WEEK", "title", "Tử vi tuần", "message", "Tuần <b>mới</b>");
        assertEquals("Tử vi tuần", extra(n, NotificationCompat.EXTRA_TITLE));
        // HTML tags in the message are rendered, so the plain text has no markup.
        assertEquals("Tuần mới", extra(n, NotificationCompat.EXTRA_TEXT));
        // The channel the notification names must exist in the manager.
        assertNotNull(nm().getNotificationChannel(n.getChannelId()));
        assertEquals(1, badge());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Each posted push adds one to the badge, and setting up MainActivity resets it to 0.
        assertEquals(0, badge());
    }

    @Test
    public void pushTokenIsStoredAndMainActivitySubscribesWithIt() throws Exception {
        TestBackend.start();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Creating the service already stores the current token, and onNewToken then replaces it.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), AppUtils.getDeviceToken(app()));
        service.onNewToken("token-5");
        assertEquals("token-5", AppUtils.getDeviceToken(app()));

        Robolectric.buildActivity(MainActivity.class).setup();
        // topics is a private field read through reflection; MainActivity subscribes using the
        // stored token as the topic name.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).contains("token-5"));
    }

    @Test
    public void onlyPushesWithMessageOrTitleShowAndXiaomiKeepsNoBadge() {
        // With an empty message and title nothing is posted and the manager stays empty, yet the
        // badge still rises to 1.
        assertNull(push(null, "content-available", "1", "message", "", "title", ""));
        assertEquals(0, shadowOf(nm()).size());
        assertEquals(1, badge());

        Notification onlyMessage = push("M1", "message", "Chỉ có tin");
        // With only a message, the app name becomes the title.
        assertEquals(app().getString(R.string.app_name), extra(onlyMessage, NotificationCompat.EXTRA_TITLE));
        Notification onlyTitle = push("T1", "title", "Chỉ tiêu đề");
        // With only a title, neither text nor a style template is set.
        assertNull(extra(onlyTitle, NotificationCompat.EXTRA_TEXT));
        assertNull(onlyTitle.extras.getString(Notification.EXTRA_TEMPLATE));
        // The badge is 3 because every push counts, including the empty one that posted nothing.
        assertEquals(3, badge());

        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("Redmi Note 8");
        // Under the manufacturer and model set above, this push leaves the badge at 3.
        push("X1", "message", "x");
        assertEquals(3, badge());
    }

    @Test
    public void stylesTextInboxAndPicture() throws Exception {
        Notification text = push("S1", "title", "T", "message", "m", "summaryText", "tóm tắt");
        // A push with a message gets big-text style, and summaryText becomes its summary.
        assertEquals(Notification.BigTextStyle.class.getName(), text.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("m", extra(text, NotificationCompat.EXTRA_BIG_TEXT));
        assertEquals("tóm tắt", extra(text, NotificationCompat.EXTRA_SUMMARY_TEXT));

        // inbox: the history of the type, newest first; a single message shows as big text
        Notification inbox = push("S2", "title", "T", "style", "inbox", "message", "a", "summaryText", "%n% tin");
        // The first inbox push of a type has a history of one, so it falls back to big text.
        assertEquals(Notification.BigTextStyle.class.getName(), inbox.extras.getString(Notification.EXTRA_TEMPLATE));
        push("S2", "title", "T", "style", "inbox", "message", "b");
        inbox = push("S2", "title", "T", "style", "inbox", "message", "c", "summaryText", "%n% tin");
        assertEquals(Notification.InboxStyle.class.getName(), inbox.extras.getString(Notification.EXTRA_TEMPLATE));
        // After three pushes the style is inbox. %n% in summaryText is replaced by the count 3,
        // lines run newest first, and the text is the newest message.
        assertEquals("3 tin", extra(inbox, NotificationCompat.EXTRA_SUMMARY_TEXT));
        assertEquals("[c, b, a]", Arrays.toString(inbox.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)));
        assertEquals("c", extra(inbox, NotificationCompat.EXTRA_TEXT));
        // an inbox push of another type has its own history; a text push clears this one
        inbox = push("S3", "title", "T", "style", "inbox", "message", "x");
        assertEquals(Notification.BigTextStyle.class.getName(), inbox.extras.getString(Notification.EXTRA_TEMPLATE));
        push("S2", "title", "T", "message", "d");
        push("S2", "title", "T", "style", "inbox", "message", "e");
        inbox = push("S2", "title", "T", "style", "inbox", "message", "f");
        // The text push cleared the S2 history, so two inbox pushes give two lines. With no
        // summaryText sent, the summary reads 2 more.
        assertEquals("2 more", extra(inbox, NotificationCompat.EXTRA_SUMMARY_TEXT));

        // A server on the loopback address and an ephemeral port serves the app's logo as the
        // picture.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The path is relative, so the test must run from the module's root folder.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));
        server.createContext("/p.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        try {
            Notification picture = push("S4", "title", "T", "message", "m", "style", "picture",
                    "picture", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png", "summaryText", "ảnh");
            assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals("ảnh", extra(picture, NotificationCompat.EXTRA_SUMMARY_TEXT));
            assertEquals("m", extra(picture, NotificationCompat.EXTRA_TEXT));
            // A bitmap extra is present, so the picture was fetched and decoded.
            assertNotNull(picture.extras.getParcelable(NotificationCompat.EXTRA_PICTURE));
        } finally {
            // stop(0) closes the server at once without waiting for exchanges.
            server.stop(0);
        }
    }

    @Test
    public void countPriorityVisibilityColourIconLightsAndVibration() {
        // before Android 8 a notification carries its own lights and vibration (later: its channel)
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static state for the whole JVM, so it is restored in finally even if an
        // assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            pushAttributes();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private void pushAttributes() {
        // Priority 2 and visibility 1 equal the platform's PRIORITY_MAX and VISIBILITY_PUBLIC. The
        // colour string gets full alpha: FF0000 becomes 0xFFFF0000. The icon name resolves to a
        // drawable. ledColor is alpha, red, green, blue, so [255, 0, 128, 0] packs to 0xFF008000.
        Notification n = push("A1", "title", "T", "count", "4", "priority", "2", "visibility", "1",
                "color", "#FF0000", "icon", "logo", "ledColor", "[255, 0, 128, 0]", "vibrationPattern", "[0, 200, 100, 200]");
        assertEquals(4, n.number);
        assertEquals(Notification.PRIORITY_MAX, n.priority);
        assertEquals(Notification.VISIBILITY_PUBLIC, n.visibility);
        assertEquals(0xFFFF0000, n.color);
        assertEquals(R.drawable.logo, n.getSmallIcon().getResId());
        assertEquals(0xFF008000, n.ledARGB);
        assertEquals(500, n.ledOnMS);
        assertEquals("[0, 200, 100, 200]", Arrays.toString(n.vibrate));

        // Bad values fall back: an unparsable count to 0, and priority 3, outside the range of -2
        // to 2, to default. Visibility -2, outside the range of -1 to 1, becomes private. An
        // unparsable colour gives 0, an unknown icon the notification drawable, and a two-element
        // ledColor no colour. With no vibrationPattern, the default vibration is used.
        n = push("A2", "title", "T", "count", "x", "priority", "3", "visibility", "-2",
                "color", "red-ish", "icon", "none", "ledColor", "[1, 2]");
        assertEquals(0, n.number);
        assertEquals(Notification.PRIORITY_DEFAULT, n.priority);
        assertEquals(Notification.VISIBILITY_PRIVATE, n.visibility);
        assertEquals(0, n.color);
        assertEquals(R.drawable.notification, n.getSmallIcon().getResId());
        assertEquals(0, n.ledARGB);
        assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & Notification.DEFAULT_VIBRATE);

        // With no icon or colour in the push, the values saved in that preference file are used;
        // commit() writes them before the push is handled.
        app().getSharedPreferences("com.adobe.phonegap.push", Context.MODE_PRIVATE).edit()
                .putString("icon", "ty").putString("iconColor", "#0000FF").commit();
        n = push("A3", "title", "T");
        assertEquals(R.drawable.ty, n.getSmallIcon().getResId());
        assertEquals(0xFF0000FF, n.color);
    }

    @Test
    public void actionsOfTheActionsJson() throws Exception {
        // Four actions are sent; the last has no title and is dropped, which leaves three.
        Notification n = push("B1", "title", "T", "actions", "[{\"callback\":\"open\",\"title\":\"Mở\"},"
                + "{\"callback\":\"reply\",\"title\":\"Trả lời\",\"inline\":true},"
                + "{\"callback\":\"later\",\"title\":\"Để sau\",\"foreground\":false},{\"callback\":\"bad\"}]");
        assertEquals(3, n.actions.length);
        assertEquals("Mở", n.actions[0].title.toString());
        assertEquals("Trả lời", n.actions[1].title.toString());
        // The inline action carries a RemoteInput whose result key is inlineReply.
        assertEquals("inlineReply", n.actions[1].getRemoteInputs()[0].getResultKey());
        assertEquals("Để sau", n.actions[2].title.toString());
        Intent open = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A foreground action opens MainActivity with its callback name as an extra.
        assertEquals("open", open.getStringExtra("callback"));
        for (Notification.Action a : n.actions) {
            // from Android 12 on, a PendingIntent that declares neither is refused
            assertNotEquals(0, shadowOf(a.actionIntent).getFlags() & (PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_IMMUTABLE));
        }
        // the inline reply and the background action open NotificationActivity
        for (int i = 1; i < 3; i++) {
            // send() fires each PendingIntent, so the started activity can be read from the
            // application's shadow.
            n.actions[i].actionIntent.send();
            assertEquals(NotificationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
