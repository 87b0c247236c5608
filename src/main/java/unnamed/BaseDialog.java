package unnamed;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {
   /**
    * The only constructor passes Dialog the subclass's context.
    */
   protected BaseDialog(Context context) {
      super(context);
   }
}
