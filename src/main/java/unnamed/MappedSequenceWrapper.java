package unnamed;

import kotlin.jvm.functions.Function1;

public final class MappedSequenceWrapper implements Sequence {
    public final Function1 transform;
    public final Sequence upstream;

    public MappedSequenceWrapper(Sequence sequence, Function1 transform) {
        sequence.getClass();
        // Wrapping another MappedSequenceWrapper reuses its upstream, so chains stay one level
        // deep; its transform runs first, then this one.
        this.transform = sequence instanceof MappedSequenceWrapper
                ? (Function1) value -> transform.invoke(((MappedSequenceWrapper) sequence).transform.invoke(value))
                : transform;
        this.upstream = sequence instanceof MappedSequenceWrapper ? ((MappedSequenceWrapper) sequence).upstream : sequence;
    }
}
