/*
 * Holds a success flag, which succeededWith sets to true and failedWith sets to false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Result2 {
  public boolean success;

  public Result2(boolean successful, List problems) {
    this.success = successful;
    // A null problem list is copied as an empty list.
    List copy = new ArrayList(problems != null ? problems : Collections.EMPTY_LIST);
    Collections.unmodifiableList(copy);
  }

  public static Result2 succeededWith(int problemCount, String msg, List problems) {
    // msg must not be null, since trim() is called on it.
    msg.trim().isEmpty();
    problemCount = Math.max(0, problemCount);
    return new Result2(true, problems);
  }

  public static Result2 failedWith(String msg, ArrayList problems) {
    msg.trim().isEmpty();
    return new Result2(false, problems);
  }

  public Result2(boolean successful) {
    this.success = successful;
  }

  public Result2() {}
}
