/*
 * A multi-purpose helper whose instances are told apart by kind. An instance serves as a response
 * Converter, as a window-insets listener that adds system insets to relative padding, and as an
 * OAID listener that forwards the id to OaidCollector. The static block builds five shared
 * instances with kinds 0 to 4, and convert picks its behavior from kind. Static utilities save
 * sanitized shortcut ids to shared preferences and turn OkHttp protocol lists into names or into a
 * length-prefixed byte encoding.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class MultiModeHelper implements Converter, ViewUtils.OnApplyWindowInsetsListener, com.umeng.commonsdk.listener.OnGetOaidListener {
    /**
     * For convert, TO_STRING is kind 0 and BODY_COPY kind 1. BODY_CLOSE, INSTANCE_THREE and
     * INSTANCE_FOUR (kinds 2 to 4) all close the body.
     */
    public static final MultiModeHelper TO_STRING;
    public static final MultiModeHelper BODY_COPY;
    public static final MultiModeHelper BODY_CLOSE;
    public static final MultiModeHelper INSTANCE_THREE;
    public static final MultiModeHelper INSTANCE_FOUR;

    public static void saveManagedIds(android.content.Context ctx, java.util.Set<String> sysIds) {
        // Prefers the application context and falls back to ctx when it is null.
        android.content.Context appCtx = ctx.getApplicationContext();
        if (appCtx == null) {
            appCtx = ctx;
        }
        try {
            // Sanitizing can empty the set, as with {" ", null}; an empty result removes the key
            // instead of storing an empty set.
            sysIds = sanitizeStrings(sysIds);

            if (sysIds.isEmpty()) {
                appCtx.getSharedPreferences("com.fenrizo.ads.shortcuts", Context.MODE_PRIVATE).edit().remove("managed_system_ids").apply();
            } else {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously.
                appCtx.getSharedPreferences("com.fenrizo.ads.shortcuts", Context.MODE_PRIVATE).edit().putStringSet("managed_system_ids", sysIds).apply();
            }
        } catch (Throwable ignored) {
            // 忽略所有异常
        }
    }

    /**
     * Trims every entry and drops nulls and blank strings, keeping the input's iteration order.
     * Entries that become equal after trimming collapse into one, so [" a ", "", null, "a", "b"]
     * gives ["a", "b"].
     */
    public static java.util.Set<String> sanitizeStrings(java.util.Set<String> input) {
        if (input == null || input.isEmpty()) {
            // Null or empty input returns the immutable shared empty set, so callers must not add
            // to the result.
            return java.util.Collections.emptySet();
        }
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        for (String s : input) {
            if (s == null) {
                s = null;
            } else { // 顺便 trim 一下去除空格
                s = s.trim();
                if (s.isEmpty()) {
                    s = null;
                }
            }

            if (s != null) { // 仅添加非空的字符串
                out.add(s);
            }
        }
        return out;
    }

    // 过滤掉 HTTP/1.0 后返回协议名列表
    public static java.util.ArrayList<String> protocolNames(java.util.List<okhttp3.Protocol> protocols) {
        // Keeps every protocol except HTTP_1_0 in input order. Protocol.toString gives the
        // protocol identifier, so [HTTP_1_0, HTTP_1_1, HTTP_2] yields ["http/1.1", "h2"].
        java.util.List<okhttp3.Protocol> filtered = new java.util.ArrayList<>();
        java.util.Iterator<okhttp3.Protocol> it = protocols.iterator();
        while (it.hasNext()) {
            okhttp3.Protocol p = it.next();
            if (p != okhttp3.Protocol.HTTP_1_0) {
                filtered.add(p);
            }
        }

        // collectionSizeOrDefault sizes the list to the filtered count, so it never has to grow.
        java.util.ArrayList<String> names = new java.util.ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (okhttp3.Protocol p : filtered) {
            names.add(p.toString());
        }
        return names;
    }

    // 按“长度 + 名称”的格式编码协议列表
    public static byte[] encodeProtocols(java.util.List<okhttp3.Protocol> protocols) {
        okio.Buffer buf = new okio.Buffer();
        for (String n : protocolNames(protocols)) {
            // Each name is written as one length byte followed by its UTF-8 bytes, and these ASCII
            // names have as many bytes as chars. ["h2"] encodes as 0x02 'h' '2'.
            buf.writeByte(n.length()).writeUtf8(n);
        }
        // readByteArray drains the buffer and returns everything written to it.
        return buf.readByteArray();
    }

    public static boolean isDalvik() {
        // A missing property gives null, which makes the comparison false rather than throwing.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    static {
        TO_STRING = new MultiModeHelper(0);
        BODY_COPY = new MultiModeHelper(1);
        BODY_CLOSE = new MultiModeHelper(2);
        INSTANCE_THREE = new MultiModeHelper(3);
        INSTANCE_FOUR = new MultiModeHelper(4);
    }

    public final int kind;

    public MultiModeHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Adds the system window insets to the supplied RelativePadding and writes the result back
        // to the view; top is never changed.
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();

        // With insets left 16 and right 0, LTR adds 16 to start, while RTL adds the same 16 to
        // end.
        if (isRtl) {
            // 如果是 RTL，start 是右侧，end 是左侧
            // 所以这里是累加 right 到 paddingStart，累加 left 到 paddingEnd
            padding.start += right;
            padding.end += left;
        } else {
            // 如果是 LTR，start 是左侧，end 是右侧
            padding.start += left;
            padding.end += right;
        }

        // 应用最新的 padding 值
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        // The insets are returned unchanged, not consumed.
        return insets;
    }

    /**
     * Kind 0 calls toString, kind 1 copies the body into memory, and every other kind closes the
     * body and returns Unit.INSTANCE.
     */
    @Override
    public Object convert(Object value) throws java.io.IOException {
        switch (this.kind) {
            case 0:
                // A null value throws NullPointerException here.
                return value.toString();
            case 1:
                // 把响应体完整读入内存后再关闭原响应
                okhttp3.ResponseBody responseBody = (okhttp3.ResponseBody) value;
                // readAll drains the whole source into memory, so the returned body no longer
                // depends on the original stream; the content type and length are copied over.
                try {
                    okio.Buffer buffer = new okio.Buffer();
                    responseBody.source().readAll(buffer);
                    return okhttp3.ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
                } finally {
                    // Closing in finally releases the original body even when reading throws
                    // IOException.
                    responseBody.close();
                }
            default:
                ((okhttp3.ResponseBody) value).close();
                return kotlin.Unit.INSTANCE;
        }
    }

    public void refresh() {
        int kind = this.kind;
    }

    public void pause() {
        int kind = this.kind;
    }

    public void update(int eventId, String eventName) {
        int kind = this.kind;
    }

    @Override
    public void onGetOaid(String oaid) {
        // Forwards the OAID whatever the instance's kind is.
        OaidCollector.onOaidReceived(oaid);
    }

    public void reload() {
        int kind = this.kind;
    }

    public void onCreateView() {
    }

    public void scrollBy(float dx, float dy) {
    }

    public void dismissPanel() {
        int kind = this.kind;
    }

    public void clearCache() {
    }

    public MultiModeHelper(int kind, Object extra) {
        this.kind = kind;
    }

    private void initViews() {
    }

    private void attachListeners() {
    }

    private void prepareData() {
    }

    private void finishSetup() {
    }

    private void handleEvent(int eventId, String eventName) {
    }

    private void handleError(int code, String message) {
    }

    private void onStartInternal() {
    }

    private void onStopInternal() {
    }

    private void onPauseInternal() {
    }

    private void onResumeInternal() {
    }
}
