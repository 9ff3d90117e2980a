/*
 * Static single-call wrappers for newer view APIs: scroll capture, render effects, OutcomeReceiver
 * and view translation. Each method only forwards its arguments, so references to these newer
 * types stay in this one class.
 */
package app.ads;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.os.OutcomeReceiver;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ViewApiHelper {

    public static void setTranslationValue(final ViewTranslationRequest.Builder builder, final TranslationRequestValue value) {
        // The value goes under the "android:text" key, the same key getTranslationValue reads, so
        // a request and its response use one text slot.
        builder.setValue("android:text", value);
    }

    public static RenderEffect createZeroOffsetEffect() {
        // An offset of 0,0 leaves the content where it is, yet still gives a real RenderEffect
        // object.
        return RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }

    public static OutcomeReceiver toOutcomeReceiver(final Object receiver) {
        // This is an unchecked cast, so any object that is not an OutcomeReceiver throws
        // ClassCastException here rather than where it is used.
        return (OutcomeReceiver) receiver;
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(final View view, final Rect rect, final Point point, final ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    public static TranslationResponseValue getTranslationValue(final ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }

    public static ViewTranslationCallback toTranslationCallback(final Object callback) {
        return (ViewTranslationCallback) callback;
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(final AutofillId autofillId, final long virtualChildId) {
        // virtualChildId picks a virtual child inside the view identified by autofillId.
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static void noop() {
    }

    public static void setRenderEffect(final RenderNode renderNode, final RenderEffect renderEffect) {
        // This replaces any effect already set on the node, and passing null removes it.
        renderNode.setRenderEffect(renderEffect);
    }
}
