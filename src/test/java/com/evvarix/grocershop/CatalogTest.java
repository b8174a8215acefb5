/*
 * Drives the category and product screens end to end: each test saves a branch profile, opens the
 * home screen's products card, and then walks through the category list, the category form, the
 * product list and the product form. Each test checks both what the screens show and the rows that
 * end up in the backend's tables, read through stored(). The helpers chain together: categories
 * opens the list, loadedCategories waits for its five rows, clickInCategoryRow and products go one
 * screen deeper, and pickImage answers the storage request and the picker. The started field keeps
 * the next started intent, so a wait loop can poll for it and the test can then start that same
 * intent.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evvarix.grocershop.activity.AddCategory;
import com.evvarix.grocershop.activity.ProductActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Categories and products, from the home screen against the backend stand-in. */
public class CatalogTest extends AppTestBase {

    /** Signs in through a saved branch profile and opens the home screen's products card. */
    private Activity categories(String branchId) {
        // The branch id decides which categories the list shows: the tests pass "1" for a branch
        // with five categories and "9" for a branch with none.
        saveProfile("vendor_id", "1", "branchId", branchId, "user_type", "branch", "user_fullname", "Kothrud");
        // The launched activity's next started intent is the home screen, which is started here so
        // its cards can be clicked.
        Activity home = start(shadowOf(launch()).getNextStartedActivity());
        return clickAndFollow(home, R.id.products_cv_lay);
    }

    /**
     * Opens branch 1's list and blocks until all five rows are bound, so positions 0 to 4 can then
     * be used safely.
     */
    private Activity loadedCategories() {
        Activity list = categories("1");
        waitFor("categories", () -> count(list, R.id.rv_category) == 5);
        return list;
    }

    /** Taps a view in a category row and opens what it starts. */
    private Activity clickInCategoryRow(Activity list, int position, int viewId) {
        // A viewId of 0 taps the row itself, which editCategory uses to open the form in edit
        // mode; any other id taps that child view of the row.
        View row = row(list, R.id.rv_category, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // The click is handled through the main looper, so it has to be idled before follow() can
        // see the activity it started.
        idle();
        return follow();
    }

    /**
     * Opens the products of the category at a row through its products link; callers pass
     * positions 2 and 4, whose categories have products, so the wait can end.
     */
    private Activity products(int categoryPosition) {
        Activity products = clickInCategoryRow(loadedCategories(), categoryPosition, R.id.txt_products);
        waitFor("products", () -> count(products, R.id.rv_product) > 0);
        return products;
    }


    /**
     * Returns the inline error set on the field, which is null when the field passed its check, so
     * callers call toString only where a message is expected.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the image button, grants storage access as the user would, and answers the picker with a file. */
    private void pickImage(Activity activity, int buttonId) throws Exception {
        // The first tap only asks for storage access; the picker intent is expected only after a
        // granted result has been delivered.
        click(activity, buttonId);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Robolectric shows no permission prompt, so the grant is handed to
        // onRequestPermissionsResult directly, as the user's answer would be.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real file in the cache directory gives the picker result a file Uri that points at an
        // existing, non-empty file.
        File image = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The result is delivered against the picker intent itself, as if the picker had returned
        // RESULT_OK with this Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }


    /**
     * Finds one stored row by a key column and returns one of its fields; a missing row makes
     * stored() return null, and this call then throws.
     */
    private String field(String table, String key, String value, String field) {
        return stored(table, key, value).get(field).getAsString();
    }

    // ---- job 1: category list ----

    @Test
    public void categoriesOfTheBranchAreListed() {
        Activity list = loadedCategories();
        // Row 0 is the first of the five categories and row 4 the last, so the assertions check
        // both ends of the list order.
        assertEquals("Fruits & Vegetables", ((TextView) row(list, R.id.rv_category, 0).findViewById(R.id.txt_category_name)).getText().toString());
        assertEquals("Milk", ((TextView) row(list, R.id.rv_category, 4).findViewById(R.id.txt_category_name)).getText().toString());
    }

    @Test
    public void aBranchWithoutCategoriesShowsTheServerMessage() {
        // Branch 9 has no categories, so the list shows the server's message in place of rows.
        Activity list = categories("9");
        waitFor("message", () -> list.findViewById(R.id.txt_message).getVisibility() == View.VISIBLE);
        assertEquals("No category found", text(list, R.id.txt_message));
    }

    // ---- job 2: add a category ----

    @Test
    public void aNewCategoryWithParentStatusAndImageIsCreatedAndListed() throws Exception {
        // Each empty submit is refused by the next check in order (title, then display order, then
        // image), so the assertions also fix the order in which the form validates.
        Activity form = clickAndFollow(loadedCategories(), R.id.btn_new_category);
        click(form, R.id.btn_add_category);
        assertEquals("Required", error(form, R.id.edt_category_title).toString());
        type(form, R.id.edt_category_title, "Cheese");
        click(form, R.id.btn_add_category);
        assertEquals("Required", error(form, R.id.edt_order_display).toString());
        type(form, R.id.edt_order_display, "3");
        click(form, R.id.btn_add_category);
        assertEquals("Please upload image for this category", latestToast());

        // The parent list loads asynchronously into the public parents field, and the dialog rows
        // exist only after both parents have arrived.
        waitFor("parents", () -> ((AddCategory) form).parents.size() == 2);
        click(form, R.id.txt_parent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking row 1 shows "Dairy" and stores parent "2" below, which ties that row to category
        // id 2.
        row((RecyclerView) dialog.findViewById(R.id.rv_parent), 1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Dairy", text(form, R.id.txt_parent));
        ((CompoundButton) form.findViewById(R.id.sw_set_status)).setChecked(true);
        pickImage(form, R.id.btn_get_category_image);
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_category_pic).getVisibility());

        click(form, R.id.btn_add_category);
        // nextStartedOrNull keeps the intent it finds, so this loop ends once the form starts the
        // list again, and that same intent is started afterwards.
        waitFor("created", () -> nextStartedOrNull() != null);
        assertEquals("Category added successfully", latestToast());
        JsonObject created = stored("categories", "title", "Cheese");
        assertEquals("2", created.get("parent").getAsString());
        assertEquals("1", created.get("status").getAsString());
        assertEquals("3", created.get("orderlevel").getAsString());
        assertFalse(created.get("image").getAsString().isEmpty());
        Activity list = start(started);
        // Six rows means the new category was listed together with the five existing ones.
        waitFor("six categories", () -> count(list, R.id.rv_category) == 6);
    }

    @Test
    public void closingTheParentDialogClearsTheParent() {
        Activity form = clickAndFollow(loadedCategories(), R.id.btn_new_category);
        waitFor("parents", () -> ((AddCategory) form).parents.size() == 2);
        click(form, R.id.txt_parent);
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_parent), 0).performClick();
        // Row 0 of the dialog sets parentId to "1" before the dialog is closed.
        assertEquals("1", ((AddCategory) form).parentId);
        click(form, R.id.txt_parent);
        // Closing with the close icon, without picking a row, resets both the label and parentId
        // to empty, so saving would send no parent.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        assertEquals("No Parent", text(form, R.id.txt_parent));
        assertEquals("", ((AddCategory) form).parentId);
    }

    // ---- jobs 3 and 4: edit and delete a category ----

    private Activity editCategory(int position) {
        // A row tap opens the form in edit mode; the button text changing to Update is the sign
        // that the category's values have arrived.
        Activity form = clickInCategoryRow(loadedCategories(), position, 0);
        waitFor("loaded", () -> text(form, R.id.btn_add_category).equals("Update"));
        return form;
    }

    @Test
    public void editingLoadsTheCategorysOwnValuesAndSavesWithoutANewImage() {
        // Position 1 has no parent and shows "No parent" with a lowercase p, unlike the add form's
        // "No Parent" default.
        assertEquals("No parent", text(editCategory(1), R.id.txt_parent));
        Activity form = editCategory(2);
        assertEquals("Fresh Fruits", text(form, R.id.edt_category_title));
        assertEquals("1", text(form, R.id.edt_order_display));
        assertEquals("Fruits & Vegetables", text(form, R.id.txt_parent));
        assertTrue(((CompoundButton) form.findViewById(R.id.sw_set_status)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_delete_cat).getVisibility());

        // Only the title changes and no image is picked, so the stored image stays "fruits.png"
        // and the parent stays "1".
        type(form, R.id.edt_category_title, "Seasonal Fruits");
        click(form, R.id.btn_add_category);
        waitFor("saved", () -> nextStartedOrNull() != null);
        assertEquals("Category updated successfully", latestToast());
        assertEquals("Seasonal Fruits", field("categories", "id", "3", "title"));
        assertEquals("1", field("categories", "id", "3", "parent"));
        assertEquals("fruits.png", field("categories", "id", "3", "image"));
    }

    @Test
    public void aCategoryIsDeletedAfterConfirmation() {
        // Position 4 is the category stored with id 5, which is gone after the deletion.
        Activity form = editCategory(4);
        click(form, R.id.btn_delete_cat);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm button's text must use the app's primary colour.
        assertEquals(form.getColor(R.color.colorPrimary), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", () -> nextStartedOrNull() != null);
        assertEquals("Category deleted successfully", latestToast());
        assertNull(stored("categories", "id", "5"));
    }

    // ---- job 5: products link ----

    @Test
    public void theProductsLinkOpensThatCategorysProducts() {
        Activity list = loadedCategories();
        // Row 0 hides its products link, while row 2 shows one that leads to category "3".
        assertEquals(View.GONE, row(list, R.id.rv_category, 0).findViewById(R.id.txt_products).getVisibility());
        Activity products = clickInCategoryRow(list, 2, R.id.txt_products);
        assertEquals("3", products.getIntent().getStringExtra("catId"));
        waitFor("products", () -> count(products, R.id.rv_product) == 2);
        View apple = row(products, R.id.rv_product, 0);
        assertEquals("Apple", ((TextView) apple.findViewById(R.id.txt_product_name)).getText().toString());
        assertEquals("50", ((TextView) apple.findViewById(R.id.txt_qty)).getText().toString());
    }

    // ---- jobs 6 and 7: add and edit a product ----

    @Test
    public void aNewProductIsCheckedCreatedAndListed() throws Exception {
        // Title, price and quantity are filled first; the stock status is refused next, and then
        // the missing image.
        Activity form = clickAndFollow(products(2), R.id.btn_new_product);
        click(form, R.id.btn_add_product);
        assertEquals("Required", error(form, R.id.edt_product_title).toString());
        type(form, R.id.edt_product_title, "Mango");
        type(form, R.id.edt_product_price, "200");
        type(form, R.id.edt_product_qty, "12");
        click(form, R.id.btn_add_product);
        assertEquals("Please select product status", latestToast());
        click(form, R.id.rbtn_in_stock);
        type(form, R.id.edt_product_unit, "kg");
        type(form, R.id.edt_product_description, "Alphonso");
        type(form, R.id.edt_product_sgst, "2.5");
        type(form, R.id.edt_product_cgst, "3.5");
        type(form, R.id.edt_product_igst, "5");
        click(form, R.id.btn_add_product);
        assertEquals("Please upload product image", latestToast());
        pickImage(form, R.id.btn_select_product_image);

        click(form, R.id.btn_add_product);
        waitFor("created", () -> nextStartedOrNull() != null);
        assertEquals("Product added successfully", latestToast());
        JsonObject mango = stored("products", "product_name", "Mango");
        // category_id "3" comes from the category row the product list was opened from, not from
        // any field on the form.
        assertEquals("3", mango.get("category_id").getAsString());
        assertEquals("1", mango.get("in_stock").getAsString());
        assertEquals("200", mango.get("price").getAsString());
        assertEquals("2.5", mango.get("sgst").getAsString());
        assertEquals("3.5", mango.get("cgst").getAsString());
        assertEquals("5", mango.get("igst").getAsString());
        // The quantity field is saved as unit_value.
        assertEquals("12", mango.get("unit_value").getAsString());
        assertEquals("kg", mango.get("unit").getAsString());
        assertEquals("Alphonso", mango.get("product_description").getAsString());
        assertFalse(mango.get("product_image").getAsString().isEmpty());
        // The list is started from the intent that the form launched, and reaching three products
        // shows that the new product was listed.
        Activity list = start(started);
        waitFor("categories", () -> count(list, R.id.rv_category) == 5);
        Activity products = clickInCategoryRow(list, 2, R.id.txt_products);
        waitFor("three products", () -> count(products, R.id.rv_product) == 3);
    }

    @Test
    public void anInterruptedStorageRequestLeavesTheProductFormOpen() {
        Activity form = clickAndFollow(products(2), R.id.btn_new_product);
        click(form, R.id.btn_select_product_image);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Empty permission and result arrays stand for a request that ended with no answer; the
        // form must open no picker and stay open.
        form.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertNull("no picker without the grant", nextStarted());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editingAProductLoadsItsValuesWithTheRightStockStatusAndSaves() {
        // Position 4's category holds the product with proID "4", which opens first in its list.
        ProductActivity products = (ProductActivity) products(4);
        row(products, R.id.rv_product, 0).findViewById(R.id.txt_product_edit).performClick();
        idle();
        Activity form = follow();
        assertEquals("4", form.getIntent().getStringExtra("proID"));
        waitFor("loaded", () -> text(form, R.id.btn_add_product).equals("Update"));
        assertEquals("Milk 1L", text(form, R.id.edt_product_title));
        // The out-of-stock radio is checked because the product is stored with in_stock "0", and
        // saving keeps it "0".
        assertTrue(((CompoundButton) form.findViewById(R.id.rbtn_out_of_stock)).isChecked());
        assertFalse(((CompoundButton) form.findViewById(R.id.rbtn_in_stock)).isChecked());
        assertEquals("Toned milk", text(form, R.id.edt_product_description));
        assertEquals("ltr", text(form, R.id.edt_product_unit));
        assertEquals("2.5", text(form, R.id.edt_product_sgst));
        assertEquals("5", text(form, R.id.edt_product_igst));
        assertEquals("1", text(form, R.id.edt_product_qty));

        // Only the price changes, so the stored image "milk1l.png" stays as it was.
        type(form, R.id.edt_product_price, "60");
        click(form, R.id.btn_add_product);
        waitFor("saved", () -> nextStartedOrNull() != null);
        assertEquals("Product updated successfully", latestToast());
        assertEquals("60", field("products", "product_id", "4", "price"));
        assertEquals("0", field("products", "product_id", "4", "in_stock"));
        assertEquals("milk1l.png", field("products", "product_id", "4", "product_image"));
    }

    /**
     * Holds the first intent seen after an action; nothing here clears it, and each test waits on
     * it for at most one started activity.
     */
    private Intent started;

    /** The next started activity, kept in {@link #started}. */
    private Intent nextStartedOrNull() {
        // The intent is only fetched while the field is still null, so repeated polls return the
        // kept intent instead of asking again.
        if (started == null) started = nextStarted();
        return started;
    }
}
