package unnamed;

/**
 * The empty state of a job: no handlers yet, new (inactive) or already active.
 */
public final class ActiveState {
    public final boolean isActive;

    public ActiveState(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}
