package unnamed;

import android.view.View;

/** Draw loader state, and the dislike callback of a shown draw ad (the ad is removed, closed). */
public final class DrawAdLoader implements SelectionListener {
    public final AdSlotHolder state;

    public DrawAdLoader() {
        this.state = new AdSlotHolder(new AdEmptyResult(6));
    }

    public DrawAdLoader(AdSlotHolder state) {
        this.state = state;
    }

    @Override
    public void onSelected(int position, String value) {
        AdSlotHolder holder = state;
        ViewContainerRegistry.removeFromParent((View) holder.adView);
        holder.adView = null;
        ((AdEmptyResult) holder.callback).onClosed();
        holder.report(AdUtils.errorEvent((String) holder.codeId, 4, value, 7, position));
    }
}
