/*
 * Draws short bursts of rotating note bitmaps that fly sideways, fall under gravity, shrink and
 * fade. emit adds a left and a right particle at a point and posts an animation frame. onDraw then
 * advances each particle by the time since the previous frame, drops expired ones, draws the rest
 * and keeps posting frames until the list is empty. lastFrameMs goes back to zero whenever the
 * list empties, so the next burst starts with a fixed step. Red or green bitmaps are chosen per
 * emit call, and setParticleSize sets the drawn width.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dordario.piano.R;

import java.util.ArrayList;
import java.util.Random;

public class ParticleView extends View {

    /**
     * Mean particle life in ms; each particle gets 0.85 to 1.15 of it, so between 595 and 805 ms.
     */
    private static final float LIFE_MS = 700f;
    /**
     * Fraction of its life after which a particle's alpha falls linearly from 255 to 0.
     */
    private static final float FADE_START = 0.55f;

    private static final int PARTICLES_PER_BURST = 2;

    private static class Particle {
        float x, y;

        float vx, vy;

        float scale;

        float age;

        float life;

        float rotation;

        float vr;

        Bitmap bmp;
    }

    private final ArrayList<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final Random random = new Random();

    private Bitmap[] redBmps;
    private Bitmap[] greenBmps;
    private long lastFrameMs = 0;

    private int particleSize = 0;

    public ParticleView(Context context) {
        super(context);
        init();
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        redBmps = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.notes_red),
                BitmapFactory.decodeResource(getResources(), R.drawable.notes_red2)
        };
        greenBmps = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.notes_green),
                BitmapFactory.decodeResource(getResources(), R.drawable.notes_green2)
        };
    }

    public void setParticleSize(int particleSize) {
        this.particleSize = particleSize;
    }

    public void emit(float x, float y, boolean isRed) {
        Bitmap[] bmps = isRed ? redBmps : greenBmps;
        if (bmps == null || bmps.length == 0) return;

        boolean wasEmpty = particles.isEmpty();

        // With no size set, 60 is used: the base speed is 60 × 0.012 = 0.72 px/ms, and the spawn
        // point moves up by half of 60 × 53 / 30 = 106, which is 53 px.
        float originSize = (particleSize > 0 ? particleSize : 60);
        float base_vx = originSize * 0.012f;
        float base_vy = base_vx;
        float base_ay = base_vy;

        float height = originSize * 53f / 30f;
        y -= height / 2;

        for (int i = 0; i < PARTICLES_PER_BURST; i++) {
            Particle p = new Particle();
            p.x = x;
            p.y = y;

            // i = 0 → 左粒子；i = 1 → 右粒子
            p.rotation = 0;

            boolean isLeft = (i % 2 == 0);
            float side = isLeft ? -1f : 1f;

            // Horizontal speed is 0.30 to 0.42 of the base, which is ±0.22 to ±0.30 px/ms at size
            // 60; vertical speed starts upward at 0.9 to 1.1 of the base.
            p.vx = side * base_vx * (0.3f + random.nextFloat() * 0.12f);
            p.vy = base_ay * -(0.9f + random.nextFloat() * 0.2f);

            p.scale = 0.9f + random.nextFloat() * 0.2f;
            p.age = 0;
            p.life = LIFE_MS * (0.85f + random.nextFloat() * 0.3f);

            // 旋转方向也镜像
            p.vr = side * 180f / p.life;

            // The left particle takes the second bitmap when there are two, and the right particle
            // always takes the first.
            p.bmp = bmps[isLeft && bmps.length > 1 ? 1 : 0];

            particles.add(p);
        }


        // A burst into an empty view drops any old timestamp, so its first frame uses the fixed 16
        // ms step rather than the idle gap.
        if (wasEmpty) lastFrameMs = 0;
        postInvalidateOnAnimation();
    }

    public void clear() {
        particles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles.isEmpty()) {
            lastFrameMs = 0;
            return;
        }

        long now = SystemClock.uptimeMillis();
        // The first frame uses 16 ms; later steps are capped at 50 ms, so a stalled frame does not
        // throw particles far in one jump.
        float dtMs = lastFrameMs == 0 ? 16f : Math.min(now - lastFrameMs, 50f);
        lastFrameMs = now;

        float originSize = (particleSize > 0 ? particleSize : 60);
        // At size 60 this is 0.0018 px/ms², which brings an upward start speed of 0.72 px/ms to
        // zero after about 400 ms.
        float gravity = 0.00003f * originSize;


        // Walks backwards so that removing an expired particle does not skip the one after it.
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            p.age += dtMs;
            if (p.age >= p.life) {
                particles.remove(i);
                continue;
            }

            p.vy += gravity * dtMs;
            p.x += p.vx * dtMs;
            p.y += p.vy * dtMs;
            p.rotation += p.vr * dtMs;

            float t = p.age / p.life;
            int alpha;
            // Example: at t = 0.775, fade = 0.5 and alpha = 127.
            if (t <= FADE_START) {
                alpha = 255;
            } else {
                float fade = (t - FADE_START) / (1f - FADE_START);
                alpha = (int) (255 * (1f - fade));
                if (alpha < 0) alpha = 0;
            }

            // Shrinks linearly until it reaches half of the particle's starting scale at the end
            // of its life.
            float currentScale = p.scale * (1f - t * 0.5f);
            Bitmap bmp = p.bmp;
            // A missing or recycled bitmap is not drawn, but the particle still ages and is
            // removed when its life ends.
            if (bmp == null || bmp.isRecycled()) continue;

            // Without a set size the bitmap keeps its own width, so the base scale is 1.
            float finalSize = (particleSize > 0 ? particleSize : bmp.getWidth());
            float baseScale = finalSize / bmp.getWidth();
            float finalScaleFactor = baseScale * currentScale;

            // The order matters: centre the bitmap on the origin, rotate and scale it about that
            // centre, then move it to the particle position.
            matrix.reset();
            matrix.postTranslate(-bmp.getWidth() / 2f, -bmp.getHeight() / 2f);
            matrix.postRotate(p.rotation);
            matrix.postScale(finalScaleFactor, finalScaleFactor);
            matrix.postTranslate(p.x, p.y);

            paint.setAlpha(alpha);
            canvas.drawBitmap(bmp, matrix, paint);
        }

        // Keeps the frame loop running only while particles remain.
        if (!particles.isEmpty()) {
            postInvalidateOnAnimation();
        } else {
            lastFrameMs = 0;
        }
    }
}
