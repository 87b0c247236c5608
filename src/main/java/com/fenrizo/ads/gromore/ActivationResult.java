/*
 * Holds the outcome of ActivationRequestBuilder.buildActivation: either url, millisecond
 * activation time and request, or an error with activationTime -1 and a null url and request.
 */
package com.fenrizo.ads.gromore;

public final class ActivationResult {
    public final String url;

    public final long activationTime;

    public final GroMoreActivationApi.ActivationRequest request;

    public final String error;

    public ActivationResult(String url, long activationTime, GroMoreActivationApi.ActivationRequest request, String error) {
        this.url = url;
        this.activationTime = activationTime;
        this.request = request;
        this.error = error;
    }
}
