/*
 * Base for a single context-menu row in a RecyclerView. Subclasses supply the id, icon and text
 * through abstract getters, and onBind pushes these into the row view and wires the row's click.
 * By default a click only asks the close listener to dismiss the menu, so a subclass that
 * overrides onItemClick and still wants the menu closed must call through to this version. The
 * content description has to be set before onBind for it to reach the view.
 */
package org.cyberix.android.app.chats.messages.popup_menu.base;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBasePopup;
import org.cyberix.android.app.ip_phone.databinding.ItemContextMenuBinding;

public abstract class BasePopupHolder extends RecyclerView.ViewHolder implements IHolderBasePopup {

    private ItemContextMenuBinding binding;

    private CloseMenuListener onCloseMenuListener;
    private String menuContentDescription;


    public BasePopupHolder(@NonNull View itemView) {
        super(itemView);
        binding = ItemContextMenuBinding.bind(itemView);
    }

    public String getMenuContentDescription() {
        return menuContentDescription;
    }

    @Override
    public void onBind() {
        // The abstract getters are read on every bind, so the row shows the subclass's state as it
        // is at that moment.
        binding.menuText.setText(getMenuText());
        binding.icMenu.setImageResource(getMenuImageIcon());
        binding.getRoot().setId(getMenuId());
        binding.getRoot().setContentDescription(getMenuContentDescription());

        // Each bind replaces the previous click listener, so rebinding a recycled row does not
        // stack handlers.
        itemView.setOnClickListener(v -> {
            onItemClick();
        });
    }

    @Override
    public void onItemClick() {

        // With no close listener set, a click closes nothing and only the subclass's own logic
        // runs.
        if (onCloseMenuListener != null) {
            onCloseMenuListener.closeMessageMenu();
        }
    }

    @Override
    public void setCloseMenuListener(CloseMenuListener listener) {

        this.onCloseMenuListener = listener;
    }

    public void setMenuContentDescription(String menuContentDescription) {
        this.menuContentDescription = menuContentDescription;
    }

    public final void setTextColor(@ColorInt int color) {
        binding.menuText.setTextColor(color);
    }

    public abstract int getMenuId();

    public abstract int getMenuImageIcon();

    public abstract String getMenuText();

    public abstract void setMenuId(int menuId);

}
