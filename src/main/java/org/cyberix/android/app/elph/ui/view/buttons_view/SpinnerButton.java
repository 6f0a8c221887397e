/*
 * Builds a row from an inflated layout with a name label and a spinner, where a tap on the row
 * opens the spinner's dropdown. The remaining methods hand the adapter, selection and selection
 * listener straight to the spinner.
 */
package org.cyberix.android.app.elph.ui.view.buttons_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.cyberix.android.app.ip_phone.R;

public class SpinnerButton extends ConstraintLayout {

    private TextView nameTextView;

    private Spinner spinner;

    /**
     * @param context исходный контекст.
     * @param attrs   набор статических атрибутов.
     */
    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    /**
     * @param context      исходный контекст.
     * @param attrs        набор статических атрибутов.
     * @param defStyleAttr установить базовые атрибуты для кнопки.
     */
    public SpinnerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Находим настраиваемые атрибуты
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SpinnerButton, 0, 0);

        try {
            // Разворачиваем компоновку в ее пределах
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_spinner_button, this);

            // Найти вложенные представления
            this.nameTextView = findViewById(R.id.spinner_button_name_text_view);

            this.spinner = this.findViewById(R.id.spinner_button_property_text_view);
            // Each touch on the spinner is also fed to the row's own touch handling, and returning
            // false lets the spinner process it as well.
            this.spinner.setOnTouchListener((view, motionEvent) -> {
                this.onTouchEvent(motionEvent);
                return false;
            });
            // Default row click; setOnClickListener below replaces it, after which a row tap no
            // longer opens the spinner by itself.
            super.setOnClickListener(view -> this.spinner.performClick());

            // Устанавливаем значения настраиваемых атрибутов
            String name = a.getString(0);
            this.nameTextView.setText(name);
        } finally {
            // In finally so the attributes are released even if inflation throws.
            a.recycle();
        }
    }

    /**
     * Устанавливает текст в {@code nameView}.
     *
     * @param name текст для {@code nameView}
     */
    public void setName(String name) {
        this.nameTextView.setText(name);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.spinner.setAdapter(adapter);
    }

    public Object getSelectedItem() {
        // With no adapter or no selection this is null.
        return this.spinner.getSelectedItem();
    }

    public int getSelectedItemPosition() {
        // Returns -1, AdapterView.INVALID_POSITION, when nothing is selected.
        return this.spinner.getSelectedItemPosition();
    }

    public void setSelection(int position) {
        this.spinner.setSelection(position);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

}
