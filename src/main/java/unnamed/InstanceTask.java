package unnamed;

import android.os.Handler;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

/**
 * The meaning of handler and argument depends on the caller: construct() needs an InstanceCreator and
 * a Type, cancel() a Handler and a Runnable; any other pair throws ClassCastException.
 */
public final class InstanceTask implements ObjectConstructor, AdTask {
    public final int mode;
    public final Object handler;
    public final Object argument;

    public InstanceTask(int mode, Object handler, Object argument) {
        this.mode = mode;
        this.handler = handler;
        this.argument = argument;
    }

    @Override
    public Object construct() {
        switch (this.mode) {
            case 0:
                return ((InstanceCreator) this.handler).createInstance((Type) this.argument);
            default:
                return ((InstanceCreator) this.handler).createInstance((Type) this.argument);
        }
    }

    @Override
    public void cancel() {
        ((Handler) this.handler).removeCallbacks((Runnable) this.argument);
    }
}
