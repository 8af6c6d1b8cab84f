package com.camera.function.main.ui;

final class CameraMainActivity$123$1
  implements Runnable
{

  /**
   * Stops the timer tasks and resets the progress bar before restarting the preview. The more
   * button is re-enabled only when a session exists.
   */
  final CameraMainActivity$123 this$1;

  CameraMainActivity$123$1(CameraMainActivity$123 camerasetting)
  {
    this$1 = camerasetting;
  }

  public final void run()
  {
    CameraMainActivity.resetRecordingUi();
    this$1.activity.stopTimerTasks();
    this$1.activity.resetProgressBar();
    if(this$1.activity.cameraController != null)
    {
      this$1.activity.cameraController.restartPreview();
      this$1.activity.enableMoreButton();
    }
  }
}
