/*
 * Turns a view's touch events into press feedback. Down aims both scale springs at the
 * controller's pressed scale; up or cancel aims them back at 1. Either way, the view may first be
 * switched to a hardware layer, and the springs are then started through the controller. Move
 * events change nothing.
 */
package pressfeedback;

import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PressTouchListener implements View.OnTouchListener {

  public final PressFeedbackController controller;
  public final SpringAnimation scaleXSpring;
  public final SpringAnimation scaleYSpring;

  public PressTouchListener(PressFeedbackController controller, SpringAnimation scaleXSpring,
      SpringAnimation scaleYSpring) {
    this.controller = controller;
    this.scaleXSpring = scaleXSpring;
    this.scaleYSpring = scaleYSpring;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // getAction keeps pointer bits, so secondary-pointer down and up events match no case and are
    // ignored.
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        // 释放
        scaleXSpring.getSpring().setFinalPosition(1f);
        scaleYSpring.getSpring().setFinalPosition(1f);

        // The layer is set only when the view is not already hardware-layered and the controller
        // allows it; attach disallows it for CompatView views.
        if (controller.view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
          if (controller.useHardwareLayer) {
            controller.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          }
        }

        controller.runSpringAnimations(scaleXSpring, scaleYSpring);
        break;
      }
      case MotionEvent.ACTION_DOWN: {
        // 按下
        scaleXSpring.getSpring().setFinalPosition(controller.pressedScale);
        scaleYSpring.getSpring().setFinalPosition(controller.pressedScale);

        if (controller.view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
          if (controller.useHardwareLayer) {
            // 如果是自建View，默认不主动设置硬件加速
            // Build hardware layer and use layer.
            controller.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          }
        }

        controller.runSpringAnimations(scaleXSpring, scaleYSpring);
        break;
      }
    }

    // Returning false leaves the event unconsumed, so the view's own press and click handling
    // still runs.
    return false;
  }
}
