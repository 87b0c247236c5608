package com.fenrizo.ads.gromore;

/**
 * Pairs a feedback request with its key. The constructor takes the key first.
 */
public final class FeedbackRequest {
    public final GroMoreFeedbackApi.FeedbackRequest request;

    public final String key;

    public FeedbackRequest(String key, GroMoreFeedbackApi.FeedbackRequest request) {
        this.request = request;
        this.key = key;
    }
}
