package app.callback;

import android.content.DialogInterface;

/**
 * Dialog button handler that deletes the location identified by message.
 */
public class ErrorDialogOkListener implements DialogInterface.OnClickListener {

    public final LocationsHolder activity;
    public final String message;

    public ErrorDialogOkListener(LocationsHolder activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The holder's activity performs the delete. The message string is passed through as the
        // location key.
        activity.activity.deleteLocation(message);
    }

}
