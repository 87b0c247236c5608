package unnamed;

/** The mediation manager of a shown ad: the eCPM record of its impression, or null. */
public interface EcpmSource {
    EcpmInfo getShowEcpm();
}
