/*
 * Contract for an identifiable, named option that can be selected and may hold nested child
 * options.
 */
package unnamed;

import java.util.List;

public interface SelectableOption {

    void addOption(SelectableOption option);

    String getId();

    boolean getIsSelected();

    String getName();

    List getOptions();

    boolean hasSecondOptions();

    boolean isValid();

    void setIsSelected(boolean selected);
}
