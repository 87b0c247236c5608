/*
 * A scope that decides at construction whether it is nested under a top-level scope. It attaches
 * with no parent and then walks up the owners of ParentScope elements until one reports top level.
 * The answer is fixed in topLevel and returned from getTopLevel, and shouldHandle always declines
 * a throwable.
 */
package unnamed;

public final class NestedRootCheck extends ScopeBase {
   public final boolean topLevel;

   public NestedRootCheck() {
      super(true);
      boolean result = true;
      // Must run before selectElement, which the walk below reads to find a parent.
      attachParent(null);
      ScopeElement element = selectElement();
      ParentHandle parent;
      if (element instanceof ParentScope) {
         parent = (ParentScope) element;
      } else {
         parent = null;
      }
      // If the selected element is not a ParentScope there is no parent, and the result falls
      // through to false.
      if (parent != null) {
         ScopeBase scope = parent.getOwner();
         // Walk up the parents until one reports top level
         while (true) {
            // Stops at the first ancestor that reports top level, so it is true whenever any
            // ancestor does.
            if (scope.getTopLevel()) {
               topLevel = result;
               return;
            }
            ScopeElement parentElement = scope.selectElement();
            ParentHandle next;
            if (parentElement instanceof ParentScope) {
               next = (ParentScope) parentElement;
            } else {
               next = null;
            }
            // The chain ended without any ancestor reporting top level.
            if (next == null) {
               break;
            }
            scope = next.getOwner();
         }
      }
      result = false;
      topLevel = result;
   }

   @Override
   public final boolean shouldHandle(Throwable t) {
      return false;
   }

   @Override
   public final boolean getTopLevel() {
      return topLevel;
   }
}
