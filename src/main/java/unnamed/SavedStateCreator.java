/*
 * Serves as the Parcelable creator for two types chosen by kind: 0 rebuilds ExtendableSavedState
 * and any other value ParcelableSparseArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects both the type read back and the array type from newArray, so it must match the type
     * that was written.
     */
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0:
                return new ExtendableSavedState(parcel, classLoader);
            default:
                return new ParcelableSparseArray(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ExtendableSavedState[size];
            default:
                return new ParcelableSparseArray[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return new ExtendableSavedState(parcel, null);
            default:
                return new ParcelableSparseArray(parcel, null);
        }
    }
}
