package com.fenrizo.ads.gromore;

/**
 * ReportListener implementation that declares no members of its own.
 */
public final class PlaceholderAdListener implements ReportListener {
}
