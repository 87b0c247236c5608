/*
 * Handles clicks for picker in one of three ways, chosen by kind. Kind 0 dismisses when picker.c
 * is empty. Kind 1 forwards the click to each listener in picker.d and then dismisses. Any other
 * kind updates picker state in place.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int kind;
    public final com.google.android.material.datepicker.m picker;

    public DatePickerClickListener(com.google.android.material.datepicker.m picker, int kind) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        com.google.android.material.datepicker.m picker = this.picker;
        switch (kind) {
            case 0:
                Iterator listenerIterator = picker.c.iterator();
                if (!listenerIterator.hasNext()) {
                    picker.dismiss();
                    return;
                }
                if (listenerIterator.next() == null) {
                    picker.a().n();
                    throw null;
                }
                ExceptionThrower.throwClassCast();
                return;
            case 1:
                // Every listener runs, in the set's iteration order, before dismiss is called.
                Iterator<View.OnClickListener> dismissIterator = picker.d.iterator();
                while (dismissIterator.hasNext()) {
                    dismissIterator.next().onClick(v);
                }
                picker.dismiss();
                return;
            default:
                picker.C.setEnabled(picker.a().l());
                picker.A.toggle();
                // Flips p: 1 becomes 0, and any other value, not only 0, becomes 1.
                picker.p = picker.p == 1 ? 0 : 1;
                picker.e(picker.A);
                picker.d();
                return;
        }
    }
}
