/*
 * Builds a rounded-corner path. The radius is size times scale, and a 90-degree arc starting at
 * 180 degrees is drawn inside a square whose side is twice the radius.
 */
package unnamed;

public final class CornerPathShape extends BaseBehavior {
	@Override
	public final void dispatchTouch(final ShapePath shapePath, final float scale, final float size) {
		final float radius = size * scale;
		shapePath.reset(0.0f, radius, 180.0f, 90.0f);
		final float diameter = radius * 2.0f;
		shapePath.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, 90.0f);
	}
}
