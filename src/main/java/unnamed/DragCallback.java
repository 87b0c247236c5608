/*
 * Callback interface whose one method receives a view, two velocity components and a boolean flag.
 */
package unnamed;

import android.view.View;

public interface DragCallback {
  void onFling(View view, float velocityX, float velocityY, boolean isFirst);
}
