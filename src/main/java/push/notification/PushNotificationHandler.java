/*
 * Turns an incoming push data Bundle into a posted Android notification. handleMessage goes on
 * only when the push has a message or a title. It fills in a missing title, then calls
 * showNotification. That method builds the tap intent, makes sure a channel exists and creates a
 * builder. It then runs the builder through a fixed sequence of apply helpers, which read keys
 * from the bundle and from stored preferences, then adds any JSON-described actions and posts the
 * result. The notification id is the hash of the "type" value. So pushes of one type replace a
 * single notification, and inbox-style messages of that type build up in a static history kept
 * under the same id.
 */
package push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.activities.NotificationActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.PushMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.collection.SparseArrayCompat;

import app.helpers.AppUtils;
import app.helpers.Logger;

public class PushNotificationHandler {

    /**
     * Static, so lines collected for an id last across handler instances for as long as the
     * process lives. Keys are notification ids from parseTypeHash. Lists are created and changed
     * only in addMessage.
     */
    private static SparseArrayCompat<ArrayList<String>> messageHistory = new SparseArrayCompat<ArrayList<String>>();
    /**
     * Gives the request code of the main content intent in showNotification. Action intents use
     * their own fresh Random instead.
     */
    private Random random = new Random();

    /**
     * Chooses what a tap opens, based on "type". Missing or empty opens MainActivity. "link" in
     * any case opens the "url" extra with ACTION_VIEW in a new task. Any other value opens
     * NotificationActivity with a PushMessage that carries only the type.
     */
    private Intent createActionIntent(Context context, Bundle extras) {
        String type = extras.getString("type");
        Logger.logVerbose("PushNotificationHandler", "createActionIntent " + type);
        Intent launchIntent;
        if (TextUtils.isEmpty(type)) {
            launchIntent = new Intent(context, MainActivity.class);
        } else if (type.equalsIgnoreCase("link")) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("url")));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            launchIntent = new Intent(context, NotificationActivity.class);
            PushMessage pushMessage = new PushMessage();
            pushMessage.setType(type);
            launchIntent.putExtra("KEY_DATA_PUSH", pushMessage);
        }
        return launchIntent;
    }

    /**
     * Reads "actions" as a JSON array string. Each object must have "title" and "callback" and may
     * have "icon", "foreground" (default true) and "inline" (default false). For example,
     * [{"title":"Reply","callback":"reply","inline":true}] adds one action with a text box.
     */
    private void createActions(Context context, Bundle extras, NotificationCompat.Builder mBuilder,
                                     Resources resources, String packageName, int notId) {
        Logger.logVerbose("PushNotificationHandler", "create actions: with in-line");
        String actions = extras.getString("actions");
        if (actions != null) {
            try {
                JSONArray jsonArray = new JSONArray(actions);
                ArrayList<NotificationCompat.Action> wearableActionList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The value lies between 1 and 2000000000. Request codes that differ keep
                    // actions that target the same activity from matching one PendingIntent and
                    // sharing its extras.
                    int requestCode = (new Random()).nextInt(2000000000) + 1;
                    Logger.logVerbose("PushNotificationHandler", "adding action");
                    JSONObject action = jsonArray.getJSONObject(i);
                    Logger.logVerbose("PushNotificationHandler", "adding callback = " + action.getString("callback"));
                    boolean inForeground = action.optBoolean("foreground", true);
                    boolean inline = action.optBoolean("inline", false);
                    Intent intent = null;
                    PendingIntent pendingIntent = null;

                    if (inline) {
                        int version = Build.VERSION.SDK_INT;
                        Logger.logVerbose("PushNotificationHandler", "Version: " + version + " = 23");
                        // At API level 23 or lower, inline replies go through MainActivity. Above
                        // it they go through NotificationActivity.
                        if (version <= Build.VERSION_CODES.M) {
                            Logger.logVerbose("PushNotificationHandler", "push activity");
                            intent = new Intent(context, MainActivity.class);
                        } else {
                            Logger.logVerbose("PushNotificationHandler", "push receiver");
                            intent = new Intent(context, NotificationActivity.class);
                        }

                        // Each action's intent carries its callback name, the whole push bundle,
                        // the foreground flag and the notification id.
                        addCallbackExtras(intent, action.getString("callback"), extras, inForeground, notId);

                        if (version <= Build.VERSION_CODES.M) {
                            Logger.logVerbose("PushNotificationHandler", "push activity for notId " + notId);
                            // FLAG_ONE_SHOT lets this PendingIntent be sent once; after that it is
                            // cancelled.
                            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, AppUtils.withMutableFlag(PendingIntent.FLAG_ONE_SHOT));
                        } else {
                            Logger.logVerbose("PushNotificationHandler", "push receiver for notId " + notId);
                            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, AppUtils.withMutableFlag(PendingIntent.FLAG_ONE_SHOT));
                        }
                    } else if (inForeground) {
                        intent = new Intent(context, MainActivity.class);
                        addCallbackExtras(intent, action.getString("callback"), extras, inForeground, notId);
                        // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent
                        // with this action's extras.
                        pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                                AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    } else {
                        intent = new Intent(context, NotificationActivity.class);
                        addCallbackExtras(intent, action.getString("callback"), extras, inForeground, notId);
                        pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                                AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    // When "icon" is missing or no drawable has that name, getIdentifier gives 0,
                    // so the action has no icon.
                    NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(
                            resources.getIdentifier(action.optString("icon", ""), "drawable", packageName),
                            action.getString("title"), pendingIntent);

                    if (inline) {
                        Logger.logVerbose("PushNotificationHandler", "create remote input");
                        // A typed reply comes back in the RemoteInput results under the key
                        // "inlineReply", so whoever reads it must use that key.
                        actionBuilder.addRemoteInput(
                                new RemoteInput.Builder("inlineReply")
                                        .setLabel("Enter your reply here")
                                        .build()
                        );
                    }

                    // build() is called twice. The list gets the second result, and the inline path
                    // adds the first.
                    NotificationCompat.Action wearableAction = actionBuilder.build();
                    wearableActionList.add(actionBuilder.build());

                    if (inline) {
                        mBuilder.addAction(wearableAction);
                    } else {
                        // Non-inline actions are added from icon, title and intent alone. Only
                        // inline ones use the built action, which has the RemoteInput.
                        mBuilder.addAction(resources.getIdentifier(action.optString("icon", ""), "drawable", packageName), action.getString("title"), pendingIntent);
                    }
                }

                // Applied once, after the loop. A JSONException from any entry, such as a missing
                // "title" or "callback", skips this step and the later entries. Actions already
                // added to mBuilder stay.
                mBuilder.extend(new NotificationCompat.WearableExtender().addActions(wearableActionList));
                wearableActionList.clear();
            } catch (JSONException e) {}
        }
    }

    /**
     * Parses "count". Example: "3" gives 3. A missing or non-numeric value leaves -1, which
     * applyCount reads as unset.
     */
    private int getCount(Bundle extras) {
        int count = -1;
        String messageCount = extras.getString("count");

        if (messageCount != null) {
            try {
                count = Integer.parseInt(messageCount);
            } catch (NumberFormatException e) {
                Logger.log("PushNotificationHandler", e.getLocalizedMessage());
            }
        }

        return count;
    }

    /**
     * Null passes through as null, so a missing key gives the builder setters null rather than
     * empty text.
     */
    private Spanned toHtml(String message) {
        return message != null ? Html.fromHtml(message) : null;
    }

    /**
     * The label from the application's info. It serves as the channel id and name, and as the
     * fallback title in handleMessage.
     */
    public static String getAppName(Context context) {
        CharSequence appName =
                context
                        .getPackageManager()
                        .getApplicationLabel(context.getApplicationInfo());

        return (String) appName;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller sees later additions and clears.
     */
    private synchronized ArrayList<String> getMessageHistory(int id) {
        return messageHistory.get(id);
    }

    // Hash of the "type" value, used as the notification id; 0 when it is missing.
    private int parseTypeHash(String key, Bundle extras) {
        int typeHash = 0;

        try {
            // A missing "type" makes getString return null. The resulting NullPointerException is
            // caught below, and the id stays 0. The key argument is used only in the log text.
            typeHash = extras.getString("type").hashCode();
        } catch (NumberFormatException e) {
            Logger.log("PushNotificationHandler", "Number format exception - Error parsing " + key + ": " + e.getMessage());
        } catch (Exception e) {
            Logger.log("PushNotificationHandler", "Number format exception - Error parsing " + key + ": " + e.getMessage());
        }

        return typeHash;
    }

    /**
     * Adds a message to the history kept for the given id; an empty message clears it.
     */
    private synchronized void addMessage(int id, String message) {
        ArrayList<String> messages = messageHistory.get(id);

        // The list is created even when message is null, so asking for the history of this id
        // after this call gives a list, never null.
        if (messages == null) {
            messages = new ArrayList<String>();
            messageHistory.put(id, messages);
        }

        // Null leaves the history as it is, which differs from "", which clears it.
        if (message == null) {
            return;
        }

        if (message.isEmpty()) {
            messages.clear();
        } else {
            messages.add(message);
        }
    }

    private void applyCount(Context context, Bundle extras, NotificationCompat.Builder mBuilder) {
        int count = getCount(extras);
        // A count of 0 is still applied. Only negative values, such as the -1 default, are
        // skipped.
        if (count >= 0) {
            Logger.logVerbose("PushNotificationHandler", "count =[" + count + "]");
            mBuilder.setNumber(count);
        }
    }

    private void applyColor(String extrasColor, NotificationCompat.Builder mBuilder, String localIconColor) {
        int color = 0;
        // A non-empty pushed color wins even when it cannot be parsed. In that case the stored
        // color is not tried, because of the else-if.
        if (extrasColor != null && !"".equals(extrasColor)) {
            try {
                color = Color.parseColor(extrasColor);
            }catch (IllegalArgumentException e) {
                Logger.log("PushNotificationHandler", "couldn't parse color from android options");
            }
        } else if (localIconColor != null && !"".equals(localIconColor)) {
            try {
                color = Color.parseColor(localIconColor);
            } catch (IllegalArgumentException e) {
                Logger.log("PushNotificationHandler", "couldn't parse color from android options");
            }
        }

        // 0 means no usable color. A color such as "#00000000" also parses to 0 and so is never
        // applied.
        if (color != 0) {
            mBuilder.setColor(color);
        }
    }

    private void applyLargeIcon(Context context, Bundle extras, String packageName,
                                      Resources resources, NotificationCompat.Builder mBuilder) {
        String picture = extras.getString("image");
        Logger.logVerbose("PushNotificationHandler", "lar-icon " + picture);

        if (picture != null && !"".equals(picture)) {
            // The image is downloaded on the calling thread. If the download fails,
            // getBitmapFromUrl returns null and the large icon is set to null.
            if (picture.startsWith("http://") || picture.startsWith("https://")) {
                mBuilder.setLargeIcon(getBitmapFromUrl(picture));
                Logger.logVerbose("PushNotificationHandler", "using remote large-icon from gcm");
            } else {
                AssetManager assetManager = context.getAssets();
                InputStream istr;
                Bitmap bitmap = null;
                try {
                    // The name is taken as a path inside the app's assets.
                    istr = assetManager.open(picture);
                    bitmap = BitmapFactory.decodeStream(istr);
                    istr.close();
                    mBuilder.setLargeIcon(bitmap);
                    Logger.logVerbose("PushNotificationHandler", "using assets large-icon from gcm");
                } catch (IOException e) {
                    // If no asset has that name, the same string is tried as a drawable resource
                    // name.
                    int largeIconId = resources.getIdentifier(picture, "drawable", packageName);
                    if (largeIconId != 0) {
                        bitmap = BitmapFactory.decodeResource(resources, largeIconId);
                        mBuilder.setLargeIcon(bitmap);
                        Logger.logVerbose("PushNotificationHandler", "using resources large-icon from gcm");
                    } else {
                        Logger.logVerbose("PushNotificationHandler", "Not setting large icon");
                    }
                }
            }
        }
    }

    private void applyLedColor(Bundle extras, NotificationCompat.Builder mBuilder) {
        String ledColor = extras.getString("ledColor");

        if (ledColor == null) {
            return;
        }

        // Converts parameter String to array
        String[] ledValues = ledColor.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
        int[] ledRGB = new int[ledValues.length];

        // Gets ARGB values of ledColor
        for (int i = 0; i < ledValues.length; i++) {
            try {
                // A part that is not a number stays 0 rather than being dropped, so the array
                // length still counts it.
                ledRGB[i] = Integer.parseInt(ledValues[i].trim());
            } catch (NumberFormatException e) {
            }
        }

        // Set ledARGB to Color using the ARGB values
        int ledARGB;
        if (ledRGB.length == 4) {
            ledARGB = Color.argb(ledRGB[0], ledRGB[1], ledRGB[2], ledRGB[3]);
            // The LED blinks 500 ms on and 500 ms off in the parsed color.
            mBuilder.setLights(ledARGB, 500, 500);
        } else {
            Logger.log("PushNotificationHandler", "ledColor parameter must be an array of length == 4 (ARGB)");
        }
    }

    private void applyStyle(int id, Bundle extras, NotificationCompat.Builder mBuilder) {
        String message = extras.getString("message");
        // Without "style", the push is treated as "text".
        String style = extras.getString("style", "text");
        String summaryText = extras.getString("summaryText");
        NotificationCompat.Style notificationStyle;

        if ("inbox".equals(style)) {
            // Adding first means the history read below already holds this message.
            addMessage(id, message);

            // Collapsed view
            mBuilder.setContentText(toHtml(message));

            // Extended unread messages view
            ArrayList<String> messageList = getMessageHistory(id);
            // Never null here, because addMessage has just made sure a list exists for this id.
            Integer messageCount = messageList.size();

            if (messageCount > 1) {
                // Example: with 3 lines, a summaryText of "%n% new" becomes "3 new", and no
                // summaryText gives "3 more".
                String sumText = summaryText != null ? summaryText.replace("%n%", messageCount.toString()) : (messageCount.toString() + " more");

                notificationStyle = new NotificationCompat.InboxStyle()
                        .setBigContentTitle(toHtml(extras.getString("title")))
                        .setSummaryText(toHtml(sumText));

                // Runs backwards so the newest message is the first line.
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    ((NotificationCompat.InboxStyle) notificationStyle).addLine(toHtml(messageList.get(i)));
                }
            } else {
                if (message != null) {
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(toHtml(message));
                    bigText.setBigContentTitle(toHtml(extras.getString("title")));
                    notificationStyle = bigText;
                } else {
                    // With no message and at most one stored line, no style is set and the builder
                    // keeps only its content text.
                    return;
                }
            }
        } else if ("picture".equals(style)) {
            // Clearing here means a later inbox push of the same type starts a fresh list.
            addMessage(id, "");

            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
            // The big picture comes from the "picture" key, not "image", and is downloaded on the
            // calling thread. A failed download gives a null bitmap.
            bigPicture.bigPicture(getBitmapFromUrl(extras.getString("picture")));
            bigPicture.setBigContentTitle(toHtml(extras.getString("title")));
            bigPicture.setSummaryText(toHtml(extras.getString(("summaryText"))));
            notificationStyle = bigPicture;

            mBuilder.setContentTitle(toHtml(extras.getString("title")));
            mBuilder.setContentText(toHtml(message));
        } else {
            // Plain text pushes also clear the inbox history for this id, even when the early
            // return below is taken.
            addMessage(id, "");

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

            if(message == null) {
                return;
            }

            mBuilder.setContentText(toHtml(message));

            bigText.bigText(toHtml(message));
            bigText.setBigContentTitle(toHtml(extras.getString("title")));
            if (summaryText != null) {
                bigText.setSummaryText(toHtml(summaryText));
            }

            notificationStyle = bigText;
        }

        mBuilder.setStyle(notificationStyle);
    }

    private void applyPriority(Bundle extras, NotificationCompat.Builder mBuilder) {

        String priority = extras.getString("priority");
        if (priority == null) {
            return;
        }

        try {
            Integer pri = Integer.parseInt(priority);
            // The accepted range is -2 to 2. For example, "1" is set, while "5" is only logged.
            if (pri >= NotificationCompat.PRIORITY_MIN && pri <= NotificationCompat.PRIORITY_MAX) {
                mBuilder.setPriority(pri);
            } else {
                Logger.log("PushNotificationHandler", "Priority parameter must be between -2 and 2");
            }
        } catch (NumberFormatException e) {
            // A value that is not a number is printed and ignored, so the default priority stays.
            e.printStackTrace();
        }
    }

    private void applyIcon(Context context, Bundle extras, String packageName, Resources resources,
                                 NotificationCompat.Builder mBuilder, String localIcon) {


        int iconId = 0;
        String icon = extras.getString("icon");

        // A non-empty pushed icon name blocks the stored icon even when no drawable has that name.
        // The lookup then falls straight to "notification".
        if (icon != null && !"".equals(icon)) {
            iconId = resources.getIdentifier(icon, "drawable", packageName);
            Logger.logVerbose("PushNotificationHandler", "using icon from plugin options");
        } else if (localIcon != null && !"".equals(localIcon)) {
            iconId = resources.getIdentifier(localIcon, "drawable", packageName);
            Logger.logVerbose("PushNotificationHandler", "using icon from plugin options");
        }

        // Falls back to a drawable named "notification". If that is missing as well, setSmallIcon() gets 0.
        if (iconId == 0) {
            Logger.logVerbose("PushNotificationHandler", "no icon resource found - using default icon");
            iconId = resources.getIdentifier("notification", "drawable", packageName);
        }

        mBuilder.setSmallIcon(iconId);
    }

    // Always uses the default notification sound; "soundname" is read but not applied.
    private void applySound(Context context, Bundle extras, NotificationCompat.Builder mBuilder) {
        String soundname = extras.getString("soundname");
        // The default notification sound URI, so the sound heard depends on the device's settings.
        Uri soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        mBuilder.setSound(soundUri);
    }

    private void applyVibration(Bundle extras, Boolean vibrateBool, NotificationCompat.Builder mBuilder) {
        String vibrationPattern = extras.getString("vibrationPattern");

        if (vibrationPattern != null) {
            // Vibrates when there is a vibrationPattern Array
        	String[] vibratesArray = vibrationPattern.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
        	long[] vibratePattern = new long[vibratesArray.length];
        	for (int i = 0; i < vibratesArray.length; ++i) {
        	    try {
        	    	vibratePattern[i] = Long.parseLong(vibratesArray[i].trim());
        	    } catch (NumberFormatException e) {
        	    }
        	}
        	mBuilder.setVibrate(vibratePattern);
        } else if (vibrateBool) {
            // setDefaults replaces the builder's defaults flags, so vibration is the only default
            // turned on here.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
    }

    private void applyVisibility(Context context, Bundle extras, NotificationCompat.Builder mBuilder) {
        String visibilityStr = extras.getString("visibility");

        if (visibilityStr == null) {
            return;
        }

        try {
            Integer visibilityInt = Integer.parseInt(visibilityStr);
            // -1 is secret, 0 private and 1 public. Values outside that range are logged and not
            // applied.
            if (visibilityInt >= NotificationCompat.VISIBILITY_SECRET && visibilityInt <= NotificationCompat.VISIBILITY_PUBLIC) {
                mBuilder.setVisibility(visibilityInt);
            } else {
                Logger.log("PushNotificationHandler", "Visibility parameter must be between -1 and 1");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void addCallbackExtras(Intent launchIntent, String action, Bundle extras,
                                         boolean foreground, int notId) {
        // The receiving activity gets the callback name, the whole original push bundle, the
        // foreground flag and the id. The id lets it find the posted notification.
        launchIntent.putExtra("callback", action);
        launchIntent.putExtra("pushBundle", extras);
        launchIntent.putExtra("foreground", foreground);
        launchIntent.putExtra("notId", notId);
    }


    public void showNotification(Context context, Bundle extras) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        getAppName(context);
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        // Every push of one type gets the same id, so it replaces the notification already shown
        // for that type.
        int notId = parseTypeHash("notId", extras);
        // May be negative. It only has to tell this content intent apart from earlier ones.
        int requestCode = random.nextInt();

        Intent launchIntent = createActionIntent(context, extras);

        // If the target activity already sits at the top of its task, it gets the intent in
        // onNewIntent instead of being started again.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent.putExtra("pushBundle", extras);
        launchIntent.putExtra("notId", notId);

        // FLAG_UPDATE_CURRENT puts this push's extras into any matching PendingIntent.
        // FLAG_IMMUTABLE stops the content intent from being changed when it is sent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id is the application's label. On Android 8 and later, a channel with that
        // id must exist for the notification to appear, so it is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(getAppName(context), getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id comes from the label of ApplicationApp.getInstance(). The channel above
        // is named from the context passed in.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, getAppName(ApplicationApp.getInstance()))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(toHtml(extras.getString("title")))
                .setTicker(toHtml(extras.getString("title")))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Stored options act as fallbacks. Sound and vibration are on when they were never stored.
        SharedPreferences prefs = context.getSharedPreferences(
                "com.adobe.phonegap.push", Context.MODE_PRIVATE);
        String localIcon = prefs.getString("icon", null);
        String localIconColor = prefs.getString("iconColor", null);
        boolean soundOption = prefs.getBoolean("sound", true);
        boolean vibrateOption = prefs.getBoolean("vibrate", true);
        Logger.logVerbose("PushNotificationHandler", "stored icon=" + localIcon);
        Logger.logVerbose("PushNotificationHandler", "stored iconColor=" + localIconColor);
        Logger.logVerbose("PushNotificationHandler", "stored sound=" + soundOption);
        Logger.logVerbose("PushNotificationHandler", "stored vibrate=" + vibrateOption);

        /*
         * Notification Vibration
         */

        applyVibration(extras, vibrateOption, mBuilder);

        /*
         * Notification Icon Color
         *
         * Uses the `color` key of the push data, else the stored icon color.
         */
        applyColor(extras.getString("color"), mBuilder, localIconColor);

        /*
         * Notification Icon
         *
         * Uses the `icon` key of the push data, else the stored icon.
         * The value must name a drawable resource; if none is found,
         * the `notification` drawable is used.
         */
        applyIcon(context, extras, packageName, resources, mBuilder, localIcon);

        /*
         * Notification Large-Icon
         *
         * Uses the `image` key of the push data: a remote URL,
         * an asset or a drawable name; otherwise no large icon is set.
         */
        applyLargeIcon(context, extras, packageName, resources, mBuilder);

        /*
         * Notification Sound
         */
        if (soundOption) {
            // With sound turned off, setSound is never called and the builder keeps no sound set.
            applySound(context, extras, mBuilder);
        }

        /*
         * LED Notification
         */
        applyLedColor(extras, mBuilder);

        /*
         * Priority Notification
         */
        applyPriority(extras, mBuilder);

        /*
         * Notification message
         */
        applyStyle(notId, extras, mBuilder);

        /*
         * Notification count
         */
        applyCount(context, extras, mBuilder);

        /*
         * Notification visibility
         */
        applyVisibility(context, extras, mBuilder);

        /*
         * Notification add actions
         */
        createActions(context, extras, mBuilder, resources, packageName, notId);

        // Styling and actions must all be applied before the build below. Builder changes made
        // after build() do not reach the posted notification.
        Logger.logVerbose("PushNotificationHandler", "Notiid " + notId + "/ " + mBuilder);

        // autoCancel, set when the builder was created, removes the notification once it is
        // tapped.
        notificationManager.notify(notId, mBuilder.build());
    }

    /**
     * Downloads and decodes on the calling thread. It returns null on an IOException, and also
     * when the data does not decode to a bitmap.
     */
    public Bitmap getBitmapFromUrl(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


	public void handleMessage(Context context, Bundle message) {
		String messageText = message.getString("message");
        String title = message.getString("title");

        String contentAvailable = message.getString("content-available");
        String forceStart = message.getString("force-start");
        Logger.logVerbose("PushNotificationHandler", "message =[" + messageText + "]");
        Logger.logVerbose("PushNotificationHandler", "title =[" + title + "]");
        Logger.logVerbose("PushNotificationHandler", "contentAvailable =[" + contentAvailable + "]");
        Logger.logVerbose("PushNotificationHandler", "forceStart =[" + forceStart + "]");

        // Pushes with neither a message nor a title show nothing. "content-available" and
        // "force-start" are only logged.
        if ((messageText != null && messageText.length() != 0) // Has text message:
            || ((title != null) && (title.length() != 0))
		) {
            Logger.logVerbose("PushNotificationHandler", "create notification");

            if (title == null || title.isEmpty()) {
                // Written into the same bundle, so the app label also reaches the intents as part
                // of "pushBundle".
                message.putString("title", getAppName(context));
            }
            
            showNotification(context, message);

        }
	}
}
