/*
 * Keeps the set of checked chip ids for a chip group, alongside a map from id to chip view.
 * checkChip adds an id; when single selection is on, it first unchecks the chip that was checked
 * before. uncheckChip removes an id unless forceOneChecked would leave nothing checked.
 * getCheckedIds lists checked ids in the group's child order, and syncCheckedChips can pass the
 * group's checked chip id to its checked-change listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ChipSelectionManager {
	public boolean singleSelection;
	public boolean selectionRequired;
	public final HashSet checkedIds;
	public ChipGroupHolder holder;
	public final HashMap viewsById;

	public ChipSelectionManager() {
		this.viewsById = new HashMap();
		this.checkedIds = new HashSet();
	}

	public final boolean checkChip(CheckableChip chip) {
		int id = chip.getId();
		HashSet checkedIds = this.checkedIds;
		// An id that is already checked returns false and changes nothing.
		if (checkedIds.contains(id)) {
			return false;
		} else {
			Integer firstCheckedId = this.getFirstCheckedId();
			CheckableChip previous = (CheckableChip) this.viewsById.get(firstCheckedId);
			if (previous != null) {
				// Passing false lets the previous chip be unchecked even when it is the only
				// checked one.
				this.uncheckChip(previous, false);
			}

			boolean added = checkedIds.add(id);
			if (!chip.isChecked()) {
				chip.setChecked(true);
			}
			return added;
		}
	}

	public final ArrayList getCheckedIds(ViewGroup group) {
		// Walking the group's children makes the result follow view order, not set order; checked
		// ids without a matching CheckableChip child in this group are left out.
		HashSet checked = new HashSet(this.checkedIds);
		ArrayList result = new ArrayList();

		for (int index = 0; index < group.getChildCount(); index++) {
			View child = group.getChildAt(index);
			if (child instanceof CheckableChip && checked.contains(child.getId())) {
				result.add(Integer.valueOf(child.getId()));
			}
		}

		return result;
	}

	public final int getFirstCheckedId() {
		// Gives -1 when single selection is off or nothing is checked, so in multi-selection
		// checkChip looks up -1 and unchecks nothing.
		return this.singleSelection && !this.checkedIds.isEmpty() ? (Integer) this.checkedIds.iterator().next() : -1;
	}

	public final void syncCheckedChips() {
		ChipGroupHolder holder = this.holder;
		if (holder != null) {
			new HashSet(this.checkedIds);
			ChipGroup chipGroup = holder.chipGroup;
			i7 listener = chipGroup.g;
			if (listener != null) {
				chipGroup.h.getCheckedIds(chipGroup);
				ChipGroup listenerGroup = ((ChipGroupHolder) listener).chipGroup;
				if (listenerGroup.h.singleSelection) {
					((ChipGroupHolder) listener).checkedChangeListener.onCheckedChanged(listenerGroup, listenerGroup.getCheckedChipId());
				}
			}
		}
	}

	public final boolean uncheckChip(CheckableChip chip, boolean forceOneChecked) {
		int id = chip.getId();
		HashSet checkedIds = this.checkedIds;
		if (!checkedIds.contains(id)) {
			return false;
		} else if (forceOneChecked && checkedIds.size() == 1 && checkedIds.contains(id)) {
			// the last checked chip stays checked
			chip.setChecked(true);
			return false;
		} else {
			boolean removed = checkedIds.remove(id);
			if (chip.isChecked()) {
				chip.setChecked(false);
			}

			return removed;
		}
	}
}
