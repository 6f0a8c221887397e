/*
 * Gives typed access to the nineteen views of the layout_edit_text_message resource, whose root is
 * a LinearLayout. Besides platform widgets, these include a RecyclerView and custom views from
 * other application packages. Both inflate overloads end in bind, which looks up each child once
 * in the same order as the constructor parameters. bind gives up at the first missing id and
 * otherwise builds the binding. An instance therefore always holds every view non-null, and
 * callers reach them through the public final fields plus getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.chats.util.view.custom_edit_message.MutableImageButton;
import org.cyberix.android.app.chats.util.view.custom_edit_message.SendButtonView;
import org.cyberix.android.app.elph.ui.view.MessageTextField;
import org.cyberix.android.app.ip_phone.R;

/**
 * Holds references only; it adds no listeners and no state, so callers configure the views
 * directly.
 */
public final class LayoutEditTextMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView banView;

  /**
   * Typed with a class from the chats package, so the layout must declare a view of this class or
   * a subclass at this id.
   */
  @NonNull
  public final SendButtonView buttonSend;

  @NonNull
  public final ImageView deleteRecordVoiceMessage;

  /**
   * Declared as the elph package's MessageTextField rather than a platform EditText, so its lookup
   * below inherits that type requirement.
   */
  @NonNull
  public final MessageTextField editTextMessage;

  @NonNull
  public final LinearLayout editTextMessageLinearLayout;

  @NonNull
  public final RecyclerView emojiKeyboard;

  @NonNull
  public final ImageView icDropRecordVoiceMessage;

  @NonNull
  public final LinearLayout lvEmojiKeyboardMenu;

  @NonNull
  public final MutableImageButton mutableKeyboard;

  @NonNull
  public final ImageView openFileMenu;

  @NonNull
  public final ImageView playRecordVoiceMessage;

  @NonNull
  public final ImageView recordState;

  @NonNull
  public final ImageView recordVoiceMessage;

  @NonNull
  public final TextView recordVoiceMessageTimeFinal;

  @NonNull
  public final ImageView sendLog;

  /**
   * Typed as plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View shadowMessage;

  @NonNull
  public final TextView tvDropRecordVoiceMessage;

  @NonNull
  public final TextView voiceRecordMessageTime;

  @NonNull
  public final AudioWaveformView voiceRecordMessageWave;

  /**
   * Private, so instances come only from bind, which passes views in the same order they are
   * looked up.
   */
  private LayoutEditTextMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView banView,
      @NonNull SendButtonView buttonSend, @NonNull ImageView deleteRecordVoiceMessage,
      @NonNull MessageTextField editTextMessage, @NonNull LinearLayout editTextMessageLinearLayout,
      @NonNull RecyclerView emojiKeyboard, @NonNull ImageView icDropRecordVoiceMessage,
      @NonNull LinearLayout lvEmojiKeyboardMenu, @NonNull MutableImageButton mutableKeyboard,
      @NonNull ImageView openFileMenu, @NonNull ImageView playRecordVoiceMessage,
      @NonNull ImageView recordState, @NonNull ImageView recordVoiceMessage,
      @NonNull TextView recordVoiceMessageTimeFinal, @NonNull ImageView sendLog,
      @NonNull View shadowMessage, @NonNull TextView tvDropRecordVoiceMessage,
      @NonNull TextView voiceRecordMessageTime,
      @NonNull AudioWaveformView voiceRecordMessageWave) {
    this.rootView = rootView;
    this.banView = banView;
    this.buttonSend = buttonSend;
    this.deleteRecordVoiceMessage = deleteRecordVoiceMessage;
    this.editTextMessage = editTextMessage;
    this.editTextMessageLinearLayout = editTextMessageLinearLayout;
    this.emojiKeyboard = emojiKeyboard;
    this.icDropRecordVoiceMessage = icDropRecordVoiceMessage;
    this.lvEmojiKeyboardMenu = lvEmojiKeyboardMenu;
    this.mutableKeyboard = mutableKeyboard;
    this.openFileMenu = openFileMenu;
    this.playRecordVoiceMessage = playRecordVoiceMessage;
    this.recordState = recordState;
    this.recordVoiceMessage = recordVoiceMessage;
    this.recordVoiceMessageTimeFinal = recordVoiceMessageTimeFinal;
    this.sendLog = sendLog;
    this.shadowMessage = shadowMessage;
    this.tvDropRecordVoiceMessage = tvDropRecordVoiceMessage;
    this.voiceRecordMessageTime = voiceRecordMessageTime;
    this.voiceRecordMessageWave = voiceRecordMessageWave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root, so its own layout
    // attributes only apply once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView manually keeps a single path into bind;
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_edit_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The nineteen lookups run in field order, so the id reported is always the earliest missing
    // one. For example, if both banView and sendLog are absent, only R.id.banView is named.
    missingId: {
      id = R.id.banView;
      TextView banView = ViewBindings.findChildViewById(rootView, id);
      if (banView == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      // findChildViewById is generic, and its result is cast to the declared local type on
      // assignment; a view of an unrelated class at this id throws ClassCastException instead of
      // returning null.
      SendButtonView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.deleteRecordVoiceMessage;
      ImageView deleteRecordVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteRecordVoiceMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      MessageTextField editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.editTextMessageLinearLayout;
      // This LinearLayout is a child found by id and is separate from the root LinearLayout cast
      // below.
      LinearLayout editTextMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.emojiKeyboard;
      // Only the RecyclerView itself is resolved here; it gets no adapter or layout manager in
      // this class.
      RecyclerView emojiKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (emojiKeyboard == null) {
        break missingId;
      }

      id = R.id.icDropRecordVoiceMessage;
      ImageView icDropRecordVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (icDropRecordVoiceMessage == null) {
        break missingId;
      }

      id = R.id.lvEmojiKeyboardMenu;
      LinearLayout lvEmojiKeyboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (lvEmojiKeyboardMenu == null) {
        break missingId;
      }

      id = R.id.mutableKeyboard;
      MutableImageButton mutableKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (mutableKeyboard == null) {
        break missingId;
      }

      id = R.id.openFileMenu;
      ImageView openFileMenu = ViewBindings.findChildViewById(rootView, id);
      if (openFileMenu == null) {
        break missingId;
      }

      id = R.id.playRecordVoiceMessage;
      ImageView playRecordVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (playRecordVoiceMessage == null) {
        break missingId;
      }

      id = R.id.recordState;
      ImageView recordState = ViewBindings.findChildViewById(rootView, id);
      if (recordState == null) {
        break missingId;
      }

      id = R.id.recordVoiceMessage;
      ImageView recordVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceMessage == null) {
        break missingId;
      }

      id = R.id.recordVoiceMessageTimeFinal;
      TextView recordVoiceMessageTimeFinal = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceMessageTimeFinal == null) {
        break missingId;
      }

      id = R.id.sendLog;
      ImageView sendLog = ViewBindings.findChildViewById(rootView, id);
      if (sendLog == null) {
        break missingId;
      }

      id = R.id.shadowMessage;
      // Because the local is a plain View, this step can fail only if the id is absent, never
      // because of the view's class.
      View shadowMessage = ViewBindings.findChildViewById(rootView, id);
      if (shadowMessage == null) {
        break missingId;
      }

      id = R.id.tvDropRecordVoiceMessage;
      TextView tvDropRecordVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDropRecordVoiceMessage == null) {
        break missingId;
      }

      id = R.id.voiceRecordMessageTime;
      TextView voiceRecordMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordMessageTime == null) {
        break missingId;
      }

      id = R.id.voiceRecordMessageWave;
      // This is the last of the nineteen checks; reaching the return below means every lookup
      // returned a non-null view.
      AudioWaveformView voiceRecordMessageWave = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordMessageWave == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException after all lookups succeed.
      return new LayoutEditTextMessageBinding((LinearLayout) rootView, banView, buttonSend,
          deleteRecordVoiceMessage, editTextMessage, editTextMessageLinearLayout, emojiKeyboard,
          icDropRecordVoiceMessage, lvEmojiKeyboardMenu, mutableKeyboard, openFileMenu,
          playRecordVoiceMessage, recordState, recordVoiceMessage, recordVoiceMessageTimeFinal,
          sendLog, shadowMessage, tvDropRecordVoiceMessage, voiceRecordMessageTime,
          voiceRecordMessageWave);
    }
    // The id still holds the value from the lookup that broke out, and getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
