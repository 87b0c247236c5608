/*
 * Runs a two-argument block as a suspending step, with label as the state. The first resume
 * invokes the block with the receiver and this object as its continuation. A second resume returns
 * the result it is given, and any later resume throws.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SuspendBlock extends InterceptingContinuation {
    public final CoroutineFrame receiver;
    public final Function2 block;

    public int label;

    public SuspendBlock(CoroutineFrame completion, TaskContext context, Function2 block, CoroutineFrame receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                label = 1;
                AdLog.throwOnFailure(result);
                Function2 block = this.block;
                BaseBehavior.checkFunction2(block);
                // If the block suspends, its marker is returned up and the next call arrives with
                // label 1.
                return block.invoke(this.receiver, this);
            case 1:
                label = 2;
                AdLog.throwOnFailure(result);
                return result;
            default:
                ThrowHelper.throwIllegalState("This coroutine had already completed");
                return null;
        }
    }
}
