package unnamed;

/** The default target of a GdtAdListener: a store whose objects are reused through its pool. */
public final class PooledStore {
    public final CapacityPool pool;

    public PooledStore(CapacityPool pool) {
        this.pool = pool;
    }
}
