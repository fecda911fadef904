package app.ui;

import android.app.Service;
import android.view.View;
import android.view.WindowInsets;

import app.window.insets.ApplyInsetsOnAttachListener;
import app.window.insets.InitialPadding;
import app.window.insets.PaddingInsetsListener;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import net.openid.appauth.Preconditions;
import net.openid.appauth.internal.UriUtil;

import java.util.Collection;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Static helpers of the app. An argument `defaults` is a Kotlin default-argument mask: a set bit
 * takes the parameter's default.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Kotlin's String.replace(oldValue, newValue, ignoreCase = false). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        return StringsKt.replace(text, oldValue, newValue, (defaults & 4) == 0 && ignoreCase);
    }

    /** Kotlin's String.startsWith(prefix, ignoreCase = false). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }

    /** The observable, subscribed on the IO scheduler. */
    public static <T> Observable<T> subscribeOnIo(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /** Injects the service's members through the application's injector. */
    public static void inject(Service service) {
        AndroidInjection.inject(service);
    }

    /** The size of a collection, or the given default for any other iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    /** RxJavaPlugins.onAssembly. */
    public static <T> Observable<T> onAssembly(Observable<T> source) {
        return RxJavaPlugins.onAssembly(source);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static String checkNotEmpty(String value, Object errorMessage) {
        return Preconditions.checkNotEmpty(value, errorMessage);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }

    /** The strings joined by single spaces, or null for none. */
    public static String joinWithSpaces(Iterable<String> strings) {
        return strings == null ? null : String.join(" ", strings);
    }

    public static String urlEncode(String value) {
        return UriUtil.formUrlEncodeValue(value);
    }

    public static String formUrlEncode(Map<String, String> params) {
        return UriUtil.formUrlEncode(params);
    }

    /** Kotlin's lazy(initializer). */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Calls the function on every window-insets pass over the view, with the view's padding as it
     * was before the first pass, so that the function can add the insets to it without the
     * padding growing pass by pass. Insets are asked for now, or once the view is attached.
     */
    public static void applyInsets(View view, Function3<? super View, ? super WindowInsets, ? super InitialPadding, Unit> function) {
        InitialPadding padding = new InitialPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        view.setOnApplyWindowInsetsListener(new PaddingInsetsListener(function, padding));
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new ApplyInsetsOnAttachListener());
        }
    }
}
