package org.cyberix.android.app.elph.ui.start_settings_wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Кастомизированный ViewPager для четкого отображения фрагментов.
 *
 * Позволяет ViewPager подстраиваться под размеры view элемента
 * внутри него (фрагмента).
 */
public class CustomViewPager extends ViewPager {
  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Подгоняет размеры ViewPager под размеры view по его индексу
   * (по номеру страницы).
   *
   * @param widthMeasureSpec размеры
   */
  private void getCustomHeight(int widthMeasureSpec) {
    // Uses the current item as the child index, which assumes children are attached in page order.
    // UNSPECIFIED height lets the page report its natural height, and that height becomes the
    // pager's.
    View view = getChildAt(getCurrentItem());
    view.measure(
        widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(
            0,
            MeasureSpec.UNSPECIFIED));
    setMeasuredDimension(getMeasuredWidth(), view.getMeasuredHeight());
    requestLayout();
    invalidate();
  }

  /*
   * Методы ниже отключают обработку касаний:
   * страницы не перелистываются жестами.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // With touches ignored, pages change only through setCurrentItem.
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure runs first so that the measured width is set before the height is replaced.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    getCustomHeight(widthMeasureSpec);
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item);
  }

  @Override
  public int getCurrentItem() {
    return super.getCurrentItem();
  }
}
