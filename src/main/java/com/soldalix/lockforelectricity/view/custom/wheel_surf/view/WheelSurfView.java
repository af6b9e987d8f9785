/*
 * Draws a prize wheel and spins it to a slot chosen by the caller. The caller sets a Builder with
 * texts, colours and icons. A tap on the centre button asks the RotateListener for a draw through
 * rotateBefore, and the caller answers with startRotate. startRotate animates PanView's rotation
 * through several whole turns plus the slot's offset, then reports rotateEnd with the slot's text.
 * The Builder is shared state read both by the spin and by PanView's drawing; the animator field
 * is set from the start of a spin until it ends or is cancelled, and that blocks a second spin
 * meanwhile.
 */
package com.soldalix.lockforelectricity.view.custom.wheel_surf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldalix.lockforelectricity.view.custom.wheel_surf.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘: N sectors (colour, text along the rim, icon) on a wheel with a "抽奖" button and
 * pointer in the centre. Sector 0 starts under the pointer and the others follow clockwise.
 * Slots as startRotate takes them are 1-based and counted the other way: slot 1 is sector 0 and
 * slot s is sector N - s + 1, so the wheel turns clockwise by (s - 1) sectors plus whole turns.
 * Only the drawn wheel (type 1) exists.
 */
public class WheelSurfView extends RelativeLayout {

    /**
     * Whole extra turns added to every spin before the wheel settles on its slot.
     */
    private static final int TURNS = 6;
    /**
     * Length of one spin in milliseconds; the decelerating interpolator spends most of it slowing
     * down.
     */
    private static final long DURATION = 5000L;

    private final PanView panView;
    private final ImageView goImg;
    /**
     * Starts empty, so count() is 0: the wheel draws only its background disc and startRotate does
     * nothing until a real config is set.
     */
    private Builder config = new Builder();
    private RotateListener rotateListener;
    /**
     * Set by startRotate and cleared in the end listener; isRotating reads it to refuse
     * overlapping spins and taps.
     */
    private ValueAnimator animator;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        panView = new PanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        // Zero size until onSizeChanged knows the view's size, so the button stays invisible
        // before the first layout.
        LayoutParams goParams = new LayoutParams(0, 0);
        goParams.addRule(CENTER_IN_PARENT);
        addView(goImg, goParams);
        goImg.setOnClickListener(v -> {
            // The tap is ignored mid-spin, so the listener is never asked for a second draw while
            // the wheel still turns.
            if (rotateListener != null && !isRotating()) {
                rotateListener.rotateBefore(goImg);
            }
        });
    }

    public void setConfig(Builder builder) {
        // A null builder falls back to an empty one rather than leaving config null, since onDraw
        // and startRotate call it without checks.
        config = builder == null ? new Builder() : builder;
        panView.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Spins to slot pieceNumber (1..N). Ignored while a spin runs or for a slot outside the wheel.
     */
    public void startRotate(int pieceNumber) {
        // Read once here and captured by the end listener, so the sector computed at the end uses
        // the same count as the target angle.
        final int count = config.count();
        if (isRotating() || count == 0 || pieceNumber < 1 || pieceNumber > count) {
            return;
        }
        float step = 360f / count;
        // Rotation left by an earlier spin, reduced to one turn; the end listener also trims it,
        // so this is normally already in [0, 360).
        float current = panView.getRotation() % 360f;
        // Slot s needs the wheel turned clockwise by (s - 1) sectors from its start; with 8 slots,
        // slot 3 gives 90 degrees.
        float target = (pieceNumber - 1) * step;
        // Clockwise distance from the current angle to the target, kept in [0, 360) even when the
        // target is behind. Example: current 270, target 90 gives (-180 % 360 + 360) % 360 = 180,
        // so the wheel runs 270 to 270 + 2160 + 180 = 2610, which is 90 modulo 360.
        float delta = ((target - current) % 360f + 360f) % 360f;
        animator = ValueAnimator.ofFloat(current, current + TURNS * 360f + delta);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            panView.setRotation((Float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag is how the end handler tells a
            // cut-short spin from a finished one.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener call so a rotateEnd handler that starts a new spin
                // is not refused by isRotating.
                animator = null;
                // Keeps the stored rotation within one turn so the next spin's arithmetic starts
                // from a small angle.
                panView.setRotation(panView.getRotation() % 360f);
                // A spin cut short (view detached) reports no result.
                if (rotateListener != null && !canceled) {
                    // Maps the 1-based slot back to the sector now under the pointer; the modulo
                    // turns slot 1 into sector 0 instead of count. With 8 slots, slot 3 gives (8 -
                    // 3 + 1) % 8 = 6.
                    int sector = (count - pieceNumber + 1) % count;
                    rotateListener.rotateEnd(pieceNumber, config.des(sector).replace(" ", ""));
                }
            }
        });
        animator.start();
    }

    private boolean isRotating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The button square is 36% of the shorter side; a 1000 by 800 view gives 288 pixels.
        final int size = (int) (Math.min(w, h) * 0.36f);
        if (size <= 0) {
            return;
        }
        // The bitmap is redrawn at the new size on every size change rather than scaled, so the
        // pointer and text stay sharp.
        goImg.setImageBitmap(createGoBitmap(size));
        // The layout change is posted rather than applied here because this runs inside a layout
        // pass; posting lets the new size take effect in a following pass.
        post(() -> {
            LayoutParams params = (LayoutParams) goImg.getLayoutParams();
            params.width = size;
            params.height = size;
            goImg.setLayoutParams(params);
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here fires the cancel and end callbacks, which clears animator and suppresses
        // rotateEnd for a view that is leaving the screen.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Turns icon i by i sectors clockwise (N = source.size()) onto a transparent square whose side
     * is the icon's diagonal, so every icon points outwards from its sector once drawn.
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return result;
        }
        float step = 360f / source.size();
        for (int i = 0; i < source.size(); i++) {
            Bitmap src = source.get(i);
            // A null icon keeps its place in the result so the index still matches the sector it
            // belongs to.
            if (src == null) {
                result.add(null);
                continue;
            }
            // The square's side is the diagonal so the image fits whatever angle it is turned to;
            // a 30 by 40 icon gets a 50 by 50 square.
            int side = (int) Math.ceil(Math.hypot(src.getWidth(), src.getHeight()));
            Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // Icon i turns by i * 360 / N degrees about the square's centre; with 8 icons, icon 2
            // turns 90 degrees.
            canvas.rotate(i * step, side / 2f, side / 2f);
            canvas.drawBitmap(src, (side - src.getWidth()) / 2f, (side - src.getHeight()) / 2f, null);
            result.add(out);
        }
        return result;
    }

    /**
     * Red button with the pointer on top; the circle sits in the middle of the square so it
     * covers the wheel's centre.
     */
    private static Bitmap createGoBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float c = size / 2f;
        // The circle's radius is 30% of the square; for a 288-pixel square, r = 86.4 and the
        // centre is at 144.
        float r = size * 0.3f;
        paint.setColor(Color.parseColor("#F2473F"));
        Path pointer = new Path();
        // The triangle's tip is 2% below the top and its base lies at c - 0.8r, inside the circle,
        // so the circle drawn next hides the base and the two read as one shape; for 288 pixels
        // the tip is at y 5.76, the base at y 74.88 and the base is 77.76 wide.
        pointer.moveTo(c, size * 0.02f);
        pointer.lineTo(c - r * 0.45f, c - r * 0.8f);
        pointer.lineTo(c + r * 0.45f, c - r * 0.8f);
        pointer.close();
        canvas.drawPath(pointer, paint);
        canvas.drawCircle(c, c, r, paint);
        // The same circle is drawn again as a stroke to give it a rim in a second colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.025f);
        paint.setColor(Color.parseColor("#FFD85C"));
        canvas.drawCircle(c, c, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is centred vertically on c.
        canvas.drawText("抽奖", c, c - (paint.ascent() + paint.descent()) / 2f, paint);
        return bitmap;
    }

    /**
     * 转盘配置; each setter returns the builder, build() too.
     */
    public static class Builder {
        private Integer[] mColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType;
        private int mTypeNum;

        public Builder setmColors(Integer[] colors) {
            this.mColors = colors;
            return this;
        }

        public Builder setmDeses(String[] deses) {
            this.mDeses = deses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            this.mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            this.mTypeNum = typeNum;
            return this;
        }

        public Builder build() {
            return this;
        }

        /**
         * A positive mTypeNum overrides the number of texts; then slots past the text array draw
         * with an empty text.
         */
        private int count() {
            if (mTypeNum > 0) {
                return mTypeNum;
            }
            return mDeses == null ? 0 : mDeses.length;
        }

        private String des(int i) {
            // Out-of-range or null entries give an empty string, so drawing and rotateEnd never
            // see null.
            return mDeses != null && i < mDeses.length && mDeses[i] != null ? mDeses[i] : "";
        }

        private int color(int i) {
            // Colours cycle through the array by index; with no colours, or a null entry, the two
            // fallback colours alternate by even and odd index.
            if (mColors != null && mColors.length > 0 && mColors[i % mColors.length] != null) {
                return mColors[i % mColors.length];
            }
            return i % 2 == 0 ? Color.parseColor("#FEE0D6") : Color.WHITE;
        }

        private Bitmap icon(int i) {
            // Missing list entries or indices past its end mean the sector draws no icon.
            return mIcons != null && i < mIcons.size() ? mIcons.get(i) : null;
        }
    }

    /**
     * The turning part: ring, sectors, texts and icons. Rotated as a whole by the animation.
     */
    private class PanView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final RectF oval = new RectF();
        private final RectF dst = new RectF();
        private final Path textPath = new Path();

        PanView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = config.count();
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The wheel's radius is half the shorter side, so it stays round in a non-square view.
            float radius = Math.min(cx, cy);
            if (radius <= 0) {
                return;
            }
            // The background disc is drawn at full radius and the sectors only up to inner, so a
            // rim 6% of the radius wide stays showing round them.
            float ring = radius * 0.06f;
            float inner = radius - ring;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F2473F"));
            canvas.drawCircle(cx, cy, radius, paint);
            if (count == 0) {
                return;
            }
            float step = 360f / count;
            oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
            // Text is at most 9% of the radius and at most a fifth of one sector's arc length.
            // Radius 500 with 8 sectors: inner is 470, the arc is 470 * 0.785 = 369, so min(45,
            // 73.8) = 45.
            float textSize = Math.min(radius * 0.09f, (float) (inner * Math.toRadians(step)) / 5f);
            for (int i = 0; i < count; i++) {
                // Angles start at three o'clock and grow clockwise, so -90 - step / 2 centres
                // sector 0 under the pointer at the top and sector i lies i * step further
                // clockwise.
                float start = -90f - step / 2f + i * step;
                paint.setColor(config.color(i));
                canvas.drawArc(oval, start, step, true, paint);

                paint.setColor(Color.parseColor("#E04A2F"));
                paint.setTextSize(textSize);
                String des = config.des(i);
                float arcLength = (float) (inner * Math.toRadians(step));
                textPath.reset();
                textPath.addArc(oval, start, step);
                // The horizontal offset centres the text along the sector's arc; the vertical
                // offset of 1.6 text heights moves it below the path, which on this clockwise arc
                // means inward from the rim.
                canvas.drawTextOnPath(des, textPath, (arcLength - paint.measureText(des)) / 2f,
                        textSize * 1.6f, paint);

                Bitmap icon = config.icon(i);
                if (icon != null) {
                    // Sector i's centre line, measured clockwise from the top, which is why x uses
                    // sine and y uses minus cosine.
                    double angle = Math.toRadians(i * step);
                    float distance = inner * 0.55f;
                    float chord = (float) (2 * distance * Math.sin(Math.toRadians(step / 2f)));
                    // The icon box is the smaller of 40% of inner and the chord across the sector
                    // at 55% of inner. With inner 470 and 8 sectors: distance 258.5, chord 2 *
                    // 258.5 * sin 22.5 degrees = 197.8, 0.4 * 470 = 188, so the box is 188.
                    float box = Math.min(inner * 0.4f, chord);
                    float ix = cx + (float) (distance * Math.sin(angle));
                    float iy = cy - (float) (distance * Math.cos(angle));
                    dst.set(ix - box / 2f, iy - box / 2f, ix + box / 2f, iy + box / 2f);
                    // The icon is scaled into the square box without turning it, so any turn has
                    // to come with the bitmap, as rotateBitmaps gives it.
                    canvas.drawBitmap(icon, null, dst, paint);
                }
            }
        }
    }
}
