package unnamed;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/**
 * The GDT adapter's start-up, holding the mediation init config.
 */
public final class GdtInitAdapter {
    public MediationInitConfig initConfig;
}
