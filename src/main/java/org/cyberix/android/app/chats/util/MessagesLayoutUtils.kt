/*
 * Helpers for the chat message list: one highlights a message by fading its row background to a
 * translucent menu color and swapping its bubble fill, then restores both on a main-thread timer,
 * and the others read drawables and strings from a TypedArray with fallbacks or clean up EditText
 * input. The highlight is the only code with timing and shared state, through the handler below.
 */
package org.cyberix.android.app.chats.util

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.animation.DecelerateInterpolator
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import chat.rocket.core.internal.markdown.util.deleteSpaces

import org.cyberix.android.app.ip_phone.R

/**
 * Shared by every highlight call and bound to the main looper, so the delayed restore steps run on
 * the UI thread.
 */
private val handler = Handler(Looper.getMainLooper())

/**
 * Функция подсвечивает выделенное сообщение, добавляя фон и изменяя цвет.
 */
fun animateHighlightLayout(
    messageConstraintLayout: ConstraintLayout,
    containerMessage: ConstraintLayout,
    context: Context,
    finishHighlights: (Boolean) -> Unit) {
    val backgroundColor = messageConstraintLayout.background
    val messageBackground = containerMessage.background

    // Alpha 38 of 255 leaves the menu color about 15% opaque.
    val blurredBackgroundColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.message_context_menu_background_oval), 38)

    val colorText = backgroundColor as? Int
    // Copying and mutating the drawable keeps setColor from changing other views that share its
    // constant state; the result is null unless the background is a GradientDrawable.
    val messageColor = messageBackground?.constantState?.newDrawable()?.mutate() as? GradientDrawable

    messageColor?.setColor(ContextCompat.getColor(context, R.color.selected_message_color))

    val highlightAnimator = ValueAnimator().apply {
        // If the cast above yields null, 0 (transparent) is used as the start color.
        setIntValues(colorText ?: 0, blurredBackgroundColor)
        setEvaluator(ArgbEvaluator())
        addUpdateListener { valueAnimator ->
            messageConstraintLayout.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
        duration = 500
        interpolator = DecelerateInterpolator()
    }

    val reverseHighlightAnimator = ValueAnimator().apply {
        // Runs the same 500 ms fade backwards to the starting color.
        setIntValues(blurredBackgroundColor, colorText ?: 0)
        setEvaluator(ArgbEvaluator())
        addUpdateListener { valueAnimator ->
            messageConstraintLayout.setBackgroundColor(valueAnimator.animatedValue as Int)
        }
        duration = 500
        interpolator = DecelerateInterpolator()
    }

    // Timeline: at 0 ms the fade-in starts and the bubble is recolored, at 2000 ms the fade-out
    // starts and the callback fires, and at 2100 ms the original bubble background returns.
    highlightAnimator.start()
    containerMessage.background = messageColor
    // Выключаем подсветку и возвращаем исходный фон
    handler.postDelayed({
        reverseHighlightAnimator.start()
        handler.postDelayed({
            containerMessage.background = messageBackground
        }, 100)
        // This fires before the 500 ms reverse fade has finished.
        finishHighlights(true)
    }, 2000)
}

/**
 * Функция очищает текст поля ввода от лишних пробелов.
 */
fun EditText.deleteSpaces() {
    // The String extension imported from the markdown utilities strips the spaces, and the result
    // replaces the whole field text.
    this.setText(this.text.toString().deleteSpaces())
}

/**
 * Функция возвращает изображение(иконку) из массива типизированных атрибутов или заглушку,
 * если атрибут не найден.
 */
fun android.content.res.TypedArray.getImage(
    index: Int,
    resources: Resources
): Drawable? {
    // -1 is the default returned when the attribute holds no resource ID, which selects the
    // fallback.
    val resourceId = getResourceId(index, -1)
    return if (resourceId == -1) {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_error_send, null)
    } else {
        ResourcesCompat.getDrawable(resources, resourceId, null)
    }
}

/**
 * Функция возвращает строку из массива типизированных атрибутов или сообщение по умолчанию,
 * если атрибут не найден.
 */
fun android.content.res.TypedArray.getString(index: Int, resources: Resources): String {
    val resourceId = getResourceId(index, -1)
    return if (resourceId == -1) {
        resources.getString(R.string.no_string_by_id)
    } else {
        resources.getString(resourceId)
    }
}

/**
 * Функция возвращает значение в зависимоти от того, пустой ли EditText на момент вызова.
 */
fun EditText.isNotEmpty(): Boolean = this.text.isNotEmpty()
