package unnamed;

public final class ConflatedState implements MutableState {
    private volatile Object _state;
    public int version;

    public ConflatedState(Object obj) {
        this._state = obj;
    }

    public final void setValue(Object value) {
        // Null is stored as MiscUtils.NULL_VALUE, so setting null twice is seen as no change.
        if (value == null) {
            value = MiscUtils.NULL_VALUE;
        }
        int current;
        synchronized (this) {
            // An equal value returns without touching version.
            if (MessageFormatter.areEqual(this._state, value)) {
                return;
            }
            this._state = value;
            current = this.version;
            // An odd version means another update is still running; it will pick up the new state.
            if ((current & 1) != 0) {
                // Adding 2 keeps the version odd and tells the running update that the state
                // changed again.
                current += 2;
                this.version = current;
                return;
            }
            // An even version becomes odd, which marks this update as in progress.
            current++;
            this.version = current;
        }
        // Finish the update once no concurrent change moved the version.
        while (true) {
            synchronized (this) {
                int latest = this.version;
                if (latest == current) {
                    current++;
                    this.version = current;
                    return;
                }
                current = latest;
            }
        }
    }
}
