/*
 * Builds a settings row from an inflated layout with a name label, an optional property label and
 * a checkbox; tapping a label or the row toggles the checkbox. init reads styled attributes,
 * inflates, looks up children, applies the attributes and installs touch listeners. A private
 * enabled flag, set by setEnabled, gates every touch and click handler. setOnClickListener swaps
 * the touch listeners for ones that also notify the caller.
 */
package org.cyberix.android.app.elph.ui.view.buttons_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.cyberix.android.app.ip_phone.R;

public class CheckBoxButton extends ConstraintLayout {

    private TextView nameTextView;
    private TextView propertyTextView;

    private CheckBox checkBox;

    /**
     * Separate from the View's own enabled state, which setEnabled here never changes.
     */
    private boolean enabled = true;

    private ConstraintLayout checkBoxButtonNameParentView;

    /**
     * @param context исходный контекст.
     * @param attrs   набор статических атрибутов.
    */
    public CheckBoxButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    /**
     * @param context      исходный контекст.
     * @param attrs        набор статических атрибутов.
     * @param defStyleAttr установить базовые атрибуты для кнопки.
    */
    public CheckBoxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Находим настраиваемые атрибуты
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CheckBoxButton, 0, 0);

        try {
            // Разворачиваем компоновку в ее пределах
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as the root attaches the layout's children to this view, which the
            // findViewById lookups below rely on.
            inflater.inflate(R.layout.layout_check_box_button, this);

            // Найти вложенные представления
            this.checkBoxButtonNameParentView = this.<ConstraintLayout>findViewById(
                    R.id.check_box_button_name_parent_view);
            this.checkBox = findViewById(R.id.check_box_button_view);
            this.nameTextView = findViewById(R.id.check_box_button_name_text_view);
            this.propertyTextView = findViewById(R.id.check_box_button_property_text_view);

            // Пустой обработчик: нажатие на кнопку только переключает флажок
            this.setOnClickListener(view -> {
            });

            // Устанавливаем значения настраиваемых атрибутов
            String name = a.getString(1);
            String propertyText = a.getString(2);
            boolean isEnabled = a.getBoolean(0, true);

            // Must follow the lookups, since it sets the alpha of the labels and checkbox.
            this.setEnabled(isEnabled);

            this.nameTextView.setText(name);
            this.propertyTextView.setText(propertyText != null ? propertyText : "");

            if (TextUtils.isEmpty(this.propertyTextView.getText()))
                this.propertyTextView.setVisibility(View.GONE);

            // A finger lift over a label clicks the checkbox, which toggles it; on the checkbox
            // itself nothing is done because it toggles on its own. Returning false leaves the
            // event to normal handling.
            final OnTouchListener checkBoxTouchListener = (v, event) -> {
                if (enabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (!(v instanceof CheckBox)) {
                                checkBox.performClick();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            };
            this.propertyTextView.setOnTouchListener(checkBoxTouchListener);
            this.nameTextView.setOnTouchListener(checkBoxTouchListener);
            this.checkBox.setOnTouchListener(checkBoxTouchListener);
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

    /**
     * Устанавливает текст в {@code propertyView}.
     *
     * @param property текст для {@code propertyView}
    */
    public void setPropertyText(String property) {
        this.propertyTextView.setText(property);

        // setText(null) also leaves the label empty, so it is hidden then too; non-empty text
        // shows it again.
        if (TextUtils.isEmpty(this.propertyTextView.getText())) {
            this.propertyTextView.setVisibility(View.GONE);
        } else {
            this.propertyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is called without a null check. A lift over a label toggles the checkbox
        // and passes the label to the listener; touches on the checkbox toggle it but never reach
        // the listener from here.
        OnTouchListener l = (v, event) -> {
            if (enabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!(v instanceof CheckBox)) {
                            this.checkBox.performClick();
                            onClickListener.onClick(v);
                        }
                        break;
                }
            }
            return false;
        };
        this.propertyTextView.setOnTouchListener(l);
        this.nameTextView.setOnTouchListener(l);
        this.checkBox.setOnTouchListener(l);

        // A click on the row itself inverts the current checked state, then reports the row to the
        // listener.
        super.setOnClickListener((view) -> {
            if (enabled) {
                this.checkBox.setChecked(!this.isChecked());
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * Возвращает {@code true}, если {@code CheckBoxButton} выбрана, {@code false} в противном
     * случае.
     *
     */
    public boolean isChecked() {
        return this.checkBox.isChecked();
    }

    /**
     * Изменяет состояние флажка {@code CheckBoxButton} на {@code true} или {@code false}.
     *
     * @param isChecked {@code true}, чтобы выбрать {@code CheckBoxButton},
     *                  или {@code false}, чтобы снять выбор.
     */
    public void setChecked(boolean isChecked) {
        this.checkBox.setChecked(isChecked);
    }

    /**
     * Labels drop to half opacity when disabled, and the checkbox is disabled so it stops toggling
     * itself.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        this.nameTextView.setAlpha(enabled ? 1.0f : 0.5f);
        this.propertyTextView.setAlpha(enabled ? 1.0f : 0.5f);
        this.checkBox.setEnabled(enabled);
    }

}
