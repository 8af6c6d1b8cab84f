/*
 * Refreshes the activity's effects panel when run, and skips the refresh if the panel is null.
 */
package com.camera.function.main.ui;

final class CameraMainActivity$119$1
  implements Runnable
{

  final CameraMainActivity$119 outer;

  CameraMainActivity$119$1(CameraMainActivity$119 listener)
  {
    outer = listener;
  }

  public final void run()
  {
    if(outer.activity.effectsPanel != null)
      outer.activity.effectsPanel.refresh();
  }
}
