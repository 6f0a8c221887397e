/*
 * Draws a filled circle with a tinted icon centered on top of it, and attaches a Material badge
 * that shows an unread count. The constructor reads its colors, icon and padding from the
 * CounterFab styleable. It also puts one listener on the view's animator to track whether an
 * animation is running. setCount and showBadge drive the badge, which is reattached on every
 * layout. startAnimation hands out the animator, or null while a run is in progress.
 */
package org.cyberix.android.app.chats.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import org.cyberix.android.app.chats.util.view.ViewExtensionKt;
import org.cyberix.android.app.ip_phone.R;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatRewindButton extends FrameLayout {
    public static final int $stable = 8;
    @NotNull
    private final BadgeDrawable badge;
    @NotNull
    private final ImageView circle;
    @NotNull
    private final ImageView image;
    private boolean isAnimating;
    @NotNull
    private final TypedArray typedArray;
    @ColorInt
    private final int tintColor;
    @DrawableRes
    private final int iconRes;
    @ColorInt
    private final int iconTint;
    private final int iconPadding;

    public ChatRewindButton(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
        this.badge = BadgeDrawable.create(context);
        // The array is kept in a field so getTypedArray can return it after the constructor has
        // read it.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CounterFab, 0, 0);
        this.typedArray = obtainStyledAttributes;
        // Styleable index 3 is the circle color, defaulting to brand_primary.
        this.tintColor = this.typedArray.getColor(3, context.getColor(R.color.brand_primary));
        // Index 0 is the icon resource; -1 when the attribute is absent.
        this.iconRes = this.typedArray.getResourceId(0, -1);
        // Index 2 is the icon tint; the mask constant is opaque black, used as the default.
        this.iconTint = this.typedArray.getColor(2, ViewCompat.MEASURED_STATE_MASK);
        // Index 1 is read as a plain integer and converted with the dp extension; for example 8
        // gives the pixel size of 8 dp, and an absent value gives 0.
        this.iconPadding = ViewExtensionKt.dp(this, this.typedArray.getInt(1, 0));
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(this.iconRes);
        iconView.setImageTintList(ColorStateList.valueOf(this.iconTint));
        this.image = iconView;
        ImageView circleView = new ImageView(context);
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(this.tintColor);
        circleView.setImageDrawable(circleDrawable);
        this.circle = circleView;
        // Gravity 17 is CENTER.
        this.setForegroundGravity(17);
        // The circle is added first so it is drawn beneath the icon.
        this.addView(this.circle);
        this.addView(this.image);
        this.badge.setBackgroundColor(context.getColor(R.color.other_red));
        this.badge.setVerticalOffset(ViewExtensionKt.dp(this, 5));
        this.badge.setHorizontalOffset(ViewExtensionKt.dp(this, 20));
        this.badge.setText(" ");
        // Both -1 values mean MATCH_PARENT, so the icon fills the frame and iconPadding insets it
        // on all four sides.
        LayoutParams params = new LayoutParams(-1, -1);
        params.gravity = 17;
        this.image.setLayoutParams(params);
        this.image.setPadding(this.iconPadding, this.iconPadding, this.iconPadding, this.iconPadding);
        // A view returns the same ViewPropertyAnimator from every animate call, so this listener
        // also covers animations started later through startAnimation.
        this.animate().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(@NotNull Animator animation) {
                ChatRewindButton.this.isAnimating = false;
            }

            @Override
            public void onAnimationStart(@NotNull Animator animation) {
                ChatRewindButton.this.isAnimating = true;
            }

            @Override
            public void onAnimationCancel(@NotNull Animator animation) {
                ChatRewindButton.this.isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(@NotNull Animator animation) {
            }
        });
    }

    @NotNull
    public final TypedArray getTypedArray() {
        return this.typedArray;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reattaching on every layout lets the badge follow the view's current size and position.
        BadgeUtils.attachBadgeDrawable(this.badge, this);
    }

    /**
     * Zero hides the badge; for example 3 makes it visible and shows 3. invalidate then redraws
     * the view.
     */
    public final void setCount(int count) {
        this.badge.setVisible(count != 0);
        this.badge.setNumber(count);
        this.invalidate();
    }

    /**
     * Changes only visibility; the stored number stays as it was.
     */
    public final void showBadge(boolean show) {
        this.badge.setVisible(show);
    }

    /**
     * Returns the animator, or null when an animation is already running and {@code force} is false.
     */
    @Nullable
    public final ViewPropertyAnimator startAnimation(boolean force) {
        // Force hands out the animator even while a run is in progress, so the caller's new values
        // apply to the running animation.
        if (force) {
            return this.animate();
        }
        return this.isAnimating ? null : this.animate();
    }
}
