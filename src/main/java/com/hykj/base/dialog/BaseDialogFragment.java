package com.hykj.base.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments (support library), which build their dialog in
 * onCreateDialog.
 */
public class BaseDialogFragment extends DialogFragment {
}
