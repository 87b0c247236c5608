/*
 * Parcelable creator shared by several types: the integer given at construction picks which class
 * createFromParcel builds and which array newArray allocates. Both switches map the same numbers
 * to the same classes, so one creator always yields one type. Values 0 to 14 pick a listed class,
 * and any other value, including 15 or a negative one, falls to the default. Most cases ignore the
 * parcel, while a few read their state from it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.SingleDateSelector;
import com.hjq.permissions.permission.dangerous.ReadMediaAudioPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaVideoPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaVisualUserSelectedPermission;
import com.hjq.permissions.permission.dangerous.ReadPhoneNumbersPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.hjq.permissions.permission.dangerous.StandardFitnessAndWellnessDataPermission;
import com.hjq.permissions.permission.dangerous.StandardHealthRecordsPermission;
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission;
import com.hjq.permissions.permission.special.RequestIgnoreBatteryOptimizationsPermission;
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission;
import com.hjq.permissions.permission.special.ScheduleExactAlarmPermission;
import com.hjq.permissions.permission.special.SystemAlertWindowPermission;
import com.hjq.permissions.permission.special.UseFullScreenIntentPermission;
import com.hjq.permissions.permission.special.WriteSettingsPermission;

public final class PermissionCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and used as the selector in both switches below. Changing a number in
     * one switch needs the matching change in the other.
     */
    public final int type;

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new ReadMediaAudioPermission();
            case 1:
                return new ReadMediaImagesPermission();
            case 2:
                return new ReadMediaVideoPermission();
            case 3:
                return new ReadMediaVisualUserSelectedPermission();
            case 4:
                return new ReadPhoneNumbersPermission();
            case 5:
                return new RequestIgnoreBatteryOptimizationsPermission();
            case 6:
                return new RequestInstallPackagesPermission();
            case 7:
                return new ScheduleExactAlarmPermission();
            case 8:
                SingleDateSelector singleDateSelector = new SingleDateSelector();
                // Reads a nullable Long, resolving it with the class loader of Long. A null
                // written value stays null.
                singleDateSelector.a = (Long) parcel.readValue(Long.class.getClassLoader());
                return singleDateSelector;
            case 9:
                // Cases 9 to 11 hand the parcel to the constructor, which reads its own fields
                // from it.
                return new StandardDangerousPermission(parcel);
            case 10:
                return new StandardFitnessAndWellnessDataPermission(parcel);
            case 11:
                return new StandardHealthRecordsPermission(parcel);
            case 12:
                return new SystemAlertWindowPermission();
            case 13:
                return new UseFullScreenIntentPermission();
            case 14:
                return new WriteExternalStoragePermission();
            // Catches every number not listed above, so an unexpected type yields this permission
            // rather than an error.
            default:
                return new WriteSettingsPermission();
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ReadMediaAudioPermission[i];
            case 1:
                return new ReadMediaImagesPermission[i];
            case 2:
                return new ReadMediaVideoPermission[i];
            case 3:
                return new ReadMediaVisualUserSelectedPermission[i];
            case 4:
                return new ReadPhoneNumbersPermission[i];
            case 5:
                return new RequestIgnoreBatteryOptimizationsPermission[i];
            case 6:
                return new RequestInstallPackagesPermission[i];
            case 7:
                return new ScheduleExactAlarmPermission[i];
            case 8:
                return new SingleDateSelector[i];
            case 9:
                return new StandardDangerousPermission[i];
            case 10:
                return new StandardFitnessAndWellnessDataPermission[i];
            case 11:
                return new StandardHealthRecordsPermission[i];
            case 12:
                return new SystemAlertWindowPermission[i];
            case 13:
                return new UseFullScreenIntentPermission[i];
            case 14:
                return new WriteExternalStoragePermission[i];
            default:
                return new WriteSettingsPermission[i];
        }
    }

    /**
     * Accepts any int; no range check is done here.
     */
    public PermissionCreator(int i) {
        this.type = i;
    }
}
