package unnamed;

/** The default target of a GdtAdListener: a store whose objects are reused through its pool. */
public final class PooledStore {
    public PooledStore(CapacityPool pool) {
    }
}
