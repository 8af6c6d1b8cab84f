package com.camera.function.main.ui;

/**
 * Refreshes the effects panel if it exists when the delayed post runs.
 */
final class CameraMainActivity$119$1
  implements Runnable
{

  final CameraMainActivity$119 this$1;

  CameraMainActivity$119$1(CameraMainActivity$119 camerasetting)
  {
    this$1 = camerasetting;
  }

  public final void run()
  {
    if(this$1.this$0.effectsPanel != null)
      this$1.this$0.effectsPanel.refresh();
  }
}
