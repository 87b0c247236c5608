package unnamed;

/**
 * Every field is non-null: a null argument is stored as an empty string, so readers need no null
 * checks.
 */
public final class NullSafeStrings {
    public final String primary;
    public final String quaternary;
    public final String quinary;
    public final String secondary;
    public final String senary;
    public final String septenary;
    public final String tertiary;

    public NullSafeStrings(String primary, String secondary, String tertiary, String quaternary, String quinary, String senary, String septenary) {
        this.primary = primary==null?"":primary;
        this.secondary = secondary==null?"":secondary;
        this.tertiary = tertiary==null?"":tertiary;
        this.quaternary = quaternary==null?"":quaternary;
        this.quinary = quinary==null?"":quinary;
        this.senary = senary==null?"":senary;
        this.septenary = septenary==null?"":septenary;
    }
}
