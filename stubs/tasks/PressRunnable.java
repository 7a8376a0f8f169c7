package tasks;

import androidx.dynamicanimation.animation.SpringAnimation;

import pressfeedback.PressFeedbackController;

/**
 * Stands in for the vendor widget library's press runnable: starts the press-feedback springs
 * (the second may be null) on the thread it is posted to.
 */
public final class PressRunnable implements Runnable {
  private final SpringAnimation first;
  private final SpringAnimation second;

  public PressRunnable(PressFeedbackController controller, SpringAnimation first,
      SpringAnimation second, int kind) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void run() {
    if (first != null) {
      first.start();
    }
    if (second != null) {
      second.start();
    }
  }
}
