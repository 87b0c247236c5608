/*
 * Serves as several unrelated callbacks at once, with the int kind choosing behaviour where it
 * matters. As a converter it passes request bodies through (kind 1) or closes response bodies. As
 * a deferred socket adapter factory it recognises sockets by a Conscrypt class-name prefix and
 * wraps their OpenSSLSocketImpl ancestor. As a video ad listener it ignores every event. The
 * remaining lifecycle callbacks log through ConfigLogger, except under kind 7. Four shared
 * instances with kinds 1 to 4 are built when the class loads.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

import com.google.android.material.shape.ShapePath;

import kotlin.text.StringsKt;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public class DefaultCallbacks implements Converter, DeferredSocketAdapter.Factory, NativeExpressMediaListener {

    /**
     * Volatile, so a write from one thread is seen by readers on other threads at once; this class
     * itself never assigns it.
     */
    public static volatile DefaultCallbacks instance;

    /**
     * Kind 2, like kinds 3 and 4 below, falls into the default branch of convert, which closes the
     * response body and yields null.
     */
    public static final DefaultCallbacks voidConverter;

    public static final DefaultCallbacks voidConverterKind3;

    public static final DefaultCallbacks voidConverterKind4;

    /**
     * Kind 1, the only one of the shared instances for which convert hands its argument back
     * unchanged.
     */
    public static final DefaultCallbacks requestBodyConverter;
    /**
     * Selects behaviour: 1 passes request bodies through in convert, 7 silences the loaded,
     * rendered, failed, skipped and completed callbacks, 15 turns runActivityTask into a no-op,
     * and any other value takes the default branches.
     */
    public final int kind;

    public DefaultCallbacks(int kind) {
        this.kind = kind;
    }

    private void handleCompleted() {
    }

    static {
        // The static initializer runs once at class load, so all four final instances exist before
        // any static field is read.
        requestBodyConverter = new DefaultCallbacks(1);
        voidConverter = new DefaultCallbacks(2);
        voidConverterKind3 = new DefaultCallbacks(3);
        voidConverterKind4 = new DefaultCallbacks(4);
    }

    /**
     * An empty list returns the shared immutable empty set; a list holding only nulls returns a
     * new, empty LinkedHashSet; the first non-null element calls ExceptionThrower.throwClassCast
     * and, if that returns, the result is null.
     */
    public static Set toSet(List list) {
        if (list.isEmpty()) {
            return Collections.EMPTY_SET;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next != null) {
                ExceptionThrower.throwClassCast();
                return null;
            }
        }
        return linkedHashSet;
    }

    private final void handleActivity(Activity activity) {
    }

    private final void handleActivityResult(Activity activity, int i, String str, boolean z) {
    }

    private void handleLoaded() {
    }

    private void handleRendered() {
    }

    private void handleFailed(int i, String str) {
    }

    private void handleSkipped() {
    }

    /**
     * Logs regardless of kind, as do onEvent, onDismissed and onClicked.
     */
    public void onShown() {
        ConfigLogger.log();
    }

    public void onEvent(CallbackData callbackData) {
        ConfigLogger.log();
    }

    public void onDismissed() {
        ConfigLogger.log();
    }

    @Override
    public boolean matchesSocket(SSLSocket sSLSocket) {
        // Matching is case-sensitive on the socket's runtime class name only, so a subclass from
        // another package is not matched.
        return StringsKt.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketAdapter create(SSLSocket sSLSocket) {
        // The socket's own class is kept so that the error message names the concrete type, not
        // the last ancestor checked.
        Class<?> cls2 = sSLSocket.getClass();
        Class<?> superclass = cls2;
        // walk up the hierarchy until the OpenSSL socket implementation is found
        while (true) {
            String simpleName = superclass.getSimpleName();
            if (simpleName.equals("OpenSSLSocketImpl")) {
                // The adapter is built on the matching ancestor class, not on the socket's own
                // class; for a class X extending OpenSSLSocketImpl, the second pass of the loop
                // returns.
                return new AndroidSocketAdapter((Class) superclass);
            }
            superclass = superclass.getSuperclass();
            // getSuperclass is null only after Object, so reaching it means no ancestor had that
            // simple name and the factory fails hard with AssertionError.
            if (superclass == null) {
                StringBuilder sb = new StringBuilder("No OpenSSLSocketImpl superclass of socket of type ");
                sb.append(cls2);
                throw new AssertionError(sb.toString());
            }
        }
    }

    @Override
    public Object convert(Object obj) {
        // kind 1 passes the request body through; other kinds close the response body
        switch (this.kind) {
            case 1:
                // For kind 1 any argument that is not a RequestBody throws ClassCastException; the
                // other kinds likewise need a ResponseBody, which they consume.
                return (RequestBody) obj;
            default:
                ((ResponseBody) obj).close();
                return null;
        }
    }

    public void runActivityTask(Activity activity) {
        switch (this.kind) {
            case 15:
                return;
            default:
                Handler handler2 = ActivityHelper.handler;
                // Off the main thread the task is only queued, so it runs after this method has
                // returned and the caller must not expect its effects yet.
                ActivityTask _activityTask = new ActivityTask(activity, 1);
                // run directly on the main thread, otherwise post to it
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    _activityTask.run();
                    return;
                } else {
                    ActivityHelper.handler.post(_activityTask);
                    return;
                }
        }
    }

    public List callAdapterFactories(Executor executor) {
        // Returns an immutable one-element list, so callers cannot add further factories to it.
        ExecutorCallAdapterFactory factory = new ExecutorCallAdapterFactory(executor);
        return Collections.singletonList(factory);
    }

    public List converterFactories() {
        // No extra converter factories are contributed; the list is immutable.
        return Collections.EMPTY_LIST;
    }

    /**
     * The method argument is ignored and the index is reported one-based, so i = 0 gives
     * "parameter #1".
     */
    public String describeParameter(Method method, int i) {
        StringBuilder sb = new StringBuilder("parameter #");
        sb.append(i + 1);
        return sb.toString();
    }

    public boolean isVariant() {
        // DefaultCallbacks does not itself implement VariantMarker, so only a subclass that does
        // can return true.
        return (this instanceof VariantMarker);
    }

    public void getEdgePath(float f, float f2, float f3, ShapePath shapePath) {
        // Draws a straight edge to (f, 0); f2 and f3 are ignored.
        shapePath.lineTo(f, 0.0f);
    }

    public Object invokeDefaultMethod(Method method, Class cls, Object obj, Object[] objArr) throws Throwable {
        // Always throws, which matches isDefaultMethod reporting false for every method.
        throw new AssertionError();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    public void onClicked() {
        ConfigLogger.log();
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    public void onLoaded() {
        // Kind 7 drops the event silently; every other kind only logs it. onRendered, onFailed,
        // onSkipped and onCompleted follow the same split.
        switch (this.kind) {
            case 7:
                return;
            default:
                ConfigLogger.log();
        }
    }

    public void onRendered() {
        switch (this.kind) {
            case 7:
                return;
            default:
                ConfigLogger.log();
        }
    }

    /**
     * The error code and message are not used; only kind decides whether anything happens.
     */
    public void onFailed(int i, String str) {
        switch (this.kind) {
            case 7:
                return;
            default:
                ConfigLogger.log();
        }
    }

    public void onSkipped() {
        switch (this.kind) {
            case 7:
                return;
            default:
                ConfigLogger.log();
        }
    }

    /**
     * Both offsets are ignored.
     */
    public void onOffset(float f, float f2) {
    }

    public void onCompleted() {
        switch (this.kind) {
            case 7:
                return;
            default:
                ConfigLogger.log();
        }
    }
}
