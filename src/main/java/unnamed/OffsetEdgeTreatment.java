/*
 * Edge treatment that hands drawing to a corner treatment after moving the x offset back by a
 * fixed amount. It always reports itself as curved.
 */
package unnamed;

public final class OffsetEdgeTreatment extends EdgeTreatment {
    public final CornerEdgeTreatment delegate;
    public final float offset;

    @Override
    public final boolean isCurved() {
        return true;
    }

    @Override
    public final void drawEdge(float length, float offsetX, float offsetY, ShapePath shapePath) {
        // For offset 4 and offsetX 10, the delegate draws at 6.
        this.delegate.drawEdge(length, offsetX - this.offset, offsetY, shapePath);
    }

    public OffsetEdgeTreatment(CornerEdgeTreatment delegate, float offset) {
        super(0);
        this.delegate = delegate;
        this.offset = offset;
    }
}
