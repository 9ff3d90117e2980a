/*
 * Static one-call wrappers around NotificationChannel, Notification.Builder, Configuration and
 * java.time methods. Three factories build channels that differ only in importance. The setters
 * then change lights, vibration, badge and sound on the channel the caller passes in. They matter
 * only before the channel is registered with NotificationManager, since after that the system
 * keeps the user's settings for it.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;

import java.time.LocalDate;
import java.time.ZonedDateTime;

public abstract class NotificationHelper {

    public static void disableLights(final NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static NotificationChannel createChannel(final String id, final String name) {
        // Importance 3 is IMPORTANCE_DEFAULT; createLowChannel below uses 2, IMPORTANCE_LOW,
        // and createHighChannel 4, IMPORTANCE_HIGH.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void disableVibration(final NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void enableBadge(final NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static NotificationChannel createLowChannel(final String id, final String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * month runs from 1 to 12, and LocalDate.of throws DateTimeException outside that range or for
     * an invalid year. For example, month 2 gives the first of February of the given year.
     */
    public static LocalDate firstOfMonth(final int year, final int month) {
        return LocalDate.of(year, month, 1);
    }

    /**
     * Only the day field changes; the time of day and zone stay as they were. For example, the
     * 17th at 09:30 becomes the 1st at 09:30.
     */
    public static ZonedDateTime firstDayOfMonth(final ZonedDateTime zonedDateTime) {
        return zonedDateTime.withDayOfMonth(1);
    }

    public static void setChannelId(final Notification.Builder builder, final String channelId) {
        builder.setChannelId(channelId);
    }

    public static void clearSound(final NotificationChannel notificationChannel) {
        // Null sound and null attributes make the channel play no sound.
        notificationChannel.setSound(null, null);
    }

    public static void setColorMode(final Configuration configuration, final int colorMode) {
        // colorMode packs the wide-gamut and HDR flags into one int, and both are replaced by the
        // value given.
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel createHighChannel(final String id, final String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
