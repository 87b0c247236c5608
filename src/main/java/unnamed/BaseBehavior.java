/*
 * Provides a base for scroll and drag behaviors plus shared static helpers. Subclasses must supply
 * the abstract geometry, margin, fling and dismiss methods, and may override the lifecycle hooks,
 * which do nothing by default. The static helpers are independent of each other: an HTTP method
 * check, a coroutine starter, Kotlin function-arity checks and primitive boxing. Two of them build
 * an AdRequestInfo from config and manifest metadata, and loadAdapter picks between a plugin
 * loader and the origin loader. addSuppressed and sneakyThrow rethrow failures without wrapping
 * them, and sharedValue is one static that all users of the class share.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.google.android.material.shape.ShapePath;

import java.lang.reflect.Method;
import java.util.function.Function;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class BaseBehavior implements ResultCallback {

    /**
     * Static and mutable, so every user of the class reads and writes the same value.
     */
    public static TripleHolder sharedValue;
    /**
     * One shared holder whose three parts are all null.
     */
    public static final TripleHolder emptyHolder = new TripleHolder(null, null, null);

    /**
     * Gives false only for the exact upper-case strings GET and HEAD, so "get", "POST" or "" all
     * give true.
     */
    public static final boolean allowsRequestBody(String method) {
        // Dereferences method, so a null argument fails here with NullPointerException.
        method.getClass();
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public abstract void dispatchTouch(ShapePath shapePath, float f, float f2);

    public abstract float getScaleForPosition(int i);

    public abstract int getTopMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getMinOffset();

    public abstract int getMaxOffset();

    public abstract int getCurrentOffset();

    public abstract int getScrollRange();

    public abstract int getViewOffset(View view);

    public abstract int getChildCount();

    public abstract boolean isFlingUp(float f);

    public abstract boolean isViewDraggable(View view);

    public abstract boolean onNestedPreFling(float f, float f2);

    /**
     * The hooks from here on have empty bodies, so a subclass overrides only the ones it needs,
     * while it must implement every abstract method.
     */
    public void onStart() {
    }

    public abstract void setTopMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i);

    public void onEvent(int i, String str, boolean z) {
    }

    public abstract void onStateChanged(AdError2 adError);

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onScroll(float f, float f2) {
    }

    public abstract boolean shouldDismiss(View view, float velocity);

    public abstract void setMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2);

    public abstract int getBottomMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getParentHeight(CoordinatorLayout coordinatorLayout);

    public abstract void reset();

    /**
     * If creating, intercepting or resuming fails, completion is first resumed with a FailureResult and
     * the throwable is still rethrown, so the caller sees it both ways.
     */
    public static void startCoroutine(Function2 block, Continuation receiver, Continuation completion) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            // Resumes the intercepted coroutine with Unit through its dispatcher, and that is what
            // first runs the block's body.
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    public static void throwClassCast(Object value, String className) {
        // Builds the JVM-style message, e.g. a String value gives "java.lang.String cannot be cast
        // to kotlin.jvm.functions.Function2", and null gives "null cannot be cast to ...".
        String message = (value == null ? "null" : value.getClass().getName()) + " cannot be cast to " + className;
        ClassCastException cce = new ClassCastException(message);
        TypeIntrinsics.throwCce(cce);
        // Throwing again means the method never completes normally, even if throwCce were to
        // return.
        throw cce;
    }


    /**
     * Maps each of the nine primitive classes, void included, to its wrapper, e.g. int.class
     * becomes Integer.class, and returns any other class such as String.class unchanged.
     */
    public static Class<?> wrapPrimitive(Class<?> cls) {
        if (cls == Integer.TYPE) {
            return Integer.class;
        }
        if (cls == Float.TYPE) {
            return Float.class;
        }
        if (cls == Byte.TYPE) {
            return Byte.class;
        }
        if (cls == Double.TYPE) {
            return Double.class;
        }
        if (cls == Long.TYPE) {
            return Long.class;
        }
        if (cls == Character.TYPE) {
            return Character.class;
        }
        if (cls == Boolean.TYPE) {
            return Boolean.class;
        }
        if (cls == Short.TYPE) {
            return Short.class;
        }
        if (cls == Void.TYPE) {
            return Void.class;
        }
        return cls;
    }


    public static AdRequestInfo createBaseInfo(Context context, AdConfig adConfig) {
        // Candidates are passed in priority order: the config's channel, then the MARKET_CHANNEL
        // and CHANNEL metadata, and the literal "unknown" last.
        String appChannel = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.channel : null,
                MetaDataUtils.readMetaData(context, "MARKET_CHANNEL"), MetaDataUtils.readMetaData(context, "CHANNEL"), "unknown");
        // Track and mark have no literal fallback, so they can end up empty or null; the check
        // below then leaves both fields unset.
        String appTrack = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.configVersion : null, MetaDataUtils.readMetaData(context, "TRACK"));
        String appMark = MetaDataUtils.firstNonEmpty(adConfig != null ? adConfig.appFlavor : null, MetaDataUtils.readMetaData(context, "APP_MARK"));
        AdRequestInfo adRequestInfo = new AdRequestInfo();
        adRequestInfo.channel = appChannel;
        // A null config or context leaves appId or packageName null rather than failing.
        adRequestInfo.appId = adConfig != null ? adConfig.appId : null;
        adRequestInfo.packageName = context != null ? context.getPackageName() : null;
        // Track and mark are only applied together
        if (AppContext.emptyToNull(appTrack) != null && AppContext.emptyToNull(appMark) != null) {
            adRequestInfo.track = appTrack;
            adRequestInfo.appMark = appMark;
        }
        return adRequestInfo;
    }

    public static AdRequestInfo createFullInfo(Context context, AdConfig adConfig, SwitchConfig switchConfig) {
        AdRequestInfo createBaseInfo = createBaseInfo(context, adConfig);
        // switchConfig must be non-null, because these field reads throw NullPointerException
        // otherwise.
        createBaseInfo.oaid = switchConfig.oaid;
        createBaseInfo.vpnOn = switchConfig.vpnOn;
        createBaseInfo.devMode = switchConfig.devMode;
        createBaseInfo.noSim = switchConfig.noSim;
        createBaseInfo.privacyRead = switchConfig.privacyRead;
        createBaseInfo.chargingFull = switchConfig.chargingFull;
        createBaseInfo.screenshot = switchConfig.screenshot;
        createBaseInfo.screenRecord = switchConfig.screenRecord;
        // Returns a new AdRequestInfo built from the filled one rather than the filled instance
        // itself.
        return new AdRequestInfo(createBaseInfo);
    }

    public static void loadAdapter(Context context, MediationAdSlotValueSet mediationAdSlotValueSet, Function function, AdnAdapterBaseFunction adnAdapterBaseFunction, OriginLoaderCallback originLoaderCallback) {
        boolean pluginLoaded = false;
        // The plugin path needs both a load_type extra equal to that exact string and a non-null
        // function; a null slot or null extras become "" and so select the origin loader.
        boolean isUsePlugin = !TextUtils.equals(((mediationAdSlotValueSet == null || mediationAdSlotValueSet.getExtraObject() == null) ? "" : (String) mediationAdSlotValueSet.getExtraObject().get("load_type")), "load_plugin_gdt_adapter_v2") ? false : function != null;
        Object canLog = false;
        if (mediationAdSlotValueSet != null && mediationAdSlotValueSet.getExtraObject() != null) {
            canLog = mediationAdSlotValueSet.getExtraObject().get("load_can_log");
        }
        // A global static that is true only when load_can_log is a Boolean true; a missing value
        // or any other type turns logging off.
        AdLog.logEnabled = (canLog instanceof Boolean) && ((Boolean) canLog).booleanValue();
        if (isUsePlugin) {
            if (function != null) {
                // Packs the load inputs under fixed integer keys for the plugin function, which
                // receives them all in one call.
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(-99999987, 20000);
                sparseArray.put(-99999985, null);
                // A bridge wrapper is replaced by its inner bridge; any other adapter function, or
                // null, is passed as it is.
                sparseArray.put(10010, adnAdapterBaseFunction instanceof AdnAdapterBridgeWrapper ? ((AdnAdapterBridgeWrapper) adnAdapterBaseFunction).getBridge() : adnAdapterBaseFunction);
                sparseArray.put(10011, "gdt");
                sparseArray.put(10000, context);
                function.apply(sparseArray);
                pluginLoaded = true;
            } else {
                pluginLoaded = false;
            }
        }
        // The origin loader runs whenever the plugin path was not taken, so exactly one of the two
        // loaders is used.
        if (!isUsePlugin || !pluginLoaded) {
            originLoaderCallback.useOriginLoader();
        }
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        try {
            // These getClass calls serve as null checks; the resulting NullPointerException is
            // caught below and rethrown unchanged.
            target.getClass();
            suppressed.getClass();
            // Skips self-suppression, which Throwable.addSuppressed rejects with
            // IllegalArgumentException.
            if (target != suppressed) {
                Integer num = android.os.Build.VERSION.SDK_INT;
                // Below API level 19 the call goes through reflection instead of the direct
                // method.
                if (num != null && num.intValue() < 19) {
                    Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
                    if (method != null) {
                        method.invoke(target, suppressed);
                        return;
                    }
                    return;
                }
                target.addSuppressed(suppressed);
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable, checked reflection exceptions included, without
            // wrapping it.
            throw sneakyThrow(undeclared);
        }
    }


    public static void checkFunction2(Object value) {
        // Null passes; any other value must be a Kotlin function of arity 2, or ClassCastException
        // is thrown.
        if (value != null && !isFunctionOfArity(2, value)) {
            throwClassCast(value, "kotlin.jvm.functions.Function2");
            // Never runs, because throwClassCast always throws.
            throw null;
        }
    }

    /**
     * Objects without the kotlin.Function marker always return false, even a real Function2. A reported
     * ArityProvider arity wins over interface checks; otherwise the lowest matching FunctionN
     * counts, and none matching gives -1.
     */
    public static boolean isFunctionOfArity(int arity, Object obj) {
        return obj instanceof kotlin.Function && (obj instanceof ArityProvider ? ((ArityProvider) obj).getArity()
                : obj instanceof Function0 ? 0
                : obj instanceof Function1 ? 1
                : obj instanceof Function2 ? 2
                : obj instanceof Function3 ? 3
                : obj instanceof Function4 ? 4
                : obj instanceof Function5 ? 5
                : obj instanceof Function6 ? 6
                : obj instanceof Function7 ? 7
                : obj instanceof Function8 ? 8
                : obj instanceof Function9 ? 9
                : obj instanceof Function10 ? 10
                : obj instanceof Function11 ? 11
                : obj instanceof Function12 ? 12
                : obj instanceof Function13 ? 13
                : obj instanceof Function14 ? 14
                : obj instanceof Function15 ? 15
                : obj instanceof Function16 ? 16
                : obj instanceof Function17 ? 17
                : obj instanceof Function18 ? 18
                : obj instanceof Function19 ? 19
                : obj instanceof Function20 ? 20
                : obj instanceof Function21 ? 21
                : obj instanceof Function22 ? 22 : -1) == arity;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
