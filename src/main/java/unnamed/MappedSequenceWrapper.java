package unnamed;

import kotlin.jvm.functions.Function1;

public final class MappedSequenceWrapper implements Sequence {
    public final Function1 transform;
    public final Sequence upstream;

    public MappedSequenceWrapper(Sequence sequence, Function1 transform) {
        sequence.getClass();
        this.transform = transform;
        // Wrapping another MappedSequenceWrapper reuses its upstream, so chains stay one level
        // deep and only this transform is held.
        this.upstream = sequence instanceof MappedSequenceWrapper ? ((MappedSequenceWrapper) sequence).upstream : sequence;
    }
}
