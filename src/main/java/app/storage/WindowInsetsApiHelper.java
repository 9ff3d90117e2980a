/*
 * Static helpers for window inset control: they read the SDK extension level for Android R and
 * drive a WindowInsetsAnimationController.
 */
package app.storage;

import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsController;

public abstract class WindowInsetsApiHelper {
    public static int getSdkExtensionVersion() {
        return android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R);
    }
    public static WindowInsetsAnimationControlListener asControlListener(Object token) {
        // The cast throws ClassCastException when token is not a listener.
        return (WindowInsetsAnimationControlListener) token;
    }
    public static void doNothing() {
    }
    public static void applyInsetsAndAlpha(android.view.WindowInsetsAnimationController controller, android.graphics.Insets insets) { controller.setInsetsAndAlpha(insets, 1f, 0f); }
    /**
     * Passing -1 declares that the animation has no set duration, and the null interpolator leaves
     * timing to whoever drives the controller.
     */
    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) { controller.controlWindowInsetsAnimation(types, -1, null, cancellationSignal, listener); }
}
