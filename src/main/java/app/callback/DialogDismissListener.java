/*
 * Dialog button listener that dismisses the dialog whatever button is pressed; it does not keep
 * the constructor argument.
 */
package app.callback;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(LocationsHolder locationsHolder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
