package unnamed;

public final class SwitchConfig {
    public final String name;
    public final int flagOne;
    public final int flagTwo;
    public final int flagThree;
    public final int flagFour;
    public final int flagFive;
    public final int flagSix;
    public final int flagSeven;

    public SwitchConfig(String name, int flag1, int flag2, int flag3, int flag4, int flag5, int flag6, int flag7) {
        this.name = AdUtils.normalize(name);
        this.flagOne = flag1 == 1 ? 1 : 0;
        this.flagTwo = flag2 == 1 ? 1 : 0;
        this.flagThree = flag3 == 1 ? 1 : 0;
        this.flagFour = flag4 == 1 ? 1 : 0;
        this.flagFive = flag5 == 1 ? 1 : 0;
        this.flagSix = flag6 == 1 ? 1 : 0;
        this.flagSeven = flag7 == 1 ? 1 : 0;
    }
}
