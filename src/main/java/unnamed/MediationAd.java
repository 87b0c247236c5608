package unnamed;

/** An ad whose mediation manager tells the eCPM of the shown ad. */
public interface MediationAd {
    EcpmSource getMediationManager();
}
