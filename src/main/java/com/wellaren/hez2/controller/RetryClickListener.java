/*
 * When the attached button is clicked, dismisses the controller's progress dialog and leaves the
 * current match.
 */
package com.wellaren.hez2.controller;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
        final GameGplusController controller;

        RetryClickListener(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            controller.progressDialog.dismiss();
            controller.leaveMatch();
        }
    }
