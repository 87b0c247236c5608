/*
 * Builds parallel arrays of state sets and ShapeModel values for a shape that varies by view
 * state. addState appends a pair, growing both arrays together by 10 slots when full, and records
 * the default value. The ShapeModel constructor calls initialize before adding a wildcard entry.
 */
package unnamed;

import android.util.StateSet;

import java.util.ArrayList;
import java.util.List;

public final class StateListBuilder
{
    public int size;
    public Object defaultValue;
    public Object stateSets;
    public Cloneable stateValues;
    public Object childStates;
    public Object sourceStates;
    public Object mutableStates;
    public Object pendingStates;

    public StateListBuilder(ShapeModel shapemodel)
    {
        // initialize must come first, because addState reads the length of stateSets.
        initialize();
        addState(StateSet.WILD_CARD, shapemodel);
    }

    public void addState(int[] states, ShapeModel shapemodel)
    {
        int size = this.size;
        // The first entry, or any entry with an empty state array, becomes the default.
        // StateSet.WILD_CARD is an empty array, so the constructor's shape starts as the default.
        if (size == 0 || states.length == 0)
        {
            defaultValue = shapemodel;
        }
        int[][] sets = (int[][]) stateSets;
        // Grow both arrays when full
        if (size >= sets.length)
        {
            // Growth is linear: a full array of 10 grows to 20, then 30, with the first size
            // entries copied over.
            int capacity = size + 10;
            int[][] newSets = new int[capacity][];
            System.arraycopy(sets, 0, newSets, 0, size);
            stateSets = newSets;
            ShapeModel[] newValues = new ShapeModel[capacity];
            System.arraycopy((ShapeModel[]) stateValues, 0, newValues, 0, size);
            stateValues = newValues;
        }
        int[][] currentSets = (int[][]) stateSets;
        int index = this.size;
        currentSets[index] = states;
        ((ShapeModel[]) stateValues)[index] = shapemodel;
        this.size = index + 1;
    }

    public boolean hasMoreStates()
    {
        // Needs sourceStates to be a List and pendingStates an ArrayList. It is true while size is
        // below the source list's size or any pending state remains.
        return size < ((List) sourceStates).size() || !((ArrayList) pendingStates).isEmpty();
    }

    public void initialize()
    {
        defaultValue = new ShapeModel();
        stateSets = new int[10][];
        stateValues = new ShapeModel[10];
    }

    /**
     * Sets no fields, so the arrays stay null and addState cannot be used until they are assigned.
     */
    public StateListBuilder()
    {
    }
}
