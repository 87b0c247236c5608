/*
 * On a selection event, detaches the holder's ad view from its parent and drops the reference,
 * pauses the holder's callback helper, and reports an event built from the code id, the ad id and
 * the seat id.
 */
package unnamed;

import android.view.View;

public final class SelectionCallback implements SelectionListener {
    public final AdSlotHolder state;

    public SelectionCallback(AdSlotHolder adSlotHolder) {
        this.state = adSlotHolder;
    }

    /**
     * Builds its own holder around a new MultiModeHelper in mode 14.
     */
    public SelectionCallback() {
        this.state = new AdSlotHolder(new MultiModeHelper(14));
    }

    @Override
    public final void onSelected(int seatId, String adId) {
        AdSlotHolder adSlotHolder = state;
        ViewContainerRegistry.removeFromParent((View) adSlotHolder.adView);
        adSlotHolder.adView = null;
        ((MultiModeHelper) adSlotHolder.callback).pause();
        adSlotHolder.report(AdUtils.errorEvent((String) adSlotHolder.codeId, 3, adId, 7, seatId));
    }
}
