/*
 * Handles the drag gesture on the incoming-call button. While the SipService reports an incoming
 * call, the touched view follows the finger horizontally within a bounded range, and releasing it
 * far enough to one side fires the hangup or pickup callback. ACTION_DOWN records the start X,
 * ACTION_MOVE moves the view and fades any arrow layout it overlaps, and ACTION_UP decides the
 * outcome and posts a reset of the view to the main handler. A map records the fade direction per
 * arrow layout, so repeated move events do not restart running animations.
 */
package org.cyberix.android.app.elph.calling.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import org.cyberix.android.app.elph.sip.SipService;

import java.util.HashMap;
import java.util.Map;

public class AnswerCallSwipeListener implements View.OnTouchListener {

    private SipService service;
    private final OnEndSwipeListener onEndSwipeListenerHangup;
    private final OnEndSwipeListener onEndSwipeListenerPickup;
    /**
     * Raw screen X at ACTION_DOWN. Move and up events measure their distance from it, so it stays
     * -1 until the first down.
     */
    protected Float touchX = -1F;
    /**
     * maxTranslationX is set to the negation of this value. The clamps in moveView only bound
     * motion when the constructor argument is negative; for example, -150 gives a range of -150 to
     * 150.
     */
    protected float minTranslationX = 0f;
    protected float maxTranslationX = 0f;
    private final Rect swiperBtnRect = new Rect();
    private final Rect arrowLayoutRect = new Rect();
    private final LinearLayout hangupArrowLayout;
    private final LinearLayout pickupArrowLayout;
    /**
     * Direction of the last animation started on each arrow layout, true for fade-out, so
     * isFadingOrDone can tell which way a running animation is going.
     */
    private final Map<View, Boolean> fadingOut = new HashMap<>();

    public AnswerCallSwipeListener(float minTranslationXDP,
                                   LinearLayout hangupArrowLayout,
                                   LinearLayout pickupArrowLayout,
                                   SipService service,
                                   OnEndSwipeListener hangupListener,
                                   OnEndSwipeListener pickupListener) {
        super();
        minTranslationX = minTranslationXDP;
        maxTranslationX = minTranslationXDP * -1f;
        this.service = service;
        this.onEndSwipeListenerHangup = hangupListener;
        this.onEndSwipeListenerPickup = pickupListener;
        this.hangupArrowLayout = hangupArrowLayout;
        this.pickupArrowLayout = pickupArrowLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With no incoming call the touch is not consumed and the view stays where it is.
        if (service != null && service.hasIncomignCall()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = motionEvent.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveView(view, motionEvent);
                    break;
                case MotionEvent.ACTION_UP:
                    hideView(view, motionEvent);
                    break;
            }
            // Consuming ACTION_DOWN is what makes the view deliver the following move and up
            // events of the gesture to this listener.
            return true;
       }
        return false;
    }

    /**
     * Hit rectangles are in parent coordinates and include the current translation, so the test
     * follows the dragged button; the two rectangles are comparable only when both views share a
     * parent.
     */
    private boolean checkCollision(View hangupSwiper, View hangupArrowLayout) {
        hangupSwiper.getHitRect(swiperBtnRect);
        hangupArrowLayout.getHitRect(arrowLayoutRect);
        return Rect.intersects(swiperBtnRect, arrowLayoutRect);
    }


    private void moveView(View view, MotionEvent motionEvent) {
        // перебрасываем
        float dX = motionEvent.getRawX() - touchX;
        if (dX > 0) {
            view.setTranslationX(Math.min(dX, maxTranslationX));
        } else if (dX < 0) {
            view.setTranslationX(Math.max(dX, minTranslationX));
        } else {
            view.setTranslationX(0);
        }

        // Dragging right over the hangup arrows fades them out, and dragging left over them fades
        // them in. The pickup arrows mirror this with the directions swapped. A zero dX fades
        // either layout in.
        if (checkCollision(view, hangupArrowLayout)) {
            if (dX > 0) {
                startFadeOutAnimation(hangupArrowLayout);
            } else {
                startFadeInAnimation(hangupArrowLayout); 
            }
        }

        if (checkCollision(view, pickupArrowLayout)) {
            if (dX < 0) {
                startFadeOutAnimation(pickupArrowLayout);
            } else {
                startFadeInAnimation(pickupArrowLayout); 
            }
        }
    }

    private void hideView(View view, MotionEvent motionEvent) {
        // возвращаем трубы на место
        if (motionEvent.getRawX() - touchX <= minTranslationX) {
            onEndSwipeListenerHangup.onEndSwipe();
        }
        if (motionEvent.getRawX() - touchX >= maxTranslationX) {
            onEndSwipeListenerPickup.onEndSwipe();
        }
        // The reset is posted to the service's main handler instead of run directly, so it runs on
        // a later pass of that handler's loop, after the callbacks above.
        service.getHandlerMain().post(() -> {
                    view.setTranslationX(0);
                    view.setRotation(0);
                }
        );
    }

    /**
     * Returns true when nothing needs to start: either an animation in the requested direction is
     * still running, or, with none running, the layout is already INVISIBLE for a fade-out or
     * VISIBLE for a fade-in. A running animation in the other direction returns false, so it gets
     * replaced.
     */
    private boolean isFadingOrDone(View layout, boolean out) {
        Animation current = layout.getAnimation();
        if (current != null && !current.hasEnded()) {
            return Boolean.valueOf(out).equals(fadingOut.get(layout));
        }
        return layout.getVisibility() == (out ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Fades from full to zero alpha over 1000 ms with acceleration and hides the layout only when
     * the fade ends; both arrow layouts pass through here.
     */
    private void startFadeOutAnimation(View hangupArrowLayout) {
        if (isFadingOrDone(hangupArrowLayout, true)) {
            return;
        }
        fadingOut.put(hangupArrowLayout, true);
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // AlphaAnimation does not keep its end state by default, so without INVISIBLE the
                // layout would snap back to full opacity after the fade.
                hangupArrowLayout.setVisibility(View.INVISIBLE);
            }
        });
        hangupArrowLayout.startAnimation(anim);
    }

    /**
     * Mirror of the fade-out: alpha goes from 0 to 1 over 1000 ms, and the layout is marked
     * VISIBLE when the fade finishes.
     */
    private void startFadeInAnimation(View hangupArrowLayout) {
        if (isFadingOrDone(hangupArrowLayout, false)) {
            return;
        }
        fadingOut.put(hangupArrowLayout, false);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                hangupArrowLayout.setVisibility(View.VISIBLE);
            }
        });
        hangupArrowLayout.startAnimation(anim);
    }

    /**
     * Called from ACTION_UP when the drag passes a threshold, on the thread that delivers the
     * touch events.
     */
    public interface OnEndSwipeListener {
        void onEndSwipe();
    }
}
