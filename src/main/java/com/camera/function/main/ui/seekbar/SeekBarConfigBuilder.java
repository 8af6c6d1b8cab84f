/*
 * Plain data carrier for a BubbleSeekBar's look and behaviour: every field is public and
 * unchecked, so rules such as min below max or a positive section count are left to the bar once
 * the values are copied back.
 */
package com.camera.function.main.ui.seekbar;

/**
 * The settings of a {@link BubbleSeekBar}, filled from the bar by
 * {@link BubbleSeekBar#getConfigBuilder()}; the caller changes some and copies them back to
 * {@link #seekBar}.
 */
public class SeekBarConfigBuilder {
    public float min;
    public float max;
    public float progress;
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    public int sectionTextPosition;
    public int sectionTextInterval;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean showProgressInFloat;
    public long animDuration;
    public boolean touchToSeek;
    public boolean seekStepSection;
    public boolean seekBySection;
    public int bubbleColor;
    public int bubbleTextSize;
    public int bubbleTextColor;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    public boolean hideBubble;
    public boolean rtl;
    public BubbleSeekBar seekBar;

    /**
     * Package-private, so only classes in the seekbar package make builders; fields not yet filled
     * hold Java defaults (0, false, 0L, null).
     */
    SeekBarConfigBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
