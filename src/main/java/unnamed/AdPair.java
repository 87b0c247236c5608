/*
 * Bundles an AdManager2 and an OaidProvider into one immutable pair, kept as two final public
 * fields.
 */
package unnamed;

public final class AdPair {
    public final AdManager2 first;
    public final OaidProvider second;

    public AdPair(AdManager2 adManager, OaidProvider oaidProvider) {
        this.first = adManager;
        this.second = oaidProvider;
    }
}
