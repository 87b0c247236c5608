/*
 * Rebuilds the accessibility node of a TextInputLayout from its live state each time the node is
 * initialized. It reads the edit text, hint, error, placeholder, counter limit and overflow
 * description. It then sets traversal order and label links, chooses the spoken text, adds hint,
 * maximum length and error, and finally passes the node to inputLayout.c.activeDelegate().
 * Accessibility events only pass through super and that same delegate.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

// TextInputLayout 的无障碍委托：把输入内容、提示、占位文本和错误信息汇总到节点信息中。
public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout inputLayout) {
    this.inputLayout = inputLayout;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(
      View host, AccessibilityNodeInfoCompat info) {
    // super runs first, so any defaults it fills in are overwritten by the specific values set
    // below.
    super.onInitializeAccessibilityNodeInfo(host, info);
    final EditText editText = inputLayout.getEditText();
      // 当前输入内容，没有 EditText 时为 null
    final CharSequence text = editText == null ? null : editText.getText();
      // 提示文本
    final CharSequence hint = inputLayout.getHint();
      // 错误提示文本，仅在出现错误状态时需要读出
    final CharSequence error = inputLayout.getError();
      // 占位文本
    final CharSequence placeholderText = inputLayout.getPlaceholderText();
      // 记录最大字数，供后续 setMaxTextLength 设置
      final int counterMaxLength = inputLayout.getCounterMaxLength();
      // 计数器超过上限时的描述文案
      final CharSequence counterOverflowDescription = inputLayout.getCounterOverflowDescription();
      // 输入内容是否为空，用于判断是否需要播报 hint/placeholder
    final boolean isEmpty = TextUtils.isEmpty(text);
      // hint 是否为空，空时需要读出 placeholder
    final boolean isHintEmpty = TextUtils.isEmpty(hint);
      // 为 true 时不在提示后追加占位文本
    final boolean showingHint = inputLayout.y0;
      // 错误状态是否存在，决定是否需要播报 error 或计数器文本
    final boolean isError = !TextUtils.isEmpty(error) || !TextUtils.isEmpty(counterOverflowDescription);
      // 提示文本的字符串形式，没有提示时为空串
      String inputText = isHintEmpty ? "" : hint.toString();

    // 标签可见时把节点设为其标签并排在它之后，否则排在 traversalAnchor 之后
    final LeadingContentLayout area = inputLayout.b;
    final View boundsTextView = area.labelView;
    if (boundsTextView.getVisibility() == View.VISIBLE) {
      info.setLabelFor(boundsTextView);
      info.setTraversalAfter(boundsTextView);
    } else {
      info.setTraversalAfter(area.traversalAnchor);
    }

    // Typed text wins. Otherwise the hint is used, extended with the placeholder when y0 is false,
    // so hint "Name" with placeholder "Alice" gives "Name, Alice". Otherwise the placeholder alone
    // is used, and with none of them no text is set.
    if (!isEmpty) {
      info.setText(text);
    } else if (!TextUtils.isEmpty(inputText)) {
      info.setText(inputText);
      // 当输入框处于空状态时，除了 hint 还需要补充 placeholder。
      if (!showingHint && placeholderText != null) {
          info.setText(inputText + ", " + placeholderText);
      }
    } else if (placeholderText != null) {
      info.setText(placeholderText);
    }

    if (!TextUtils.isEmpty(inputText)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        info.setHintText(inputText);
      } else {
          // 在低于 API O 的版本上，需要把 hint 拼接进 text 中，
          // 以保证读屏器依旧能够朗读到提示信息。
          info.setText(!isEmpty ? text + ", " + inputText : inputText);
      }
        // 当输入框处于空状态时，把 hint 标记为正在显示。
        info.setShowingHintText(isEmpty);
    }

    // 当输入长度达到上限时主动告知最大长度。
    info.setMaxTextLength(text != null && text.length() == counterMaxLength ? counterMaxLength : -1);

    // When both are present the error wins. With the error empty and an overflow description such
    // as "Character limit exceeded", that description becomes the node error.
    if (isError) {
      // 没有错误文本时读出计数器超限描述。
      info.setError(TextUtils.isEmpty(error) ? counterOverflowDescription : error);
    }

    // 存在 counterView 时也把节点设为其标签。
    final AppCompatTextView counterTextView = inputLayout.k.counterView;
    if (counterTextView != null) {
      info.setLabelFor(counterTextView);
    }

    // Runs after every setter above, so whatever the active delegate sets on info is applied last.
    inputLayout.c.activeDelegate().initializeNodeInfo(info);
  }

  @Override
  public final void onPopulateAccessibilityEvent(View host, final AccessibilityEvent event) {
    super.onPopulateAccessibilityEvent(host, event);

    // Event text comes only from super and the active delegate; the node-text choices made above
    // do not apply to events.
    inputLayout.c.activeDelegate().populateEvent(event);
  }
}
