package unnamed;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/**
 * Takes the GDT adapter's init config (MultiTaskRunnable kind 2).
 */
public interface MediationInitHandler {
    void handle(MediationInitConfig config);
}
