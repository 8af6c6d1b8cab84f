/*
 * Clears the renderer's paused flag when run, on the render thread when posted through
 * runOnGlThread.
 */
package com.camera.function.main.glessential;

/** Resumes the renderer once the frozen frame has been used (queued on its render thread). */
public class GLRender$7 implements Runnable {
    private final GLRender render;

    public GLRender$7(GLRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.paused = false;
    }
}
