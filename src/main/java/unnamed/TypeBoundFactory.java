/*
 * Adapts an AsyncCall into a CallFuture: newInstance enqueues the call with a CallFutureCallback
 * bound to a new future and returns that future. Both type paths return valueType from getType and
 * differ only by the 0 or 1 passed to the callback.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 类型绑定工厂
 */
public final class TypeBoundFactory implements AdListener {

	public final int type;
	public final Type valueType;

	public TypeBoundFactory(final int mode, final Type valueType) {
		super();
		this.type = mode;
		this.valueType = valueType;
	}

	@Override
	public final Type getType() {
		switch (this.type) {
			case 0: {
				return this.valueType;
			}
			default: {
				return this.valueType;
			}
		}
	}

	@Override
	public final Object newInstance(final AsyncCall call) {
		CallFuture future;
		switch (this.type) {
			case 0: {
				future = new CallFuture(call);
				call.enqueue(new CallFutureCallback(future, 0));
				return future;
			}
			default: {
				future = new CallFuture(call);
				call.enqueue(new CallFutureCallback(future, 1));
				return future;
			}
		}
	}

}
