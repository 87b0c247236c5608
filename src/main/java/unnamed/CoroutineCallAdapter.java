/*
 * Adapts a service call for a coroutine-style method. It builds a call object from the method
 * metadata through serviceFactory, takes the continuation from the last argument and awaits the
 * call through AdUtils. It picks the nullable-result await when isSuspend is set.
 */
package unnamed;

import okhttp3.Call;

public final class CoroutineCallAdapter extends lj {

    public final boolean isSuspend;
    public final a6 serviceFactory;

    public CoroutineCallAdapter(yw yw, Call.Factory factory, ia converter, a6 serviceFact, boolean isSuspend) {
        super(yw, factory, converter);
        this.serviceFactory = serviceFact;
        this.isSuspend = isSuspend;
    }

    @Override
    public final Object b(mt meta, Object[] args) {
        final y5 call = (y5) serviceFactory.g(meta);

        // the continuation is always passed as the last argument
        Object arg = args[args.length - 1];
        fa con = (fa) arg;
        Object ret;
        try {
            if (this.isSuspend) {
                // Both await variants receive the same call and continuation; only isSuspend
                // decides which one runs.
                ret = AdUtils.awaitNullable(call, con);
            } else {
                ret = AdUtils.await(call, con);
            }
        } catch (VirtualMachineError | ThreadDeath | LinkageError virtualMachineError) {
            throw virtualMachineError;
        } catch (Throwable throwable) {
            // Errors, ThreadDeath and linkage errors propagate unchanged, while any other
            // throwable is routed to the continuation and the method returns the suspended marker.
            AdUtils.suspendAndThrow(throwable, con);
            ret = wa.COROUTINE_SUSPENDED;
        }

        return ret;
    }
}
