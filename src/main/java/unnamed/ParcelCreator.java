/*
 * A single Parcelable.Creator shared by thirty parcelable types, with kind choosing which type to
 * rebuild. Most cases return a permission object without reading the parcel, and some pass the
 * parcel to the type's own constructor. The badge state, date validators, sparse arrays and range
 * selector are read field by field here. newArray uses the same kind-to-type mapping, so array
 * element types match what createFromParcel returns. Every read sequence has to follow the write
 * order exactly, or later fields get the wrong values.
 */
package unnamed;

import android.os.Parcel;

/**
 * 按 kind 选择要创建的 Parcelable 类型。
 */
public final class ParcelCreator implements android.os.Parcelable.Creator {
    /**
     * Values 0 to 28 each choose one type. Any other value, negative ones included, falls to
     * ReadHealthRatePermission in both methods.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Builds one instance for the current kind, reading from the parcel's current position.
     */
    @Override
    public final Object createFromParcel(Parcel p) {
        switch (this.kind) {
            // Cases 0 to 2 and the other cases that use no-argument constructors read nothing from
            // p.
            case 0: return new com.hjq.permissions.permission.dangerous.AccessBackgroundLocationPermission();
            case 1: return new com.hjq.permissions.permission.dangerous.AccessMediaLocationPermission();
            case 2: return new com.hjq.permissions.permission.special.AccessNotificationPolicyPermission();
            case 3: {
                // 先写入默认值，再按写入顺序逐项读取
                com.google.android.material.badge.BadgeState$State state = new com.google.android.material.badge.BadgeState$State(0);
                state.i = 255;
                state.k = -2;
                state.l = -2;
                state.m = -2;
                state.t = Boolean.TRUE;
                state.a = p.readInt();
                state.b = (Integer) p.readSerializable();
                state.c = (Integer) p.readSerializable();
                state.d = (Integer) p.readSerializable();
                state.e = (Integer) p.readSerializable();
                state.f = (Integer) p.readSerializable();
                state.g = (Integer) p.readSerializable();
                state.h = (Integer) p.readSerializable();
                state.i = p.readInt();
                state.j = p.readString();
                state.k = p.readInt();
                state.l = p.readInt();
                state.m = p.readInt();
                state.o = p.readString();
                state.p = p.readString();
                state.q = p.readInt();
                state.s = (Integer) p.readSerializable();
                state.u = (Integer) p.readSerializable();
                state.v = (Integer) p.readSerializable();
                state.w = (Integer) p.readSerializable();
                state.x = (Integer) p.readSerializable();
                state.y = (Integer) p.readSerializable();
                state.z = (Integer) p.readSerializable();
                // C is read before A and B, which follows the write order rather than name order.
                state.C = (Integer) p.readSerializable();
                state.A = (Integer) p.readSerializable();
                state.B = (Integer) p.readSerializable();
                state.t = (Boolean) p.readSerializable();
                state.n = (java.util.Locale) p.readSerializable();
                state.D = (Boolean) p.readSerializable();
                state.E = (Integer) p.readSerializable();
                return state;
            }
            // These constructors receive the parcel and read their own fields.
            case 4: return new com.hjq.permissions.permission.special.BindAccessibilityServicePermission(p);
            case 5: return new com.hjq.permissions.permission.special.BindDeviceAdminPermission(p);
            case 6: return new com.hjq.permissions.permission.special.BindNotificationListenerServicePermission(p);
            case 7: return new com.hjq.permissions.permission.special.BindVpnServicePermission();
            case 8: return new com.hjq.permissions.permission.dangerous.BluetoothAdvertisePermission();
            case 9: return new com.hjq.permissions.permission.dangerous.BluetoothConnectPermission();
            case 10: return new com.hjq.permissions.permission.dangerous.BluetoothScanPermission();
            case 11: return new com.hjq.permissions.permission.dangerous.BodySensorsBackgroundPermission();
            case 12: return new com.hjq.permissions.permission.dangerous.BodySensorsPermission();
            // Each date validator is rebuilt from a single long read from the parcel.
            case 13: return new com.google.android.material.datepicker.DateValidatorPointBackward(p.readLong());
            case 14: return new com.google.android.material.datepicker.DateValidatorPointForward(p.readLong());
            case 15: return new com.hjq.permissions.permission.dangerous.GetInstalledAppsPermission();
            case 16: return new com.hjq.permissions.permission.special.ManageExternalStoragePermission();
            case 17: return new com.hjq.permissions.permission.special.ManageMediaPermission();
            case 18: return new com.hjq.permissions.permission.dangerous.NearbyWifiDevicesPermission();
            case 19: return new com.hjq.permissions.permission.special.NotificationServicePermission(p);
            case 20: return new com.hjq.permissions.permission.special.PackageUsageStatsPermission();
            case 21: {
                // The layout is a size, then all keys, then all values. With size 2, keys [3, 7]
                // and values [true, false], 3 maps to true and 7 to false; a negative size throws
                // NegativeArraySizeException.
                int size = p.readInt();
                com.google.android.material.internal.ParcelableSparseBooleanArray array = new com.google.android.material.internal.ParcelableSparseBooleanArray(size);
                // The arrays are sized from the stored count because readIntArray and
                // readBooleanArray fill an existing array and throw when the stored length
                // differs.
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                p.readIntArray(keys);
                p.readBooleanArray(values);
                for (int i = 0; i < size; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 22: {
                // Same layout as case 21 but with int values, so keys [1, 2] with values [10, 20]
                // map 1 to 10 and 2 to 20.
                int size = p.readInt();
                com.google.android.material.internal.ParcelableSparseIntArray array = new com.google.android.material.internal.ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                p.readIntArray(keys);
                p.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    array.put(keys[i], values[i]);
                }
                return array;
            }
            case 23: return new com.hjq.permissions.permission.special.PictureInPicturePermission();
            case 24: return new com.hjq.permissions.permission.dangerous.PostNotificationsPermission();
            case 25: {
                com.google.android.material.datepicker.RangeDateSelector item = new com.google.android.material.datepicker.RangeDateSelector();
                item.b = null;
                item.c = null;
                item.d = null;
                item.e = null;
                // Only b and c come from the parcel. readValue returns null where a null was
                // written, so either may be null, and d and e stay null.
                item.b = (Long) p.readValue(Long.class.getClassLoader());
                item.c = (Long) p.readValue(Long.class.getClassLoader());
                return item;
            }
            case 26: return new com.hjq.permissions.permission.dangerous.ReadExternalStoragePermission();
            case 27: return new com.hjq.permissions.permission.dangerous.ReadHealthDataHistoryPermission();
            case 28: return new com.hjq.permissions.permission.dangerous.ReadHealthDataInBackgroundPermission();
            default: return new com.hjq.permissions.permission.dangerous.ReadHealthRatePermission();
        }
    }

    /**
     * Maps kind to the same types as createFromParcel. size is used as given, so a negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0: return new com.hjq.permissions.permission.dangerous.AccessBackgroundLocationPermission[size];
            case 1: return new com.hjq.permissions.permission.dangerous.AccessMediaLocationPermission[size];
            case 2: return new com.hjq.permissions.permission.special.AccessNotificationPolicyPermission[size];
            case 3: return new com.google.android.material.badge.BadgeState$State[size];
            case 4: return new com.hjq.permissions.permission.special.BindAccessibilityServicePermission[size];
            case 5: return new com.hjq.permissions.permission.special.BindDeviceAdminPermission[size];
            case 6: return new com.hjq.permissions.permission.special.BindNotificationListenerServicePermission[size];
            case 7: return new com.hjq.permissions.permission.special.BindVpnServicePermission[size];
            case 8: return new com.hjq.permissions.permission.dangerous.BluetoothAdvertisePermission[size];
            case 9: return new com.hjq.permissions.permission.dangerous.BluetoothConnectPermission[size];
            case 10: return new com.hjq.permissions.permission.dangerous.BluetoothScanPermission[size];
            case 11: return new com.hjq.permissions.permission.dangerous.BodySensorsBackgroundPermission[size];
            case 12: return new com.hjq.permissions.permission.dangerous.BodySensorsPermission[size];
            case 13: return new com.google.android.material.datepicker.DateValidatorPointBackward[size];
            case 14: return new com.google.android.material.datepicker.DateValidatorPointForward[size];
            case 15: return new com.hjq.permissions.permission.dangerous.GetInstalledAppsPermission[size];
            case 16: return new com.hjq.permissions.permission.special.ManageExternalStoragePermission[size];
            case 17: return new com.hjq.permissions.permission.special.ManageMediaPermission[size];
            case 18: return new com.hjq.permissions.permission.dangerous.NearbyWifiDevicesPermission[size];
            case 19: return new com.hjq.permissions.permission.special.NotificationServicePermission[size];
            case 20: return new com.hjq.permissions.permission.special.PackageUsageStatsPermission[size];
            case 21: return new com.google.android.material.internal.ParcelableSparseBooleanArray[size];
            case 22: return new com.google.android.material.internal.ParcelableSparseIntArray[size];
            case 23: return new com.hjq.permissions.permission.special.PictureInPicturePermission[size];
            case 24: return new com.hjq.permissions.permission.dangerous.PostNotificationsPermission[size];
            case 25: return new com.google.android.material.datepicker.RangeDateSelector[size];
            case 26: return new com.hjq.permissions.permission.dangerous.ReadExternalStoragePermission[size];
            case 27: return new com.hjq.permissions.permission.dangerous.ReadHealthDataHistoryPermission[size];
            case 28: return new com.hjq.permissions.permission.dangerous.ReadHealthDataInBackgroundPermission[size];
            default: return new com.hjq.permissions.permission.dangerous.ReadHealthRatePermission[size];
        }
    }
}
