/*
 * Shows one notice string in a dialog that reuses the changelog layout. The constructor inflates
 * the binding, gives the window a transparent background, hides the version header and the
 * what's-new list, shows the OK button and puts the contacts-degradation text into the changelog
 * text view. Pressing OK dismisses the dialog through a static helper.
 */
package org.cyberix.android.app.elph.changelog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.DialogChangelogVersionBinding;

public final class ContactDegradationDialog extends Dialog {
    public static final int $stable = 8;
    private DialogChangelogVersionBinding binding;

    public ContactDegradationDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        DialogChangelogVersionBinding inflatedBinding = DialogChangelogVersionBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        setContentView(this.binding.getRoot());

        // getWindow can return null, so the default dialog background is replaced with a
        // transparent drawable only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View okButton = this.binding.ok;
        Intrinsics.checkNotNullExpressionValue(okButton, "ok");
        // The OK button is shown so the notice can be dismissed.
        okButton.setVisibility(View.VISIBLE);
        this.binding.ok.setOnClickListener(view -> dismissOnOkClick(this, view));

        View versionContainer = this.binding.versionContainer;
        Intrinsics.checkNotNullExpressionValue(versionContainer, "versionContainer");
        // The version header and the what's-new list are hidden and take no space, leaving only
        // the notice text.
        versionContainer.setVisibility(View.GONE);

        View whatsNew = this.binding.whatsnew;
        Intrinsics.checkNotNullExpressionValue(whatsNew, "whatsnew");
        whatsNew.setVisibility(View.GONE);


        // The notice goes into the changelog view, which stays visible after the other sections
        // are hidden.
        String notice = context.getResources().getString(R.string.contacts_degradation);
        Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
        this.binding.changelog.setText(notice);
    }
    /**
     * The lambda on the OK button passes the dialog itself as the first argument, and the dialog
     * is then dismissed.
     */
    private static final void dismissOnOkClick(ContactDegradationDialog contactDegradationDialog, View view) {
        Intrinsics.checkNotNullParameter(contactDegradationDialog, "this$0");
        contactDegradationDialog.dismiss();
    }
}
