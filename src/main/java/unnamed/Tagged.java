/*
 * One class serves four callback interfaces, and each method casts value to the type its interface
 * needs: a Gson object constructor, an OkHttp event listener factory, a content-commit listener
 * and an accessibility command. Only construct reads kind. With kind 2, value is a Class created
 * through InstanceAllocator.allocator; with any other kind, value is a no-argument Constructor. A
 * value of the wrong type for the method called fails with ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import okhttp3.Call;
import okhttp3.EventListener;

public final class Tagged
    implements AccessibilityViewCommand,
        ObjectConstructor,
        InputConnectionCompat.OnCommitContentListener,
        EventListener.Factory {
  public final int kind;
  public final Object value;

  public Tagged(int kind, Object value) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public Object construct() {
    switch (kind) {
      case 2:
        {
          Class<?> rawClass = (Class<?>) value;
          try {
            return InstanceAllocator.allocator.newInstance((Class) rawClass);
          } catch (Exception e) {
            // The failure is wrapped with a message naming the class and keeps the original
            // exception as its cause.
            throw new RuntimeException(
                "Unable to create instance of " + rawClass
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e);
          }
        }
      default:
        {
          Constructor<?> ctor = (Constructor<?>) value;
          Object result = null;
          try {
            result = ctor.newInstance();
          } catch (InstantiationException e) {
            throw new RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args", e);
          } catch (InvocationTargetException e) {
            // getCause unwraps the reflection wrapper, so the reported cause is the exception the
            // constructor itself threw.
            ExceptionThrower.throwRuntimeWithCause(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(ctor) + "' with no args",
                e.getCause());
          } catch (IllegalAccessException e) {
            ExceptionThrower.throwRuntimeWithCause(
                "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e);
          }
          return result;
        }
    }
  }

  @Override
  public EventListener create(Call call) {
    // getClass() makes a null call fail at once, and every call gets back the same listener
    // instance.
    call.getClass();
    return (EventListener) value;
  }

  @Override
  public boolean onCommitContent(
      InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
    // The content goes to the view as an IME payload, as InputConnectionCompat's own listener does.
    ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
    // Returns true only when performReceiveContent returns null, meaning the view consumed all of
    // the content.
    return ViewCompat.performReceiveContent((View) value, new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        .setLinkUri(inputContentInfo.getLinkUri()).setExtras(opts).build()) == null;
  }

  @Override
  public boolean perform(
      View view, AccessibilityViewCommand.CommandArguments arguments) {
    // Ignores the view and arguments and performs a click accessibility action on the stored drag
    // handle view.
    return ((BottomSheetDragHandleView) value).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
  }
}
