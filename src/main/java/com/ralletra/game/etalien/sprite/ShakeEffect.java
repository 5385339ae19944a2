/*
 * Provides two separate effects that share one object. The first is a screen shake: start arms it,
 * and each call to getOffset both advances it and returns a horizontal offset. The second is a
 * short explosion animation: reset arms it, update advances it and draw paints its frames. The two
 * run on their own counters, so starting one has no effect on the other.
 */
package com.ralletra.game.etalien.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * ShakeEffect supplies a shake offset and draws a short explosion animation.
 */
public final class ShakeEffect extends Sprite {

    private Bitmap bitmap;
    private int width;
    private int height;

    private int mode;
    private float offset;
    private boolean visible;
    private int remaining;
    private int period;
    private int frame;

    private boolean spareFlag = false;
    private int spare1 = 0;
    private int spare2 = 0;
    private int spare3 = 0;
    private Bitmap spareBitmap;
    /**
     * Each explosion frame lasts 5 update calls, not 4, because the call that finds the tick at 4
     * advances the frame instead of counting.
     */
    private final int ticksPerFrame = 4;
    /**
     * A value of -1 means the explosion is idle, and reset sets it to 0 to start it.
     */
    private int explosionTick = -1;
    private int explosionFrame = 0;

    public ShakeEffect(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.spareBitmap = null;
        this.width = width;
        // visible starts false, so getOffset returns 0 until start is called.
        this.height = height;
    }

    /**
     * In mode 2 the offset flips between 0.8 and -0.8 once every 3 getOffset calls. On the 36th
     * flip point, which is the 108th call, it becomes 0 and the shake hides.
     */
    public void start() {
        this.visible = true;
        this.frame = 0;
        this.mode = 2;
        this.offset = 0.8f;
        this.period = 3;
        this.remaining = 36;
    }

    @Override
    public void draw(Canvas canvas) {
        // Frame 1 is taken from source x 0-180 and frame 2 from 180-360, each scaled to the full
        // width and height. Frame 0 draws nothing.
        if (explosionTick >= 0 && explosionFrame > 0) {
            int x = (explosionFrame - 1) * 180;
            int y = 0;
            int width = 180;
            int height = 120;

            Rect src = new Rect(x, y, x + width, y + height);
            Rect dst = new Rect(0, 0, this.width, this.height);
            canvas.drawBitmap(bitmap, src, dst, null);
        }

    }

    @Override
    public void update() {
        // After reset there are 5 blank updates, then 5 updates of frame 1 and 5 of frame 2, and
        // then the effect returns to idle.
        if (explosionTick >= 0) {
            if (explosionTick >= ticksPerFrame) {
                explosionFrame++;
                explosionTick = 0;
                if (explosionFrame > 2) {
                    explosionTick = -1;
                    explosionFrame = 0;
                }
            } else {
                explosionTick++;
            }
        }

    }

    /**
     * Each call advances the shake, so it should be called once per drawn frame; extra calls make
     * the shake run faster.
     */
    public float getOffset() {
        if (!visible) {
            offset = 0;
            return offset;
        }

        frame++;
        if (frame >= period) {
            frame = 0;
            // Mode 1 steps through a shrinking alternating series from 2.5 down to 0 and then
            // hides. The exact float comparisons only match values that were assigned from these
            // same literals.
            if (mode == 1) {
                if (offset == 2.5f) {
                    offset = -2.4f;
                } else if (offset == -2.4f) {
                    offset = 2.3f;
                } else if (offset == 2.3f) {
                    offset = -2.2f;
                } else if (offset == -2.2f) {
                    offset = 2.0f;
                } else if (offset == 2.0f) {
                    offset = -1.8f;
                } else if (offset == -1.8f) {
                    offset = 1.5f;
                } else if (offset == 1.5f) {
                    offset = -1.2f;
                } else if (offset == -1.2f) {
                    offset = 1.0f;
                } else if (offset == 1.0f) {
                    offset = -0.5f;
                } else if (offset == -0.5f) {
                    offset = 0;
                    visible = false;
                } else if (offset == 0) {
                    visible = false;
                }
            } else {
                remaining--;
                if (remaining > 0) {
                    if (offset == 0.8f) {
                        offset = -0.8f;
                    } else if (offset == -0.8f) {
                        offset = 0.8f;
                    }
                } else {
                    offset = 0;
                    visible = false;
                }
            }
        }
        return offset;
    }

    /**
     * This reports only the shake; the explosion animation is tracked separately.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Restarts the explosion animation.
     */
    public void reset() {
        explosionTick = 0;
        explosionFrame = 0;
    }

}
