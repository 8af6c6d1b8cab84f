/*
 * Clears busy flags, stops timers and resets the progress bar, then restarts the preview.
 */
package com.camera.function.main.ui;

final class CameraMainActivity$123$1
  implements Runnable
{

  final CameraMainActivity$123 outer;

  CameraMainActivity$123$1(CameraMainActivity$123 listener)
  {
    outer = listener;
  }

  public final void run()
  {
    CameraMainActivity.clearBusyFlags();
    outer.activity.stopTimerTasks();
    outer.activity.resetProgressBar();
    // The preview restart and the more button re-enable are both skipped when the session is null.
    if(outer.activity.cameraSession != null)
    {
      outer.activity.cameraSession.restartPreview();
      outer.activity.enableMoreButton();
    }
  }
}
