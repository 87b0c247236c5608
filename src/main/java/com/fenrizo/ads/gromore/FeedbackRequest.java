package com.fenrizo.ads.gromore;

/**
 * A feedback request, or the validation error that stops it. The constructor takes the error
 * first.
 */
public final class FeedbackRequest {
    public final GroMoreFeedbackApi.FeedbackRequest request;

    public final String error;

    public FeedbackRequest(String error, GroMoreFeedbackApi.FeedbackRequest request) {
        this.request = request;
        this.error = error;
    }
}
