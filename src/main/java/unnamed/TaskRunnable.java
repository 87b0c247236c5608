/*
 * Bundles many unrelated deferred actions into one Runnable: the integer kind picks a branch in
 * run(), and three untyped slots carry whatever that branch casts them to. The branches refresh
 * MainActivity's hot-search list on failure or success, tear down an ad view once, deliver
 * Retrofit callback results, finish a revenue flush job, and send an activation report after
 * waiting for an OAID. The remaining branches run once-only ad timeout or show actions guarded by
 * AtomicBoolean flags. Arguments must match the order and types each branch casts; a mismatch
 * surfaces as a ClassCastException only when run() executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrizo.ads.gromore.ActivationReporter;
import com.fenrizo.ads.gromore.OaidArrivalCallback;
import com.fenrizo.ads.gromore.RevenueFlushJobService;
import com.fenrizo.ads.gromore.RevenueReporter;
import com.fenrizo.gpt.MainActivity;
import com.xuanjikeji.cllq.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 8 pick specific cases; any other value, including negatives, runs the default
     * show branch.
     */
    public final int kind;

    // 捕获的数据，根据不同的案例进行复用
    public final Object firstArg, secondArg, thirdArg;

    // 通用构造函数：kind 决定 run 中执行的分支
    public TaskRunnable(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        firstArg = a;
        secondArg = b;
        thirdArg = c;
    }

    // 就绪超时分支，最后一个参数不使用
    public TaskRunnable(AtomicBoolean atomicBoolean, AdPendingResult delegate, ActivityAdDelegate loadCallback,
            AdRequestHandler handler) {
        // Fixes kind to 7; the stored order of flag, pending result and load callback is exactly
        // what case 7 casts.
        kind = 7;
        firstArg = atomicBoolean;
        secondArg = delegate;
        thirdArg = loadCallback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // 热搜加载失败
                HotSearchRequest token = (HotSearchRequest) firstArg;
                String keyword = (String) secondArg;
                String errorMessage = (String) thirdArg;
                MainActivity owner = token.owner;
                // Stale results are dropped: the request id must still equal owner.hotRequestId
                // and the keyword must match the selected source, so an older, slower request
                // cannot overwrite a newer one. TextUtils.equals treats two nulls as equal.
                if (token.requestId == owner.hotRequestId && TextUtils.equals(keyword, owner.selectedHotSource)) {
                    // Each view is null-checked on its own, so the loaded flag is cleared even
                    // when some or all views are missing.
                    owner.hotListLoaded = false;
                    if (owner.hotSearchList != null) owner.hotSearchList.removeAllViews();
                    if (owner.hotScrollView != null) owner.hotScrollView.setVisibility(View.GONE);
                    if (owner.hotStatusView != null) {
                        owner.hotStatusView.setText("热搜加载失败：" + errorMessage);
                        owner.hotStatusView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 1:
                // 热搜加载成功，逐条生成列表项
                token = (HotSearchRequest) firstArg;
                keyword = (String) secondArg;
                ArrayList<NullSafeStrings> items = (ArrayList<NullSafeStrings>) thirdArg;
                owner = token.owner;
                // Same staleness check as the failure branch; a matching result sets hotListLoaded
                // even if one of the three views is missing and nothing gets drawn.
                if (token.requestId == owner.hotRequestId
                        && TextUtils.equals(keyword, owner.selectedHotSource)) {
                    owner.hotListLoaded = true;
                    if (owner.hotSearchList != null
                            && owner.hotStatusView != null
                            && owner.hotScrollView != null) {
                        // Old rows are removed first, so a repeated delivery replaces the list
                        // instead of appending to it.
                        owner.hotSearchList.removeAllViews();
                        if (items.isEmpty()) {
                            owner.hotScrollView.setVisibility(View.GONE);
                            owner.hotStatusView.setText("暂无热搜数据");
                            owner.hotStatusView.setVisibility(View.VISIBLE);
                        } else {
                            owner.hotStatusView.setVisibility(View.GONE);
                            owner.hotScrollView.setVisibility(View.VISIBLE);

                            for (int idx = 0; idx < items.size(); idx++) {
                                final NullSafeStrings item = items.get(idx);
                                // Ranks are 1-based: index 0 is shown as 1, so indices 0 to 2
                                // receive the top-three styling.
                                int rank = idx + 1;

                                // 创建整个条目的行
                                final LinearLayout row = new LinearLayout(owner);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                row.setGravity(Gravity.CENTER_VERTICAL);
                                row.setPadding(owner.dp(8), 0, owner.dp(10), 0);
                                row.setBackgroundResource(R.drawable.browser_bookmark_item_bg);
                                row.setClickable(true);
                                row.setFocusable(true);
                                row.setContentDescription(item.word);
                                // The row has a fixed 58dp height; its top margin is set after all
                                // children are added.
                                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        owner.dp(58)
                                );
                                row.setLayoutParams(rowParams);

                                // 排名前三使用特殊颜色，其余使用次要颜色
                                int rankColorRes = rank <= 3 ? R.color.browser_hot_rank : R.color.main_text_secondary;
                                TextView rankText = new TextView(owner);
                                rankText.setGravity(Gravity.CENTER);
                                rankText.setIncludeFontPadding(false);
                                rankText.setText(String.valueOf(rank));
                                rankText.setTextColor(ContextCompat.getColor(owner, rankColorRes));
                                rankText.setTextSize(17f);
                                rankText.setTypeface(null, rank <= 3 ? Typeface.BOLD : Typeface.NORMAL);
                                row.addView(rankText, new LinearLayout.LayoutParams(owner.dp(24), owner.dp(36)));

                                // 标题和热度的列
                                LinearLayout textColumn = new LinearLayout(owner);
                                textColumn.setOrientation(LinearLayout.VERTICAL);
                                // Width 0 with weight 1 makes the text column take all the width
                                // left after the 24dp rank cell and the row padding.
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                );
                                textParams.leftMargin = owner.dp(12);
                                textColumn.setLayoutParams(textParams);

                                // 标题
                                TextView titleText = new TextView(owner);
                                titleText.setIncludeFontPadding(false);
                                titleText.setSingleLine(true);
                                titleText.setEllipsize(TextUtils.TruncateAt.END);
                                titleText.setText(item.word);
                                titleText.setTextColor(ContextCompat.getColor(owner, R.color.main_text_primary));
                                titleText.setTextSize(15f);
                                titleText.setTypeface(null, Typeface.BOLD);
                                textColumn.addView(titleText);

                                // 组合热度文本到副标题中
                                String heatText = item.hotScore;
                                String subtitleText = item.desc;
                                if (TextUtils.isEmpty(heatText)) {
                                    heatText = "";
                                } else {
                                    // Commas are stripped before parsing. For example,
                                    // "123,456,789" becomes 123456789, which is at least
                                    // 100000000, so formatOneDecimal receives 1.23456789f and the
                                    // hundred-million suffix is added. "56,000" gives 5.6f with
                                    // the ten-thousand suffix, and "800" stays 800 plus the plain
                                    // heat suffix.
                                    String normalized = heatText.replace(",", "").trim();
                                    // Text that overflows long also throws here, so it is shown as
                                    // given, like any non-numeric value.
                                    try {
                                        long heatValue = Long.parseLong(normalized);
                                        if (heatValue >= 100000000L) {
                                            heatText = MainActivity.formatOneDecimal(heatValue / 100000000f).concat("亿热度");
                                        } else if (heatValue >= 10000L) {
                                            heatText = MainActivity.formatOneDecimal(heatValue / 10000f).concat("万热度");
                                        } else {
                                            heatText = heatValue + "热度";
                                        }
                                    } catch (NumberFormatException ignored) {
                                        // 保留原始热度字符串
                                    }
                                }
                                // The subtitle is desc and heat joined by the separator when both
                                // are present, otherwise whichever one is non-empty. When both are
                                // empty, no subtitle view is added and the row shows only the
                                // title.
                                if (TextUtils.isEmpty(subtitleText)) {
                                    subtitleText = heatText;
                                } else if (!TextUtils.isEmpty(heatText)) {
                                    subtitleText = EnumValues.concat3(subtitleText, " · ", heatText);
                                }
                                if (!TextUtils.isEmpty(subtitleText)) {
                                    TextView subtitle = new TextView(owner);
                                    LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                    );
                                    subtitleParams.topMargin = owner.dp(4);
                                    subtitle.setLayoutParams(subtitleParams);
                                    subtitle.setIncludeFontPadding(false);
                                    subtitle.setSingleLine(true);
                                    subtitle.setEllipsize(TextUtils.TruncateAt.END);
                                    subtitle.setText(subtitleText);
                                    subtitle.setTextColor(ContextCompat.getColor(owner, R.color.main_text_secondary));
                                    subtitle.setTextSize(12f);
                                    textColumn.addView(subtitle);
                                }
                                row.addView(textColumn);

                                // A new listener is created for each row with that row's item, so
                                // every click acts on its own entry.
                                row.setOnClickListener(new HistoryClearClickListener(owner, item, 5));
                                // The params set at creation are read back and changed, so only
                                // the first row lacks the 8dp gap above it.
                                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) row.getLayoutParams();
                                itemParams.topMargin = idx == 0 ? 0 : owner.dp(8);
                                row.setLayoutParams(itemParams);
                                owner.hotSearchList.addView(row);
                            }
                        }
                    }
                }
                return;
            case 2:
                // 只执行一次：销毁广告视图，页面仍有效时执行后续动作
                BaseAdActivity activity = (BaseAdActivity) firstArg;
                boolean[] handled = (boolean[]) secondArg;
                Runnable closeAction = (Runnable) thirdArg;
                // The one-element array is shared by reference, so the teardown happens once
                // across every task given the same array.
                if (!handled[0]) {
                    handled[0] = true;
                    // adView is set to null after destroy(), so nothing reaches the destroyed view
                    // through this field afterwards.
                    if (activity.adView != null) {
                        activity.adView.destroy();
                        activity.adView = null;
                    }
                    // The ad view is torn down either way, but closeAction runs only while the
                    // activity is neither finishing nor destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        closeAction.run();
                    }
                }
                return;
            case 3:
                // 派发请求结果，请求已取消时按失败回调
                AdRequestHandler bridge = (AdRequestHandler) firstArg;
                retrofit2.Callback onResultCallback = (retrofit2.Callback) secondArg;
                retrofit2.Response response = (retrofit2.Response) thirdArg;
                // Cancellation is checked on the underlying delegate at delivery time. A call
                // cancelled after its response arrived still reports onFailure with an
                // IOException("Canceled") instead of onResponse, and the callback sees the
                // ExecutorCall wrapper as the call in both cases.
                if (((ExecutorCall) bridge.second).delegate.isCanceled())
                    onResultCallback.onFailure(((ExecutorCall) bridge.second), new IOException("Canceled"));
                else onResultCallback.onResponse(((ExecutorCall) bridge.second), response);
                return;
            case 4:
                // 请求失败回调
                bridge = (AdRequestHandler) firstArg;
                onResultCallback = (retrofit2.Callback) secondArg;
                Throwable error = (Throwable) thirdArg;
                // The error is passed through as given, again with the ExecutorCall wrapper as the
                // call.
                onResultCallback.onFailure(((ExecutorCall) bridge.second), error);
                return;
            case 5:
                // 结束收益上报任务；仍有待上报数据或读取失败时要求重新调度
                RevenueFlushJobService self = (RevenueFlushJobService) firstArg;
                JobParameters params = (JobParameters) secondArg;
                Context appCtx = (Context) thirdArg;
                // Starting at true means any exception while reading the pending store asks for a
                // reschedule; only an empty snapshot ends the job without one.
                boolean needsReschedule = true;
                try {
                    needsReschedule = !RevenueReporter.getPendingStore(appCtx).snapshot().isEmpty();
                } catch (Throwable th) {
                }
                self.jobFinished(params, needsReschedule);
                return;
            case 6:
                // 自动激活：等待 OAID 后发起激活上报
                AdPair pair = (AdPair) firstArg;
                Context context = (Context) secondArg;
                AdConfig adConfig = (AdConfig) thirdArg;

                // pair.second provides the fallback OAID via fetchOaid, tagged with a reason
                // string that is different on each path below.
                OaidProvider oaidProvider = pair.second;
                // These flags, references and the one-count latch are handed to
                // OaidArrivalCallback, so it and this thread share them. This thread waits on the
                // latch and later sets umengOaid and report itself.
                AtomicBoolean report = new AtomicBoolean(false);
                AtomicBoolean callbackArrived = new AtomicBoolean(false);
                AtomicReference<String> umengOaid = new AtomicReference<>();
                AtomicReference<String> customOaid = new AtomicReference<>();
                CountDownLatch latch = new CountDownLatch(1);
                Object collectorState = OaidCollector.state;
                String oaid;
                String config = adConfig != null ? adConfig.analyticsKey : null;
                // When AppContext resolves no key from adConfig's analyticsKey, no OAID request is
                // made and fetchOaid is called at once with the not-configured reason.
                if (AppContext.resolveUmengKey(config) == null) {
                    oaid = oaidProvider.fetchOaid(adConfig, "umeng_not_configured", context);
                    if (oaid != null) {
                        String logMessage = "Umeng OAID not requested; using cached OAID. oaid=".concat(AppContext.describeOaid(adConfig, oaid));
                        ConfigLogger.logConfig(adConfig);
                    } else {
                        ConfigLogger.logConfig(adConfig);
                    }
                } else {
                    ConfigLogger.logConfig(adConfig);

                    try {
                        OaidArrivalCallback arrivalCallback = new OaidArrivalCallback(pair, context, adConfig, customOaid,
                                latch, report, umengOaid, callbackArrived);
                        OaidCollector.requestOaid(context, adConfig, arrivalCallback);
                        // Waits at most 5000 ms; if the latch is counted down in time, no fallback
                        // fetch happens on this path.
                        if (!latch.await(5000L, TimeUnit.MILLISECONDS)) {
                            oaid = oaidProvider.fetchOaid(adConfig, "activation_timeout", context);
                            if (oaid != null) {
                                String logMessage = "Wait OAID timeout; using cached OAID. oaid=".concat(AppContext.describeOaid(adConfig, oaid));
                                ConfigLogger.logConfig(adConfig);
                            } else {
                                ConfigLogger.logConfig(adConfig);
                            }
                        }
                    } catch (InterruptedException e) {
                        // await clears the interrupt flag when it throws, so it is set again for
                        // code further up this thread.
                        Thread.currentThread().interrupt();
                        oaid = oaidProvider.fetchOaid(adConfig, "activation_interrupted", context);
                        String logMessage = "Wait OAID interrupted; using cached OAID. oaid=".concat(AppContext.describeOaid(adConfig, oaid));
                        ConfigLogger.logConfig(adConfig);
                    } catch (Throwable th) {
                        oaid = oaidProvider.fetchOaid(adConfig, "activation_error", context);
                        String logMessage = "Wait OAID failed; using cached OAID. oaid=".concat(AppContext.describeOaid(adConfig, oaid));
                        ConfigLogger.logConfig(adConfig);
                    }
                }
                // firstNonEmpty chooses between customOaid and pair.first.currentOaid(adConfig),
                // in that order, and the choice is also stored into umengOaid.
                String selectedOaid = MetaDataUtils.firstNonEmpty(customOaid.get(), pair.first.currentOaid(adConfig));
                umengOaid.set(selectedOaid);
                if (selectedOaid != null) {
                    String logMessage = "Auto activation starts with OAID. oaid=".concat(AppContext.describeOaid(adConfig, selectedOaid));
                    ConfigLogger.logConfig(adConfig);
                } else {
                    ConfigLogger.logConfig(adConfig);
                }

                // The chosen OAID, possibly null, is set on an ErrorInfo that is wrapped in a new
                // ErrorInfo and sent with a MessageFormatter built from adConfig.
                ErrorInfo errorInfo = new ErrorInfo(0);
                errorInfo.oaid = selectedOaid;
                ActivationReporter.reportActivation(context, new ErrorInfo(errorInfo), new MessageFormatter(adConfig));
                // report becomes true only after reportActivation returns; an exception from it
                // leaves report false.
                report.set(true);
                return;
            case 7:
                // 就绪超时：首次触发时回报错误并销毁
                AtomicBoolean isLoaded = (AtomicBoolean) firstArg;
                AdPendingResult adDelegate = (AdPendingResult) secondArg;
                ActivityAdDelegate loadCallback = (ActivityAdDelegate) thirdArg;
                AdError2 timeoutError = new AdError2(-9003, 0, "GroMore SDK ready timeout.");
                // Only the first task to flip isLoaded acts; if the flag is already true, no error
                // is reported and nothing is destroyed.
                if (isLoaded.compareAndSet(false, true)) {
                    loadCallback.onLoadError(timeoutError);
                    adDelegate.destroy();
                }
                return;
            case 8:
                // 就绪超时：未销毁且首次触发时回报错误
                AdDisplayController adController = (AdDisplayController) firstArg;
                AtomicBoolean atomicBoolean = (AtomicBoolean) secondArg;
                AdErrorListener errorListener = (AdErrorListener) thirdArg;
                // A destroyed controller still claims the flag, so no other task sharing it can
                // act afterwards, but no error is sent.
                if (adController.isDestroyed()) {
                    atomicBoolean.compareAndSet(false, true);
                } else if (atomicBoolean.compareAndSet(false, true)) {
                    CommonUtils.logEvent();
                    errorListener.onError(-9003, "GroMore SDK ready timeout.");
                }
                return;
            default:
                // 首次触发时展示广告，展示失败则销毁
                AtomicBoolean shownFlag = (AtomicBoolean) firstArg;
                AdDisplayController adDisplayController = (AdDisplayController) secondArg;
                BaseAdActivity baseAdActivity = (BaseAdActivity) thirdArg;
                // The flag allows a single show attempt; when show returns false the controller is
                // destroyed, so a failed show is never retried.
                if (shownFlag.compareAndSet(false, true)) {
                    CommonUtils.logEvent();
                    boolean show = adDisplayController.show(baseAdActivity);
                    if (!show) {
                        CommonUtils.logEvent();
                        adDisplayController.destroy();
                    }
                }
                return;
        }
    }

}
