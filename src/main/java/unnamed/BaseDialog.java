package unnamed;

import android.app.Dialog;

public abstract class BaseDialog extends Dialog {
   /**
    * The only constructor passes Dialog a null context.
    */
   protected BaseDialog() {
      super(null);
   }
}
