/*
 * Compound view that inflates its own layout and fills a name label, a hint and an editable value
 * from three styled string attributes. Touches on those children are forwarded to an inner parent
 * layout, and click listeners set on this view are attached to that inner parent, so the whole
 * widget acts as one button. The hint and the value can be changed after construction.
 */
package org.cyberix.android.app.elph.ui.view.buttons_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.cyberix.android.app.ip_phone.R;

public class TextButton extends LinearLayout {

    private TextInputLayout propertyTextView;

    private TextView nameTextView;

    /**
     * Inner root of the inflated layout; it, not this view, holds the click listener and receives
     * the forwarded touches.
     */
    LinearLayout textButtonParentView;


    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        // No default style is applied; the array must be recycled, which the finally block does
        // even if inflation throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextButton, 0, 0);
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as root attaches the layout's children to it, so the
            // findViewById calls below can reach them.
            inflater.inflate(R.layout.layout_text_button, this);
            textButtonParentView = findViewById(R.id.text_button_parent_view);
            propertyTextView = findViewById(R.id.text_button_text_view);
            nameTextView = findViewById(R.id.text_button_name_text_view);
            // Index 1 feeds the name label, 0 the hint and 2 the field's text; a missing hint or
            // value becomes an empty string, while a missing name passes null to setText.
            String textProperty = a.getString(1);
            String hint = a.getString(0);
            String valueProperty = a.getString(2);

            nameTextView.setText(textProperty);
            propertyTextView.setHint(hint == null ? "" : hint);
            propertyTextView.getEditText().setText(valueProperty == null ? "" : valueProperty);

            // Forward touches on the child views to the parent so it handles the click
            OnTouchListener touchListener = (v, event) -> {
                textButtonParentView.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the touched child still handles
                // it as well, for example by focusing the edit field.
                return false;
            };

            propertyTextView.setOnTouchListener(touchListener);
            nameTextView.setOnTouchListener(touchListener);
            propertyTextView.getEditText().setOnTouchListener(touchListener);
        } finally {
            a.recycle();
        }
    }

    public void setHint(String hint) {
        propertyTextView.setHint(hint);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes on the inner parent because that is the view whose onTouchEvent
        // receives the forwarded touches.
        textButtonParentView.setOnClickListener(listener);
    }

    public void setPropertyText(String text) {
        propertyTextView.getEditText().setText(text);
    }
}
