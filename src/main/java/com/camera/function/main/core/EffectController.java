/*
 * Holds a public state int; restart() only ever sets it to 1.
 */
package com.camera.function.main.core;

/** The state of the preview effect (0 stopped, 1 running); restart() runs it again. */
public class EffectController {
    public int state;

    public void restart() {
        state = 1;
    }
}
