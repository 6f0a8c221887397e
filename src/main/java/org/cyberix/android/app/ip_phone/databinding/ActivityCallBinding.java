/*
 * Binds the call screen layout into one object with typed final fields, so callers reach each
 * widget without looking it up by id. Either inflate overload inflates the layout and hands the
 * new tree to bind. bind finds each required child by id, wraps each included sub-layout in its
 * own binding type, and passes the results to the private constructor. If a required child is
 * absent, bind stops at the first one in its check order and throws NullPointerException naming
 * that id, so it never returns a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.elph.ui.dialer.Dialer;
import org.cyberix.android.app.elph.ui.view.video.IncomingVideoView;
import org.cyberix.android.app.elph.ui.view.video.PreviewVideoView;
import org.cyberix.android.app.ip_phone.R;

/**
 * Instances come only from bind, because the constructor is private. Each field is set once there
 * and never reassigned, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityCallBinding {
  @NonNull
  public final CircleImageView avatarCall;

  @NonNull
  public final LinearLayout backButton;

  /**
   * Holds the binding of an included sub-layout rather than a View. It is built by passing the
   * view found under bottom_tool_buttons to that type's own bind, and its fields give the views
   * inside that subtree.
   */
  @NonNull
  public final LayoutBottomVideoToolsBinding bottomToolButtons;

  @NonNull
  public final ImageView buttonHangup;

  @NonNull
  public final ImageView buttonHangupArrow;

  @NonNull
  public final ImageView buttonHangupArrowSecond;

  @NonNull
  public final ImageView buttonHangupArrowThird;

  @NonNull
  public final ImageView buttonPickup;

  @NonNull
  public final ImageView buttonPickupArrow;

  @NonNull
  public final ImageView buttonPickupArrowSecond;

  @NonNull
  public final ImageView buttonPickupArrowThird;

  @NonNull
  public final ImageView buttonQuickCallAnswer;

  @NonNull
  public final TextView buttonQuickCallAnswerText;

  @NonNull
  public final LinearLayout buttonSpeakerDeviceVideo;

  /**
   * Holds the same object that getRoot returns. bind takes the root view itself for this field
   * instead of searching for it by id.
   */
  @NonNull
  public final ConstraintLayout callActivityMasterLayout;

  @NonNull
  public final ConstraintLayout callHeader;

  @NonNull
  public final TextView callStatus;

  @NonNull
  public final ImageView callerStatus;

  @NonNull
  public final TextView callerSubtitle;

  @NonNull
  public final TextView callerTitle;

  @NonNull
  public final TextView callerTitleVideo;

  /**
   * Is one of three fields of type ViewHoldedCallBinding, with layoutHoldedCallInformation and
   * transferCallerLayout. Each comes from a separate bind call on the view found under its own id:
   * current_on_incoming_caller_layout, layout_holded_call_information or transfer_caller_layout.
   */
  @NonNull
  public final ViewHoldedCallBinding currentOnIncomingCallerLayout;

  @NonNull
  public final Dialer dialer;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final LinearLayout hangupArrowLayout;

  @NonNull
  public final ImageView holdedCallsPicture;

  @NonNull
  public final ImageView ignoreButton;

  @NonNull
  public final LinearLayout ignoreButtonLayout;

  @NonNull
  public final ImageView imageSpeakerDeviceVideo;

  /**
   * Holds a nested binding like the fields of type Layout...Binding below it. The View found by id
   * is not kept here, only the binding built from it.
   */
  @NonNull
  public final ViewCallerInfoBinding layoutCallInformation;

  @NonNull
  public final ViewHoldedCallBinding layoutHoldedCallInformation;

  @NonNull
  public final LinearLayout layoutHoldedCalls;

  @NonNull
  public final LinearLayout linearLayoutButtonQuickCallAnswer;

  @NonNull
  public final LinearLayout linearLayoutCallButtons;

  @NonNull
  public final LinearLayout linearLayoutCallInformation;

  @NonNull
  public final LinearLayout pickupArrowLayout;

  @NonNull
  public final IncomingVideoView surfaceIncomingVideo;

  @NonNull
  public final PreviewVideoView surfacePreviewVideo;

  @NonNull
  public final ImageView swiperButton;

  @NonNull
  public final LinearLayout swiperButtonLayout;

  @NonNull
  public final TextView textHoldedCalls;

  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceInCall;

  @NonNull
  public final LayoutToolButtonsBinding toolButtons;

  @NonNull
  public final LayoutTopVideoToolsBinding topToolButtons;

  @NonNull
  public final LayoutTransferButtonBinding transferCallerButtonLayout;

  @NonNull
  public final ViewHoldedCallBinding transferCallerLayout;

  /**
   * Is private and reached only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class, and any other root class makes that cast throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores each argument as given and checks nothing, because bind has already rejected nulls.
   * bind is the only caller and passes arguments by position, so this parameter list and bind's
   * final call must change together when a view is added or removed.
   */
  private ActivityCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarCall, @NonNull LinearLayout backButton,
      @NonNull LayoutBottomVideoToolsBinding bottomToolButtons, @NonNull ImageView buttonHangup,
      @NonNull ImageView buttonHangupArrow, @NonNull ImageView buttonHangupArrowSecond,
      @NonNull ImageView buttonHangupArrowThird, @NonNull ImageView buttonPickup,
      @NonNull ImageView buttonPickupArrow, @NonNull ImageView buttonPickupArrowSecond,
      @NonNull ImageView buttonPickupArrowThird, @NonNull ImageView buttonQuickCallAnswer,
      @NonNull TextView buttonQuickCallAnswerText,
      @NonNull LinearLayout buttonSpeakerDeviceVideo,
      @NonNull ConstraintLayout callActivityMasterLayout, @NonNull ConstraintLayout callHeader,
      @NonNull TextView callStatus, @NonNull ImageView callerStatus,
      @NonNull TextView callerSubtitle, @NonNull TextView callerTitle,
      @NonNull TextView callerTitleVideo, @NonNull ViewHoldedCallBinding currentOnIncomingCallerLayout,
      @NonNull Dialer dialer, @NonNull TextView durationTextView,
      @NonNull LinearLayout hangupArrowLayout, @NonNull ImageView holdedCallsPicture,
      @NonNull ImageView ignoreButton, @NonNull LinearLayout ignoreButtonLayout,
      @NonNull ImageView imageSpeakerDeviceVideo,
      @NonNull ViewCallerInfoBinding layoutCallInformation,
      @NonNull ViewHoldedCallBinding layoutHoldedCallInformation,
      @NonNull LinearLayout layoutHoldedCalls,
      @NonNull LinearLayout linearLayoutButtonQuickCallAnswer,
      @NonNull LinearLayout linearLayoutCallButtons,
      @NonNull LinearLayout linearLayoutCallInformation, @NonNull LinearLayout pickupArrowLayout,
      @NonNull IncomingVideoView surfaceIncomingVideo,
      @NonNull PreviewVideoView surfacePreviewVideo, @NonNull ImageView swiperButton,
      @NonNull LinearLayout swiperButtonLayout, @NonNull TextView textHoldedCalls,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceInCall,
      @NonNull LayoutToolButtonsBinding toolButtons,
      @NonNull LayoutTopVideoToolsBinding topToolButtons,
      @NonNull LayoutTransferButtonBinding transferCallerButtonLayout,
      @NonNull ViewHoldedCallBinding transferCallerLayout) {
    this.rootView = rootView;
    this.avatarCall = avatarCall;
    this.backButton = backButton;
    this.bottomToolButtons = bottomToolButtons;
    this.buttonHangup = buttonHangup;
    this.buttonHangupArrow = buttonHangupArrow;
    this.buttonHangupArrowSecond = buttonHangupArrowSecond;
    this.buttonHangupArrowThird = buttonHangupArrowThird;
    this.buttonPickup = buttonPickup;
    this.buttonPickupArrow = buttonPickupArrow;
    this.buttonPickupArrowSecond = buttonPickupArrowSecond;
    this.buttonPickupArrowThird = buttonPickupArrowThird;
    this.buttonQuickCallAnswer = buttonQuickCallAnswer;
    this.buttonQuickCallAnswerText = buttonQuickCallAnswerText;
    this.buttonSpeakerDeviceVideo = buttonSpeakerDeviceVideo;
    this.callActivityMasterLayout = callActivityMasterLayout;
    this.callHeader = callHeader;
    this.callStatus = callStatus;
    this.callerStatus = callerStatus;
    this.callerSubtitle = callerSubtitle;
    this.callerTitle = callerTitle;
    this.callerTitleVideo = callerTitleVideo;
    this.currentOnIncomingCallerLayout = currentOnIncomingCallerLayout;
    this.dialer = dialer;
    this.durationTextView = durationTextView;
    this.hangupArrowLayout = hangupArrowLayout;
    this.holdedCallsPicture = holdedCallsPicture;
    this.ignoreButton = ignoreButton;
    this.ignoreButtonLayout = ignoreButtonLayout;
    this.imageSpeakerDeviceVideo = imageSpeakerDeviceVideo;
    this.layoutCallInformation = layoutCallInformation;
    this.layoutHoldedCallInformation = layoutHoldedCallInformation;
    this.layoutHoldedCalls = layoutHoldedCalls;
    this.linearLayoutButtonQuickCallAnswer = linearLayoutButtonQuickCallAnswer;
    this.linearLayoutCallButtons = linearLayoutCallButtons;
    this.linearLayoutCallInformation = linearLayoutCallInformation;
    this.pickupArrowLayout = pickupArrowLayout;
    this.surfaceIncomingVideo = surfaceIncomingVideo;
    this.surfacePreviewVideo = surfacePreviewVideo;
    this.swiperButton = swiperButton;
    this.swiperButtonLayout = swiperButtonLayout;
    this.textHoldedCalls = textHoldedCalls;
    this.textViewReturnToConferenceInCall = textViewReturnToConferenceInCall;
    this.toolButtons = toolButtons;
    this.topToolButtons = topToolButtons;
    this.transferCallerButtonLayout = transferCallerButtonLayout;
    this.transferCallerLayout = transferCallerLayout;
  }

  /**
   * Returns the top view of the bound tree, which is the view to place on screen. It is the same
   * object as callActivityMasterLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must place getRoot into a window or view group itself.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires parent to be non-null when attachToParent is true, because the root is then added to
   * it directly.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. Passing parent still
    // lets the inflater build layout params of the parent's type for the root. Attaching here
    // would make inflate return the parent instead of the inflated root, so the explicit addView
    // below does the attaching and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach step. If a required view is missing, the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding every required id, whether it was
   * inflated here or elsewhere. Example: if avatar_call is present but back_button is absent, id
   * holds R.id.back_button when the block is left. The error names back_button, and no later id is
   * looked up.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first required view that is missing.
    int id;
    // The labeled block lets each null check jump to the error path after it with a single break.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.avatar_call;
      // Each cast assumes the view with that id has the named class. A view of another class fails
      // here with ClassCastException rather than the missing-view error.
      CircleImageView avatarCall = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCall == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_tool_buttons;
      // An included sub-layout is found as a plain View, checked for null, and then wrapped. The
      // nested bind runs right away, so whatever it does happens before any later id in this
      // method is checked.
      View bottomToolButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolButtons == null) {
        break missingId;
      }
      LayoutBottomVideoToolsBinding binding_bottomToolButtons = LayoutBottomVideoToolsBinding.bind(bottomToolButtons);

      id = R.id.button_hangup;
      ImageView buttonHangup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonHangup == null) {
        break missingId;
      }

      id = R.id.button_hangup_arrow;
      ImageView buttonHangupArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonHangupArrow == null) {
        break missingId;
      }

      // The three arrow images on each side are separate required views. Each one must exist under
      // its own id, even though they are checked one after another with the same pattern.
      id = R.id.button_hangup_arrow_second;
      ImageView buttonHangupArrowSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonHangupArrowSecond == null) {
        break missingId;
      }

      id = R.id.button_hangup_arrow_third;
      ImageView buttonHangupArrowThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonHangupArrowThird == null) {
        break missingId;
      }

      id = R.id.button_pickup;
      ImageView buttonPickup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPickup == null) {
        break missingId;
      }

      id = R.id.button_pickup_arrow;
      ImageView buttonPickupArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPickupArrow == null) {
        break missingId;
      }

      id = R.id.button_pickup_arrow_second;
      ImageView buttonPickupArrowSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPickupArrowSecond == null) {
        break missingId;
      }

      id = R.id.button_pickup_arrow_third;
      ImageView buttonPickupArrowThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPickupArrowThird == null) {
        break missingId;
      }

      id = R.id.button_quick_call_answer;
      ImageView buttonQuickCallAnswer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonQuickCallAnswer == null) {
        break missingId;
      }

      id = R.id.button_quick_call_answer_text;
      TextView buttonQuickCallAnswerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonQuickCallAnswerText == null) {
        break missingId;
      }

      id = R.id.button_speaker_device_video;
      LinearLayout buttonSpeakerDeviceVideo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeakerDeviceVideo == null) {
        break missingId;
      }

      // Has no lookup and no null check because the root itself is used. This step can fail only
      // at the cast, when the root is not a ConstraintLayout.
      ConstraintLayout callActivityMasterLayout = (ConstraintLayout) rootView;

      id = R.id.call_header;
      ConstraintLayout callHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (callHeader == null) {
        break missingId;
      }

      id = R.id.call_status;
      TextView callStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callStatus == null) {
        break missingId;
      }

      id = R.id.callerStatus;
      ImageView callerStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (callerStatus == null) {
        break missingId;
      }

      id = R.id.caller_subtitle;
      TextView callerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callerSubtitle == null) {
        break missingId;
      }

      id = R.id.caller_title;
      TextView callerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callerTitle == null) {
        break missingId;
      }

      id = R.id.caller_title_video;
      TextView callerTitleVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callerTitleVideo == null) {
        break missingId;
      }

      id = R.id.current_on_incoming_caller_layout;
      View currentOnIncomingCallerLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentOnIncomingCallerLayout == null) {
        break missingId;
      }
      ViewHoldedCallBinding binding_currentOnIncomingCallerLayout = ViewHoldedCallBinding.bind(currentOnIncomingCallerLayout);

      // The same lookup-and-cast pattern applies to app classes such as Dialer and the two video
      // views below. A layout that uses a different class under these ids fails at the cast.
      id = R.id.dialer;
      Dialer dialer = (Dialer) ViewBindings.findChildViewById(rootView, id);
      if (dialer == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      TextView durationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.hangupArrowLayout;
      LinearLayout hangupArrowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hangupArrowLayout == null) {
        break missingId;
      }

      id = R.id.holded_calls_picture;
      ImageView holdedCallsPicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (holdedCallsPicture == null) {
        break missingId;
      }

      id = R.id.ignore_button;
      ImageView ignoreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.ignore_button_layout;
      LinearLayout ignoreButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ignoreButtonLayout == null) {
        break missingId;
      }

      id = R.id.image_speaker_device_video;
      ImageView imageSpeakerDeviceVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSpeakerDeviceVideo == null) {
        break missingId;
      }

      id = R.id.layout_call_information;
      View layoutCallInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallInformation == null) {
        break missingId;
      }
      ViewCallerInfoBinding binding_layoutCallInformation = ViewCallerInfoBinding.bind(layoutCallInformation);

      // Two of the three ViewHoldedCallBinding instances are built here and under
      // transfer_caller_layout. The third is built under current_on_incoming_caller_layout. Each
      // wraps only the subtree found under its own id.
      id = R.id.layout_holded_call_information;
      View layoutHoldedCallInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutHoldedCallInformation == null) {
        break missingId;
      }
      ViewHoldedCallBinding binding_layoutHoldedCallInformation = ViewHoldedCallBinding.bind(layoutHoldedCallInformation);

      id = R.id.layout_holded_calls;
      LinearLayout layoutHoldedCalls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHoldedCalls == null) {
        break missingId;
      }

      id = R.id.linearLayout_button_quick_call_answer;
      LinearLayout linearLayoutButtonQuickCallAnswer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtonQuickCallAnswer == null) {
        break missingId;
      }

      id = R.id.linearLayout_call_buttons;
      LinearLayout linearLayoutCallButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCallButtons == null) {
        break missingId;
      }

      id = R.id.linearLayout_call_information;
      LinearLayout linearLayoutCallInformation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCallInformation == null) {
        break missingId;
      }

      id = R.id.pickupArrowLayout;
      LinearLayout pickupArrowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickupArrowLayout == null) {
        break missingId;
      }

      // The lookup only confirms that the view exists and has the expected class. Nothing here
      // prepares or starts video in it.
      id = R.id.surface_incoming_video;
      IncomingVideoView surfaceIncomingVideo = (IncomingVideoView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceIncomingVideo == null) {
        break missingId;
      }

      id = R.id.surface_preview_video;
      PreviewVideoView surfacePreviewVideo = (PreviewVideoView) ViewBindings.findChildViewById(rootView, id);
      if (surfacePreviewVideo == null) {
        break missingId;
      }

      id = R.id.swiper_button;
      ImageView swiperButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (swiperButton == null) {
        break missingId;
      }

      id = R.id.swiper_button_layout;
      LinearLayout swiperButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (swiperButtonLayout == null) {
        break missingId;
      }

      id = R.id.text_holded_calls;
      TextView textHoldedCalls = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHoldedCalls == null) {
        break missingId;
      }

      // Despite its name, this id is treated as an included layout and wrapped by
      // LayoutReturnToConferenceBinding, not cast to a TextView.
      id = R.id.text_view_return_to_conference_in_call;
      View textViewReturnToConferenceInCall = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceInCall == null) {
        break missingId;
      }
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceInCall = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceInCall);

      id = R.id.tool_buttons;
      View toolButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolButtons == null) {
        break missingId;
      }
      LayoutToolButtonsBinding binding_toolButtons = LayoutToolButtonsBinding.bind(toolButtons);

      id = R.id.top_tool_buttons;
      View topToolButtons = ViewBindings.findChildViewById(rootView, id);
      if (topToolButtons == null) {
        break missingId;
      }
      LayoutTopVideoToolsBinding binding_topToolButtons = LayoutTopVideoToolsBinding.bind(topToolButtons);

      id = R.id.transfer_caller_button_layout;
      View transferCallerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferCallerButtonLayout == null) {
        break missingId;
      }
      LayoutTransferButtonBinding binding_transferCallerButtonLayout = LayoutTransferButtonBinding.bind(transferCallerButtonLayout);

      id = R.id.transfer_caller_layout;
      View transferCallerLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferCallerLayout == null) {
        break missingId;
      }
      ViewHoldedCallBinding binding_transferCallerLayout = ViewHoldedCallBinding.bind(transferCallerLayout);

      // Is reached only when every lookup above succeeded. Arguments must follow the constructor's
      // parameter order. The root is passed twice, once as rootView and once as
      // callActivityMasterLayout.
      return new ActivityCallBinding((ConstraintLayout) rootView, avatarCall, backButton,
          binding_bottomToolButtons, buttonHangup, buttonHangupArrow, buttonHangupArrowSecond,
          buttonHangupArrowThird, buttonPickup, buttonPickupArrow, buttonPickupArrowSecond,
          buttonPickupArrowThird, buttonQuickCallAnswer, buttonQuickCallAnswerText,
          buttonSpeakerDeviceVideo, callActivityMasterLayout, callHeader, callStatus, callerStatus,
          callerSubtitle, callerTitle, callerTitleVideo, binding_currentOnIncomingCallerLayout,
          dialer, durationTextView, hangupArrowLayout, holdedCallsPicture, ignoreButton,
          ignoreButtonLayout, imageSpeakerDeviceVideo, binding_layoutCallInformation,
          binding_layoutHoldedCallInformation, layoutHoldedCalls,
          linearLayoutButtonQuickCallAnswer, linearLayoutCallButtons,
          linearLayoutCallInformation, pickupArrowLayout, surfaceIncomingVideo,
          surfacePreviewVideo, swiperButton, swiperButtonLayout, textHoldedCalls,
          binding_textViewReturnToConferenceInCall, binding_toolButtons, binding_topToolButtons,
          binding_transferCallerButtonLayout, binding_transferCallerLayout);
    }
    // id still holds the last value assigned before the break, which is the missing view's id.
    // getResourceName turns it into a package:type/entry string, so an absent button_pickup gives
    // a message ending with id/button_pickup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never get a binding with
    // unset views. The exception is unchecked, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
