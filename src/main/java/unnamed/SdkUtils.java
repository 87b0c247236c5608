/*
 * Holds static helpers: collecting device signals into a SwitchConfig, canonicalizing host names
 * and IPv6 literals, completing a coroutine job from a block's result, small list and coroutine
 * factories, setting window secure mode, recording a privacy flag, reading ad error fields, and
 * debug logging. collectSignals and markPrivacyRead share one preferences file and key, so after
 * markPrivacyRead succeeds, collectSignals reads privacyRead as 1. canonicalizeHost relies on
 * parseIpv6 for any input that contains a colon.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.fenrizo.ads.gromore.GroMoreSdk;

import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.Symbol;

import okio.Buffer;

public abstract class SdkUtils {

    public abstract String getMsg();

    public abstract int getCode();

    /**
     * Gates logDebug and logErrorFormat. While it is false, both return without formatting or
     * logging anything.
     */
    public static boolean debugEnabled = false;
    public static final int NONE = 0;
    public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");
    /**
     * Compared by identity in invokeSafely. A job that must still wait for its children makes that
     * method return COROUTINE_SUSPENDED.
     */
    public static final Symbol completingWaitingChildren = JobSupportKt.COMPLETING_WAITING_CHILDREN;
    public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");
    public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol sealed = new Symbol("SEALED");
    public static final ActiveState falseFlag = new ActiveState(false);
    public static final ActiveState trueFlag = new ActiveState(true);
    public static final BufferSize defaultBuffer = new BufferSize(16);
    /** Post-close policy of the app's ad requests: applies the activity state after an ad (kind 0). */
    public static final EdgeTreatment defaultEdge = new EdgeTreatment(0);

    /**
     * Each signal is read on its own, so a failure in one leaves only that flag at its default.
     * Flags are encoded as 1 or 0. Any failure outside those guards returns an all-zero config
     * with a null OAID.
     */
    public static SwitchConfig collectSignals(Context context, AdConfig config) {
        try {
            String oaid;
            boolean vpnOn;
            boolean devMode;
            boolean noSim;
            boolean privacyRead;
            SharedPreferences prefs = null;
            // Every system lookup below uses the application context. A null context leaves source
            // null, and each guarded check then keeps its default.
            Context source = context != null ? context.getApplicationContext() : null;
            ScreenCaptureTracker screenCaptureTracker = ScreenCaptureTracker.INSTANCE;

            try {
                String memoryOaid = GroMoreSdk.state.currentOaid(config);
                // The OAID in memory wins. The one cached on disk is read only when it is null.
                oaid = memoryOaid == null ? JsonParser.extractTextContent(source) : memoryOaid;
            } catch (Throwable e) {
                oaid = null;
            }

            // Whether the active network runs over a VPN transport.
            try {
                ConnectivityManager connectivityManager = source != null ? (ConnectivityManager) source.getSystemService("connectivity") : null;
                vpnOn = false;
                Network network;
                if (connectivityManager != null && (network = connectivityManager.getActiveNetwork()) != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        vpnOn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            } catch (Throwable e) {
                vpnOn = false;
            }

            try {
                // Reads the global developer-options setting. A missing setting counts as 0, so
                // only an explicit 1 sets the flag.
                devMode = source != null && Settings.Global.getInt(source.getContentResolver(), "development_settings_enabled", 0) == 1;
            } catch (Throwable e) {
                devMode = false;
            }

            // With the phone state permission, no active subscription counts as no SIM;
            // otherwise the SIM state is checked.
            noSim = false;
            if (source != null) {
                try {
                    boolean hasPermission;
                    try {
                        // A permission check that throws counts as denied, which sends control to
                        // the SIM-state branch.
                        hasPermission = source.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                    } catch (Throwable e) {
                        hasPermission = false;
                    }

                    if (hasPermission) {
                        SubscriptionManager subscriptionManager = (SubscriptionManager) source.getSystemService("telephony_subscription_service");
                        if (subscriptionManager != null) {
                            List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                            // A null list and an empty list of active subscriptions both count as
                            // no SIM.
                            noSim = subscriptions == null || subscriptions.isEmpty();
                        }
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) source.getSystemService("phone");
                        // Only SIM_STATE_ABSENT counts. Any other SIM state leaves noSim false.
                        noSim = telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
                    }
                } catch (Throwable e) {
                    noSim = false;
                }
            }

            try {
                Context appContext = source != null ? source.getApplicationContext() : null;
                if (appContext != null) {
                    // Same file name and private mode as markPrivacyRead, which writes the
                    // privacy_read key read below.
                    prefs = appContext.getSharedPreferences("gromore_ad_switch_signals", Context.MODE_PRIVATE);
                }
            } catch (Throwable e) {
            }

            privacyRead = false;
            if (prefs != null) {
                try {
                    privacyRead = prefs.getBoolean("privacy_read", false);
                } catch (Throwable e) {
                }
            }

            ChargingFullTracker chargingFullTracker = ChargingFullTracker.INSTANCE;
            boolean charging = false;

            try {
                Object lock = chargingFullTracker.lock;
                // chargingState is read under the tracker's own lock, and only the value 1 sets
                // the flag.
                synchronized (lock) {
                    if (chargingFullTracker.chargingState == 1) {
                        charging = true;
                    }
                }
            } catch (Throwable e) {
                charging = false;
            }

            // These two values pass through as the tracker returns them, unlike the booleans
            // above, which are mapped to 1 or 0.
            int screenshot = screenCaptureTracker.isScreenshotEnabled(source);
            int screenRecord = screenCaptureTracker.isScreenRecordEnabled(source);
            return new SwitchConfig(oaid, vpnOn ? 1 : 0, devMode ? 1 : 0, noSim ? 1 : 0, privacyRead ? 1 : 0, charging ? 1 : 0, screenshot, screenRecord);
        } catch (Throwable e) {
            return new SwitchConfig(null, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Returns a canonical host string, or null if the host is invalid. Input containing a colon is
     * parsed as IPv6, with or without brackets, and printed in compressed hexadecimal form. Other
     * input is converted with IDN.toASCII, lowercased with Locale.US, and rejected if it is empty
     * or holds control, non-ASCII or reserved characters.
     */
    public static final String canonicalizeHost(String host) {
        boolean hasColon = StringsKt.contains(host, ":", false);
        int longestRunOffset = -1;
        int i = 0;
        if (hasColon) {
            InetAddress address;
            // Brackets are dropped by parsing only the range between them. An address that does
            // not parse reaches the final return null.
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                address = parseIpv6(1, host.length() - 1, host);
            } else {
                address = parseIpv6(0, host.length(), host);
            }

            if (address != null) {
                byte[] addressBytes = address.getAddress();
                if (addressBytes.length == 16) {
                    // Find the longest run of zero groups to compress with "::".
                    int longestRunLength = 0;
                    int runEnd;
                    // Each pass scans one run of zero groups from runStart, then resumes two bytes
                    // past its end, skipping the nonzero group that stopped it. A run counts only
                    // if it is at least four bytes (two groups) long. Because the comparison is
                    // strict, the first of two equal runs wins.
                    for (int runStart = 0; runStart < addressBytes.length; runStart = runEnd + 2) {
                        for (runEnd = runStart; runEnd < 16 && addressBytes[runEnd] == 0 && addressBytes[runEnd + 1] == 0; runEnd += 2) {
                        }

                        int runLength = runEnd - runStart;
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart;
                            longestRunLength = runLength;
                        }
                    }

                    Buffer buffer = new Buffer();

                    // Worked example: 2001:db8:0:0:0:0:0:1 has a run at byte 4 of length 10. Bytes
                    // 0 to 3 print as 2001:db8. Reaching byte 4 writes one colon and jumps to byte
                    // 14. That group then gets its own leading colon, giving 2001:db8::1.
                    while (i < addressBytes.length) {
                        if (i == longestRunOffset) {
                            buffer.writeByte(58);
                            i += longestRunLength;
                            // A run that reaches the end has no later group to add the second
                            // colon, so it is written here, as in 1::.
                            if (i == 16) {
                                buffer.writeByte(58);
                            }
                            continue;
                        }

                        if (i > 0) {
                            buffer.writeByte(58);
                        }

                        byte high = addressBytes[i];
                        // Joins two bytes into one 16-bit group and prints it in hexadecimal
                        // without leading zeros.
                        buffer.writeHexadecimalUnsignedLong((high & 0xff) << 8 | addressBytes[i + 1] & 0xff);
                        i += 2;
                    }

                    return buffer.readUtf8();
                }
                // InetAddress.getByAddress returns a 4-byte address for an IPv4-mapped array, and
                // that address is printed in dotted form. Any other length is rejected.
                if (addressBytes.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return address.getHostAddress();
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for a label it cannot convert. That
                // exception is caught below and yields null.
                String ascii = IDN.toASCII(host);
                Locale locale = Locale.US;
                String lowercase = ascii.toLowerCase(locale);
                if (lowercase.length() != 0) {
                    int length = lowercase.length();
                    for (int index = 0; index < length; index++) {
                        char c = lowercase.charAt(index);
                        // Rejects code points 31 and below, 127 and above, and the space and
                        // reserved characters listed. The first such character found returns null.
                        if (Intrinsics.compare(c, 31) <= 0 || Intrinsics.compare(c, 127) >= 0 || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                            return null;
                        }
                    }
                    return lowercase;
                }
            } catch (IllegalArgumentException e) {
            }
        }
        return null;
    }

    /**
     * Runs the two-argument block with receiver and job, then completes job from the result. A
     * throwing block becomes a CompletedExceptionally value, so it completes the job
     * exceptionally. A suspended block returns COROUTINE_SUSPENDED unchanged. Otherwise the job's
     * unboxed final state is returned, or its exception cause is thrown.
     */
    public final static Object invokeSafely(JobSupport job, JobSupport receiver, Function2 function2) {
        try {
            Object r;
            try {
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(function2, 2);
                r = function2.invoke(receiver, job);
            } catch (Throwable e) {
                r = new CompletedExceptionally(e, false);
            }

            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (r != suspended) {
                // makeCompletingOnce returns one of three things: the waiting-children marker, an
                // exceptional state, or a completed state. Each is handled below.
                r = job.makeCompletingOnce$kotlinx_coroutines_core(r);
                if (r == completingWaitingChildren) {
                    r = suspended;
                } else {
                    if (r instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) r).cause;
                    }

                    r = JobSupportKt.unboxState(r);
                }
            }

            return r;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses input between pos and limit as an IPv6 address, returning null for any malformed
     * text. Each hex group fills two bytes of address and advances byteCount. compressionAt
     * records where '::' appeared. A trailing dotted IPv4 part may take the place of the last two
     * groups.
     */
    public final static InetAddress parseIpv6(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int byteCount = 0;
            int compressionAt = -1;
            int groupOffset = -1;
            while (pos < limit) {
                // All 16 bytes are already filled, so any further group would overflow.
                if (byteCount == 16) {
                    return null;
                }

                int afterColons = pos + 2;
                if (afterColons <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                    // Only one "::" is allowed.
                    if (compressionAt != -1) {
                        return null;
                    }
                    // The '::' itself reserves one zero group, so compressionAt is the byte index
                    // just after it. For ::1 it is 2.
                    byteCount += 2;
                    compressionAt = byteCount;
                    // Input that ends in '::' has no group after it.
                    if (afterColons == limit) {
                        break;
                    }
                    groupOffset = afterColons;
                } else {
                    // After the first group, each group must follow a single ':'. A '.' instead
                    // means the digits just parsed as hex were really the first IPv4 octet.
                    if (byteCount != 0) {
                        if (!StringsKt.startsWith(input, ":", pos, false)) {
                            if (StringsKt.startsWith(input, ".", pos, false)) {
                                // The last group is a dotted IPv4 address.
                                int ipv4Start;
                                // The IPv4 octets overwrite the last group's two bytes and then
                                // take two more. Parsing starts again at groupOffset, the start of
                                // that group.
                                int byteIndex = ipv4Start = byteCount - 2;
                                int groupEnd;
                                for (; groupOffset < limit; groupOffset = groupEnd) {
                                    if (byteIndex == 16) {
                                        return null;
                                    }
                                    if (byteIndex != ipv4Start) {
                                        if (input.charAt(groupOffset) != '.') {
                                            return null;
                                        }
                                        groupOffset++;
                                    }

                                    int octet = 0;
                                    for (groupEnd = groupOffset; groupEnd < limit; groupEnd++) {
                                        char c = input.charAt(groupEnd);
                                        if (Intrinsics.compare(c, 48) < 0 || Intrinsics.compare(c, 57) > 0) {
                                            break;
                                        }
                                        // A leading zero followed by more digits is rejected, so
                                        // 01 fails while 0 is accepted.
                                        if (octet == 0 && groupOffset != groupEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + c - 48;
                                        // An octet fails as soon as its value goes above 255.
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    if (groupEnd - groupOffset == 0) {
                                        return null;
                                    }
                                    address[byteIndex] = (byte) octet;
                                    byteIndex++;
                                }
                                // Exactly four octets are required, which leaves byteIndex at the
                                // old byteCount plus 2. The address must end here.
                                if (byteIndex == byteCount + 2) {
                                    byteCount += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }

                int value = 0;
                for (pos = groupOffset; pos < limit; pos++) {
                    // parseHexDigit returns -1 for a non-hex character, and that ends the group.
                    int hexDigit = okhttp3.internal.Util.parseHexDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                // A group needs one to four hex digits. An empty group, such as one after a
                // leading single colon, fails, and so does 12345.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }

                int next = byteCount + 1;
                address[byteCount] = (byte) (0xff & value >>> 8);
                byteCount += 2;
                address[next] = (byte) (value & 0xff);
            }

            // Expand the "::" by shifting the trailing groups to the end.
            if (byteCount != 16) {
                // Fewer than 16 bytes with no '::' means the address is too short.
                if (compressionAt == -1) {
                    return null;
                }

                // Worked example for ::1: byteCount is 4 and compressionAt is 2, so tail is 2.
                // Bytes 2 and 3 move to 14 and 15, and bytes 2 to 13 are zeroed.
                int tail = byteCount - compressionAt;
                System.arraycopy(address, compressionAt, address, 16 - tail, tail);
                Arrays.fill(address, compressionAt, 16 - byteCount + compressionAt, (byte) 0);
            }

            return InetAddress.getByAddress(address);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static List singletonList(Object o) {
        List list = Collections.singletonList(o);
        return list;
    }

    public static List newDispatcher() {
        // Creates a list builder with initial capacity 10. useOrDefault turns such a builder into
        // a read-only list.
        return kotlin.collections.CollectionsKt.createListBuilder(10);
    }

    public static ScopedTask newScope(Function2 function2) {
        // The coroutine is created but not started, with task as both receiver and completion. It
        // runs only when the stored continuation is resumed.
        ScopedTask task = new ScopedTask();
        task.continuation = IntrinsicsKt.createCoroutineUnintercepted(function2, task, task);
        return task;
    }

    public static final void checkParallelism(int n) {
        // Zero and negative levels are rejected with IllegalArgumentException.
        if (n >= 1) {
            return;
        }
        throw new IllegalArgumentException(EnumValues.concatWithInt(n, "Expected positive parallelism level, but got "));
    }

    public static List useOrDefault(List builder) {
        return kotlin.collections.CollectionsKt.build(builder);
    }

    public static void applySecureFlag(androidx.appcompat.app.AppCompatActivity appCompatActivity) {
        Object o = ConnectivityNotifier.lock;

        // The activity joins the shared listeners list under the same lock that guards that list.
        synchronized (o) {
            ConnectivityNotifier.listeners.add(appCompatActivity);
        }

        Window w = appCompatActivity.getWindow();
        if (w == null) {
        } else {
            // While ConnectivityNotifier.connected is true, the window is marked secure, which
            // keeps its content out of screenshots and non-secure displays. Otherwise the flag is
            // cleared. An activity with no window is only registered.
            if (ConnectivityNotifier.connected) {
                w.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * Sets privacy_read to true in the file that collectSignals reads, ignoring any failure to
     * open or write it. apply writes to disk asynchronously, but later reads see the in-memory
     * value at once.
     */
    public static void markPrivacyRead(Context context) {
        SharedPreferences prefs = null;
        try {
            Context source = context != null ? context.getApplicationContext() : null;
            if (source != null) {
                prefs = source.getSharedPreferences("gromore_ad_switch_signals", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
        }

        if (prefs != null) {
            try {
                prefs.edit().putBoolean("privacy_read", true).apply();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns the message of the AdError2 in the handler's first field, or null when there is
     * none. getIntValue does the same for its code, with 0 as the default.
     */
    public static String getStringValue(AdRequestHandler adRequestHandler) {
        AdError2 node = (AdError2) adRequestHandler.first;
        if (node != null) {
            return node.message;
        }

        return null;
    }

    public static int getIntValue(AdRequestHandler adRequestHandler) {
        AdError2 node = (AdError2) adRequestHandler.first;
        if (node != null) {
            return node.code;
        }

        return 0;
    }

    /**
     * The tag becomes oauth_oauth_ because logErrorFormat adds the prefix again. joinArgs prints
     * the throwable as a stack trace.
     */
    public static void logError(Throwable t) {
        logErrorFormat("oauth_", t);
    }

    public static void logDebug(String type, Object... params) {
        if (!debugEnabled) {
        } else {
            String concat = "oauth_".concat(type);
            String message = joinArgs(type, params);
            Log.d(concat, message);
        }
    }

    public static void logErrorFormat(String type, Object... params) {
        if (!debugEnabled) {
        } else {
            String concat = "oauth_".concat(type);
            String message = joinArgs(type, params);
            Log.e(concat, message);
        }
    }

    /**
     * Joins the non-null arguments with '|'. Throwables print as full stack traces and other
     * values through toString. An argument whose toString throws is dropped. An empty array gives
     * an empty string. The separator goes before every non-null argument except the one at index
     * 0.
     */
    public static String joinArgs(String type, Object[] params) {
        try {
            if (params.length == 0) {
                return "";
            } else {
                StringBuffer sb = new StringBuffer();
                int length = params.length;

                for (int i = 0; i < length; i++) {
                    Object param = params[i];

                    if (param != null) {
                        if (i != 0) {
                            sb.append("|");
                        }

                        try {
                            if (param instanceof Throwable) {
                                sb.append(Log.getStackTraceString((Throwable) param));
                            } else {
                                sb.append(param.toString());
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                return sb.toString();
            }
        } catch (Throwable t) {
            Log.e(type, "converArrayToString t: " + t.toString());
            return "converArrayToString null";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
