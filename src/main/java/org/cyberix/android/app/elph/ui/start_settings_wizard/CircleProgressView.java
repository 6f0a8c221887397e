/*
 * Draws a horizontal step indicator for the setup wizard, with each step shown as a round image
 * followed by a connecting line inside an inflated linear layout. initLayout(count) must be called
 * first, since it sets the step count and fills the image and line lists that the other methods
 * index. Steps before the last show their one-based number, and the last shows a flag. goNextStep
 * and goPrevStep then redraw the affected circles and fade the line between them from the disabled
 * colour to the active one, or back. Every circle image is a bitmap painted here.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.ip_phone.R;

public class CircleProgressView extends LinearLayout {
  private int mCount;

  private final List<TextView> textViews = new ArrayList<>();

  private final List<ImageView> images = new ArrayList<>();

  /**
   * Field initialisers run after the LinearLayout constructor, so resources and context are
   * already available for these lookups.
   */
  private final Integer activeColor =
      getResources().getColor(R.color.active_circle_nav);
  private final Integer disableColor =
      getResources().getColor(R.color.disable_circle_nav);

  private final LinearLayout linearLayout;

  private final int LINE_ANIMATION_DURATION = 300;

  private final String ANIMATED_PROPERTY =
      getResources().getString(R.string.backgroundColor);

  private final Drawable drawableFlag =
      ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_flag_24);

  private final Drawable drawableCheck =
      ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_check_24);

  public CircleProgressView(Context context) {
    this(context, null);
  }
  public CircleProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.wizard_circle_navigation, this, true);
    linearLayout = view.findViewById(R.id.wizard_circle_navigation);
  }

  private void setNumber(int index, boolean active) {
    // The last index is drawn with the flag through setChecked instead of a number, so activating
    // the final step shows an active flag.
    if (index != mCount - 1) {
      ImageView imageView = images.get(index);
      imageView.setImageBitmap(drawNumber(index, active));
    } else {
      setChecked(index);
    }
  }

  private Bitmap drawNumber(int mNumber, boolean active) {
    int sizeInPx = getResources()
        .getDimensionPixelSize(R.dimen.image_circle_view_height);

    Bitmap mutableBitmap = Bitmap.createBitmap(
        sizeInPx,
        sizeInPx,
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mutableBitmap);
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    if (active) {
      circlePaint.setColor(activeColor);
    } else {
      circlePaint.setColor(disableColor);
    }

    canvas.drawCircle(sizeInPx / 2, sizeInPx / 2, sizeInPx / 2, circlePaint);

    circlePaint.setColor(Color.WHITE);
    circlePaint.setTextAlign(Paint.Align.CENTER);
    circlePaint.setTextSize(
        getResources().getDimensionPixelSize(R.dimen.number_circle_view_size));

    Rect textRectBounds = new Rect();
    // Only the first character is measured, and only its height is used to place the baseline
    // below.
    circlePaint.getTextBounds(String.valueOf(mNumber + 1), 0, 1, textRectBounds);

    int xPos = mutableBitmap.getWidth() / 2;
    // Places the baseline so the glyph is centred vertically. With a 48 px bitmap and 20 px tall
    // text, the baseline is at 34 and the text spans 14 to 34 around the centre at 24.
    int yPos = (textRectBounds.height() + mutableBitmap.getHeight()) / 2;

    canvas.drawText(String.valueOf(mNumber + 1), xPos, yPos, circlePaint);

    return mutableBitmap;
  }

  private Bitmap toBitmapFromDrawable(Drawable drawable, int sizeInPx) {
    Bitmap mutableBitmap = Bitmap.createBitmap(
        drawable.getIntrinsicWidth(),
        drawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(mutableBitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);

    // Scales the icon to two thirds of the circle, leaving a margin of circle around it. For
    // example, 48 px gives 32 px.
    int size = (int) (sizeInPx * 0.6666667f);
    return Bitmap.createScaledBitmap(mutableBitmap, size, size, false);
  }

  private void setUnchecked(int index) {
    ImageView imageView = images.get(index);
    if (index == mCount - 1) {
      imageView.setImageBitmap(drawImage(drawableFlag, false));
    } else {
      imageView.setImageBitmap(drawNumber(index, false));
    }
  }

  private void setChecked(int index) {
    ImageView imageView = images.get(index);
    if (index == mCount - 1) {
      imageView.setImageBitmap(drawImage(drawableFlag, true));
    } else {
      imageView.setImageBitmap(drawImage(drawableCheck, true));
    }
  }

  private Bitmap drawImage(Drawable drawable, boolean active) {
    int sizeInPx = getResources()
        .getDimensionPixelSize(R.dimen.image_circle_view_height);

    Bitmap mutableBitmap = Bitmap.createBitmap(
        sizeInPx,
        sizeInPx,
        Bitmap.Config.ARGB_8888);
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Canvas canvas = new Canvas(mutableBitmap);

    if (active) {
      circlePaint.setColor(activeColor);
    } else {
      circlePaint.setColor(disableColor);
    }

    canvas.drawCircle(sizeInPx / 2, sizeInPx / 2, sizeInPx / 2, circlePaint);

    circlePaint.setColor(Color.WHITE);
    Bitmap bitmapScaled = toBitmapFromDrawable(drawable, sizeInPx);
    // Centres the icon, so a 32 px icon on a 48 px circle is drawn at an offset of 8 on both axes.
    canvas.drawBitmap(bitmapScaled, (mutableBitmap.getWidth() - bitmapScaled.getWidth()) / 2,
        (mutableBitmap.getHeight() - bitmapScaled.getHeight()) / 2, null);

    return mutableBitmap;
  }

  private TextView initLine() {
    TextView circleLine = new TextView(getContext());
    circleLine.setBackgroundColor(getResources().getColor(R.color.colorTextDisabled));

    // A width of 0 with weight 1 lets the lines share the space left by the fixed-size circles,
    // according to the layout's weight sum.
    LayoutParams params = new LayoutParams(
        0,
        getResources()
        .getDimensionPixelSize(R.dimen.line_circle_view_height)
        , 1);

    params.gravity = Gravity.CENTER;

    circleLine.setLayoutParams(params);
    circleLine.setGravity(Gravity.CENTER);

    return circleLine;
  }

  private void animateEnabling(View view) {
    // ObjectAnimator calls the setter for the property named by the backgroundColor string
    // resource. ArgbEvaluator blends the two colours channel by channel instead of interpolating
    // the raw ints, which would pass through unrelated colours.
    ValueAnimator anim = ObjectAnimator.ofInt(view, ANIMATED_PROPERTY,
        disableColor,
        activeColor);
    anim.setDuration(LINE_ANIMATION_DURATION);
    anim.setEvaluator(new ArgbEvaluator());
    anim.start();
  }

  private void animateDisabling(View view) {
    ValueAnimator anim = ObjectAnimator.ofInt(view, ANIMATED_PROPERTY,
        activeColor,
        disableColor);

    anim.setDuration(LINE_ANIMATION_DURATION);
    anim.setEvaluator(new ArgbEvaluator());
    anim.start();
  }

  private ImageView initCircle(int position) {
    ImageView bullet = new ImageView(getContext());
    int dimenInPx = getResources()
        .getDimensionPixelSize(R.dimen.circle_view_size);
    // Weight 0 keeps each circle at circle_view_size. The bitmap, drawn at
    // image_circle_view_height, is fitted into it by FIT_CENTER.
    LayoutParams params = new LayoutParams(
        dimenInPx,
        dimenInPx,
        0);

    bullet.setLayoutParams(params);

    if (position != mCount - 1) {
      bullet.setImageBitmap(drawNumber(position, false));
    } else {
      bullet.setImageBitmap(drawImage(drawableFlag, false));
    }
    bullet.setAdjustViewBounds(true);
    bullet.setScaleType(ImageView.ScaleType.FIT_CENTER);

    return bullet;
  }

  /**
   * Completes the step at position by lighting the line after it, marking its circle checked and
   * activating the next circle. position + 1 must be below the step count, or images.get throws.
   */
  public void goNextStep(int position) {
    animateEnabling(textViews.get(position));
    setChecked(position);
    setNumber(position + 1, true);
  }

  public void goPrevStep(int position) {
    // Undoes goNextStep(position - 1) by fading the line leading into this step, resetting this
    // circle and showing the previous circle as an active number rather than a check mark.
    // position must be at least 1.
    animateDisabling(textViews.get(position - 1));
    setUnchecked(position);

    if (position - 1 != 0) {
      setNumber(position - 1, true);
    } else {
      setNumber(position - 1, true);
    }
  }

  public void initLayout(int count) {

    mCount = count;
    // Each line carries weight 1, and this sum sets how much of the free width each line receives.
    linearLayout.setWeightSum(count - 1);

    // Every step gets a circle followed by a line, and both lists grow by one per step, so their
    // indexes match step indexes. Calling this again appends further views.
    for (int i = 0; i < mCount; i++) {
      TextView circleLine = initLine();

      ImageView bullet = initCircle(i);

      textViews.add(circleLine);
      images.add(bullet);

      linearLayout.addView(bullet);
      linearLayout.addView(circleLine);
    }
    // The first step starts active, while initCircle drew every other circle disabled.
    images.get(0).setImageBitmap(drawNumber(0, true));
    requestLayout();
  }
}
