package unnamed;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;

/**
 * The landing page whose web view reloads its url (ActionRunnable kind 3).
 */
public final class LandingPageHolder {
    public TTWebPageActivity activity;
}
