package unnamed;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Turns off automatic handwriting on the view (API 33 and above) and starts stylus handwriting
 * manually through the InputMethodManager when the channel asks for it.
 */
public class StylusHandwritingController implements HandwritingChannel.Handler {
  public View view;
  public final InputMethodManager inputMethodManager;
  public final HandwritingChannel controller;

  public StylusHandwritingController(
      View view, InputMethodManager inputMethodManager, HandwritingChannel controller) {
    if (android.os.Build.VERSION.SDK_INT >= 33) {
      // setAutoHandwritingEnabled exists only from API 33, so older devices skip the call.
      view.setAutoHandwritingEnabled(false);
    }

    this.view = view;
    this.inputMethodManager = inputMethodManager;
    this.controller = controller;

    // The fields are assigned first, so any calls from the channel see a fully set-up handler.
    this.controller.setHandler(this);
  }

  @Override
  public void startStylusHandwriting() {
    inputMethodManager.startStylusHandwriting(view);
  }

  @Override
  public boolean isStylusHandwritingAvailable() {
    return inputMethodManager.isStylusHandwritingAvailable();
  }

  @Override
  public boolean isFeatureAvailable() {
    // Only enabled from API 34.
    return android.os.Build.VERSION.SDK_INT >= 34 && isStylusHandwritingAvailable();
  }
}
