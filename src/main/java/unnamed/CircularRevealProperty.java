/*
 * A Property that lets animators read and write a Revealable's RevealInfo; CIRCULAR_REVEAL is the
 * shared instance, named "circularReveal".
 */
package unnamed;

import android.util.Property;

public final class CircularRevealProperty extends Property<Revealable, RevealInfo> {
	public static final CircularRevealProperty CIRCULAR_REVEAL;

	@Override
	public RevealInfo get(Revealable object) {
		return object.getRevealInfo();
	}

	@Override
	public void set(Revealable object, RevealInfo value) {
		object.setRevealInfo(value);
	}

	static {
		CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");
	}

	public CircularRevealProperty(Class type, String name) {
		super(type, name);
	}
}
