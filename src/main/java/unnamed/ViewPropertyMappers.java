/*
 * Static helpers that forward to the platform view inspector's PropertyMapper and to
 * ShortcutInfo.Builder setters. Each map method registers one inspectable property under a fixed
 * name and attribute id. It returns the property id the mapper assigns, which the caller keeps to
 * report values later. Some use a fixed android.R.attr id; the others take the id from the caller.
 * The shortcut helpers each set one builder field.
 */
package unnamed;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyMappers {
    public static int mapImeOptions(PropertyMapper mapper) {
        return mapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapIconifiedByDefault(PropertyMapper mapper, int layout_iconifiedByDefault) {
        return mapper.mapBoolean("iconifiedByDefault", layout_iconifiedByDefault);
    }

    /**
     * Uses mapValueFunc to turn the flag value into the names shown by the inspector.
     */
    public static int mapShowDividers(PropertyMapper mapper, int layout_showDividers, IntFunction mapValueFunc) {
        return mapper.mapIntFlag("showDividers", layout_showDividers, mapValueFunc);
    }

    /**
     * Changes the builder in place; the value takes effect when build is called.
     */
    public static void applyLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void applyLongLived(ShortcutInfo.Builder builder, boolean value) {
        builder.setLongLived(value);
    }

    public static void applyPersons(ShortcutInfo.Builder builder, Person[] value) {
        builder.setPersons(value);
    }

    public static int mapMaxWidth(PropertyMapper mapper) {
        return mapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    /**
     * Registered as an object property, so its value is reported as an object rather than an int.
     */
    public static int mapQueryHint(PropertyMapper mapper, int prop) {
        return mapper.mapObject("queryHint", prop);
    }

    public static int mapSwitchMinWidth(PropertyMapper mapper, int prop) {
        return mapper.mapInt("switchMinWidth", prop);
    }

    public static int mapTextOff(PropertyMapper mapper) {
        return mapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapThumbTextPadding(PropertyMapper mapper, int prop) {
        return mapper.mapInt("thumbTextPadding", prop);
    }

    public static int mapTextOn(PropertyMapper mapper) {
        return mapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapThumbTint(PropertyMapper mapper, int prop) {
        return mapper.mapObject("thumbTint", prop);
    }

    public static int mapThumb(PropertyMapper mapper) {
        return mapper.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTintMode(PropertyMapper mapper, int prop) {
        return mapper.mapObject("thumbTintMode", prop);
    }

    public static int mapTrack(PropertyMapper mapper, int prop) {
        return mapper.mapObject("track", prop);
    }

    public static int mapTrackTint(PropertyMapper mapper, int prop) {
        return mapper.mapObject("trackTint", prop);
    }

    public static int mapTrackTintMode(PropertyMapper mapper, int prop) {
        return mapper.mapObject("trackTintMode", prop);
    }

    /**
     * Boolean property; like the other helpers that take an id, it passes the caller's attribute
     * id through unchanged.
     */
    public static int mapShowText(PropertyMapper mapper, int prop) {
        return mapper.mapBoolean("showText", prop);
    }

    public static int mapSplitTrack(PropertyMapper mapper, int prop) {
        return mapper.mapBoolean("splitTrack", prop);
    }
}
