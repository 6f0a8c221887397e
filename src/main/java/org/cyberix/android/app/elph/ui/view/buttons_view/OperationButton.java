/*
 * Builds a settings row from an inflated layout with a name label, a property label, an arrow
 * image and an icon image. init applies the name, property text and enabled attributes; separate
 * methods show the arrow, show and set the icon, and tint it. A private enabled flag, set by
 * setEnabled, decides whether the caller's click listener runs.
 */
package org.cyberix.android.app.elph.ui.view.buttons_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.cyberix.android.app.ip_phone.R;

public class OperationButton extends ConstraintLayout {

    private TextView nameTextView;
    private TextView propertyTextView;
    private ImageView arrowImageView;

    private ImageView iconImageView;

    /**
     * Kept alongside the View's enabled state; setEnabled updates both.
     */
    private boolean enabled = true;

    /**
     * @param context исходный контекст.
     * @param attrs   набор статических атрибутов.
     */
    public OperationButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    /**
     * @param context      исходный контекст.
     * @param attrs        набор статических атрибутов.
     * @param defStyleAttr установить базовые атрибуты для кнопки.
     */
    public OperationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Находим настраиваемые атрибуты
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.OperationButton, 0, 0);

        try {
            // Разворачиваем компоновку в ее пределах
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Attaches the layout's children to this view so the lookups below find them.
            inflater.inflate(R.layout.layout_operation_button, this);

            // Найти вложенные представления
            this.nameTextView = findViewById(R.id.operation_button_name_text_view);
            this.propertyTextView = findViewById(R.id.operation_button_property_text_view);
            this.arrowImageView = findViewById(R.id.operation_button_arrow_image);

            // Устанавливаем значения настраиваемых атрибутов
            String name = a.getString(1);
            String propertyText = a.getString(2);

            this.nameTextView.setText(name);
            this.propertyTextView.setText(propertyText != null ? propertyText : "");

            // Looked up before setEnabled runs, since setEnabled sets this image's alpha.
            this.iconImageView = findViewById(R.id.operation_button_icon);

            boolean isEnabled = a.getBoolean(0, true);
            this.setEnabled(isEnabled);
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
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is called without a null check and is skipped whenever the flag is false,
        // however the click was triggered.
        super.setOnClickListener((view) -> {
            if (enabled) {
                onClickListener.onClick(view);
            }
        });
    }

    public void enableOperationIcon() {
        this.arrowImageView.setVisibility(View.VISIBLE);
    }

    public void enableImageIcon(int iconResId) {
        this.iconImageView.setVisibility(View.VISIBLE);
        // iconResId must be a drawable resource ID, resolved against this view's context.
        this.iconImageView.setImageDrawable(ContextCompat.getDrawable(
                this.getContext(), iconResId));
    }

    public void setColorImageIcon(int colorResId) {
        // Takes a color resource ID, not a color value; it is resolved to a color and applied as a
        // filter over the icon.
        this.iconImageView.setColorFilter(ContextCompat.getColor(
                this.getContext(), colorResId));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Texts and icon drop to half opacity when disabled, while the arrow only receives its
        // enabled state.
        this.nameTextView.setAlpha(enabled ? 1.0f : 0.5f);
        this.propertyTextView.setAlpha(enabled ? 1.0f : 0.5f);
        this.arrowImageView.setEnabled(enabled);
        this.iconImageView.setAlpha(enabled ? 1.0f : 0.5f);
        super.setEnabled(enabled);
    }

}
