/*
 * Stateless static helpers used across the app. They cover a linear interpolation used by the
 * gesture animator, integer scaling, and string building with pre-sized or caller-supplied
 * builders. They also fill Facebook native ad views, build typed intents and read an ad binder
 * from a parcel. Methods that take a StringBuilder append to it in place, so the caller's builder
 * keeps the added text.
 */
package app.gallery.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.services.ads.binder.BinderWrapper;
import app.services.ads.internal.ErrorReporter;

import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;

import org.xmlpull.v1.XmlPullParser;

// in-app helpers
public class AppUtils {
    /**
     * Computes (endValue - startValue) * progress + baseValue; passing startValue as baseValue
     * gives a linear blend, e.g. end 10, start 2, progress 0.5, base 2 gives 8 * 0.5 + 2 = 6.
     * Progress is not clamped, so values outside 0..1 extrapolate.
     */
    public static float lerp(float endValue, float startValue, float progress, float baseValue) {
        return ((endValue - startValue) * progress) + baseValue;
    }

    /**
     * Integer math multiplies before dividing and truncates toward zero, so 7, 3, 2, 1 gives 21 /
     * 2 = 10, plus 1 = 11. A zero denominator throws ArithmeticException, and a large product can
     * overflow.
     */
    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator / denominator) + offset;
    }

    /**
     * Capacity is only the builder's starting size: longer text still fits, while a negative
     * capacity throws.
     */
    public static String concatCapacity2(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatCapacity3(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Mutates the given builder and returns everything it holds, including text appended before
     * this call.
     */
    public static String appendRecyclerInfo(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendParserDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; the ints are
     * appended as decimal text.
     */
    public static StringBuilder buildMixed(int capacity, String first, int middle, String second, int last) {
        return new StringBuilder(capacity)
                .append(first)
                .append(middle)
                .append(second)
                .append(last);
    }

    /**
     * String.valueOf turns null into "null", so a null value with extra 2 yields 4 + 2 = 6 instead
     * of throwing.
     */
    public static int lengthPlus(String value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    public static StringBuilder buildFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third)
                .append(fourth);
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static void bindAdInfo(Button actionButton, int visibility, NativeAd nativeAd,
                                  TextView headlineText, TextView description) {
        actionButton.setVisibility(visibility);
        headlineText.setText(nativeAd.getAdvertiserName());
        description.setText(nativeAd.getAdBodyText());
    }

    /**
     * Both texts are set before the result is read, so they are filled even when the ad has no
     * call to action.
     */
    public static boolean bindAdAction(NativeAd nativeAd, TextView socialText,
                                       Button actionButton) {
        socialText.setText(nativeAd.getAdSocialContext());
        actionButton.setText(nativeAd.getAdCallToAction());
        return nativeAd.hasCallToAction();
    }

    public static Intent createTypedIntent(String action, String type) {
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }

    /**
     * Reports the message and cause, then returns a RemoteException with neither attached; the
     * caller has to throw it.
     */
    public static RemoteException remoteError(String message, Throwable throwable) {
        ErrorReporter.report(message, throwable);
        return new RemoteException();
    }

    public static View inflateLayout(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, root, attachToRoot);
    }

    /**
     * The parcel is recycled here, so the caller must not read from or reuse it after this
     * returns.
     */
    public static BinderWrapper readAdBinder(Parcel parcel) {
        BinderWrapper ad = BinderWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return ad;
    }

    /**
     * Only changes the view's drawing-cache flag; the returned stream is new and empty.
     */
    public static ByteArrayOutputStream newDrawingCacheStream(View view, boolean enableCache) {
        view.setDrawingCacheEnabled(enableCache);
        return new ByteArrayOutputStream();
    }

    public static String buildStringInt(int capacity, String value, int number) {
        return new StringBuilder(capacity).append(value).append(number).toString();
    }

    public static String buildMixedFive(int capacity, String first, int middle, String second, int next) {
        return new StringBuilder(capacity)
                .append(first)
                .append(middle)
                .append(second)
                .append(next)
                .toString();
    }
}
