/*
 * A bare Handler subclass, used by MessageDialog to post its delayed show.
 */
package com.wellaren.hez2.ui.dialog;

import android.os.Handler;

class DelayHandler extends Handler {}
