package com.fenrizo.ads.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.byazt.kwh.MediationManager;
import com.fenrizo.gpt.AppTestRunner;
import com.fenrizo.gpt.feedback.FeedbackActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.ActivityAdDelegate;
import unnamed.AdConfig;
import unnamed.AdDisplayController;
import unnamed.AdLayerTest;
import unnamed.AdManager;
import unnamed.AdRequestHandler;
import unnamed.Ads;
import unnamed.QueueItem;
import unnamed.SdkUtils;

/** Realtime revenue of shown feed and draw ads. */
@RunWith(AppTestRunner.class)
public class RevenueTest extends AdLayerTest {
    private static final int JOB_ID = 241077549;
    private File pending;

    @Before
    public void locatePending() {
        pending = new File(app.getFilesDir(), "gromore_revenue_pending.json");
    }

    private String pendingFile() throws Exception {
        return pending.isFile() ? new String(Files.readAllBytes(pending.toPath()), StandardCharsets.UTF_8) : "";
    }

    private JsonObject received(String requestId) {
        for (Object record : server.revenues()) {
            // The server's records come from another class loader: read them as text.
            JsonObject o = JsonParser.parseString(record.toString()).getAsJsonObject();
            if (requestId.equals(o.get("requestId").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Loads a feed (5) or draw (6) ad through the ad layer, gives its stand-in a show eCPM and shows it. */
    private void show(FeedbackActivity screen, int type, String requestId, String price) {
        FrameLayout box = new FrameLayout(screen);
        screen.addContentView(box, new ViewGroup.LayoutParams(-1, 600));
        AdRequestHandler request = Ads.request(type, "10" + type, type == 5 ? "ad_info_cllq_feed" : "ad_info_cllq_draw");
        AdDisplayController ad = (AdDisplayController) AdManager.handler.loadAdInContainer(screen, box, request,
                new ActivityAdDelegate(screen, request, new Ads.Events(), SdkUtils.defaultEdge));
        shadowOf(Looper.getMainLooper()).idle();
        com.byazt.kwh.DrawAdView loaded = (com.byazt.kwh.DrawAdView) (type == 5 ? ad.feedHolder.state : ad.drawHolder.state).ad;
        loaded.manager.setShowEcpm(Ads.ecpm(requestId, price));
        ad.showInContainer(box, screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shownAdsReportRevenueAndPendingOnesAreFlushedWhenTheNetworkReturns() throws Exception {
        Ads.adsOn(app, "ad_info_cllq_feed", "ad_info_cllq_draw");
        Ads.network(app, true);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        show(screen, 5, "req-17-feed", "12.50");
        Ads.await("feed revenue", () -> received("req-17-feed") != null);
        JsonObject feed = received("req-17-feed");
        assertEquals("105", feed.get("codeId").getAsString());
        assertEquals("12.50", feed.get("ecpm").getAsBigDecimal().toPlainString());
        assertEquals("5412345", feed.get("appId").getAsString());

        // Offline: the draw ad's record waits in the pending file and the flush job is scheduled.
        Ads.network(app, false);
        show(screen, 6, "req-17-draw", "3.10");
        Ads.sleep(200);
        assertNull(received("req-17-draw"));
        assertTrue(pendingFile().contains("req-17-draw"));
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(JOB_ID));

        // The network is back: the job sends it and the file empties.
        Ads.network(app, true);
        Robolectric.setupService(RevenueFlushJobService.class).onStartJob(null);
        Ads.await("draw revenue", () -> received("req-17-draw") != null && !pendingFileHas("req-17-draw")
                && jobs.getPendingJob(JOB_ID) == null);
    }

    private boolean pendingFileHas(String requestId) {
        try {
            return pendingFile().contains(requestId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int retryCount() {
        java.util.List<QueueItem> items = RevenueReporter.getPendingStore(app).snapshot();
        return items.isEmpty() ? -1 : items.get(0).retryCount;
    }

    @Test
    public void failedUploadsRetryWithBackoffAndAreDroppedAfterSixAttempts() {
        AdConfig cfg = Ads.adsOn(app);
        Ads.network(app, true);
        Ads.backendDown(app);
        MediationManager source = new MediationManager();
        source.setShowEcpm(Ads.ecpm("req-17-retry", "1"));
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        // Retry n waits delays[n-1] plus up to 20%: 1 s, 3 s, 10 s, 30 s, 120 s.
        long[] delays = RealtimeRevenueUploader.RETRY_DELAYS_MS;
        for (int attempt = 1; attempt < 6; attempt++) {
            int failed = attempt;
            Ads.await("retry " + failed, () -> retryCount() == failed && retryPosted());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delays[attempt - 1] - 1));
            Ads.sleep(100);
            assertEquals(attempt, retryCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delays[attempt - 1] / 5 + 1));
        }
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        Ads.await("dropped", () -> retryCount() == -1 && jobs.getPendingJob(JOB_ID) == null);
    }

    /** The retry task is waiting on the main looper. */
    private static boolean retryPosted() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

    @Test
    public void duplicateAndInvalidRecordsAreNotSent() {
        AdConfig cfg = Ads.adsOn(app);
        Ads.network(app, true);
        MediationManager source = new MediationManager();
        // No show eCPM, or an unreadable price: nothing is sent.
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        source.setShowEcpm(Ads.ecpm("req-17-bad", "12,5"));
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        // The same impression (request id, code id, type) is sent once; a draw of the same request again.
        source.setShowEcpm(Ads.ecpm("req-17-dup", "2"));
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        RevenueReporter.reportRevenue(source, "106", app, cfg, "draw");
        Ads.await("uploads", () -> sent("req-17-dup") >= 2 && RevenueReporter.getPendingStore(app).snapshot().isEmpty());
        Ads.sleep(200);
        assertEquals(2, sent("req-17-dup"));
        assertEquals(0, sent("req-17-bad"));
    }

    /** How many reports of this request id reached the server, repeats included. */
    private int sent(String requestId) {
        int sent = 0;
        for (Object record : server.revenueRequests()) {
            // The server's records come from another class loader: read them as text.
            sent += requestId.equals(JsonParser.parseString(record.toString()).getAsJsonObject().get("requestId").getAsString()) ? 1 : 0;
        }
        return sent;
    }

    @Test
    public void pendingRecordsSurviveTheProcess() throws Exception {
        AdConfig cfg = Ads.adsOn(app);
        MediationManager source = new MediationManager();
        source.setShowEcpm(Ads.ecpm("req-17-kept", "4.2"));
        RevenueReporter.reportRevenue(source, "105", app, cfg, "feed");
        assertTrue(pendingFile().contains("req-17-kept"));
        // A new process (started by the job scheduler: no SDK state) reads the file back and sends it.
        Ads.reset();
        QueueItem item = RevenueReporter.getPendingStore(app).snapshot().get(0);
        assertEquals("req-17-kept|105|feed", item.key);
        assertEquals("feed", item.payload.adType);
        Ads.network(app, true);
        Robolectric.setupService(RevenueFlushJobService.class).onStartJob(null);
        Ads.await("kept revenue", () -> received("req-17-kept") != null);
    }
}
