/*
 * Popup that shows one game invitation. bindInvitation writes the inviter's display name and
 * starts an asynchronous avatar load. InvitationImageListener later puts that avatar into the oppo
 * view. show hides the up arrow after the base placement.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.multiplayer.Invitation;
import com.wellaren.hez2.R;

public class InvitationView extends PopupView {

    public InvitationView(Context context, int resId) {
        super(context, resId);
    }

    public InvitationView(Context context) {
        this(context, R.layout.anchore_invitation);
    }

    public void bindInvitation(Invitation invitation) {
        TextView nameView = (TextView) contentView.findViewById(R.id.oppo_name);
        nameView.setText(invitation.getInviter().getDisplayName());
        // The load returns at once; the image appears only when the listener's callback runs.
        ImageManager.create(getContentView().getContext()).loadImage(new InvitationImageListener(this),
                invitation.getInviter().getIconImageUri());
    }

    @Override
    public void show() {
        // showAt sets the arrow visibility, so the up arrow must be hidden after super.show() or
        // it would be made visible again.
        super.show();
        arrowUp.setVisibility(View.INVISIBLE);
    }
}
