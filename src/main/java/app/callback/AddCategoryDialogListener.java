/*
 * Implements ParentCategoryAdapter.DialogCallback while carrying the AddCategory screen and a
 * Dialog, both fixed at construction.
 */
package app.callback;

import android.app.Dialog;

import app.adapter.ParentCategoryAdapter.DialogCallback;

import com.evvarix.grocershop.activity.AddCategory;

public class AddCategoryDialogListener implements DialogCallback {
    public final AddCategory activity;
    public final Dialog dialog;

    public AddCategoryDialogListener(AddCategory activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
