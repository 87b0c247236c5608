package unnamed;

/** A measured size in pixels, and whether it came from the container itself. */
public final class ContainerSize {
    public final int width;
    public final int height;
    public final boolean fromContainer;

    public ContainerSize(int width, int height, boolean fromContainer) {
        this.width = width;
        this.height = height;
        this.fromContainer = fromContainer;
    }
}
