/*
 * Shows a vendor branch's product stock as a list, lets the user narrow it by category and by a
 * stock ceiling, and records new stock for a product. onCreate reads the vendor, store and branch
 * ids from the "profile" preferences and, when a vendor id exists, loads the full list and the
 * categories. Each fetch method calls the API on the io scheduler and handles the reply on the
 * main thread. It then either replaces products and builds a fresh StockAdapter, or shows the
 * reply's message with the empty-state image. Tapping an item opens a dialog whose input is kept
 * in stockValue and unitValue and sent by submitStock, which restarts the activity on success.
 */
package com.evvarix.grocershop.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.callback.CategorySpinnerListener;
import app.callback.StockSpinnerListener;
import app.callback.StockConfirmClickListener;
import app.callback.StockCollapseClickListener;
import app.callback.StockFinishClickListener;
import app.callback.StockItemsObserver;
import app.adapter.StockAdapter;
import app.update.ProductItemMapper;
import app.model.DealListResponse;
import app.model.DealProduct;
import app.model.KeyValuePair;
import app.model.ToggleResponse;

import com.evvarix.grocershop.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.network.ApiClient;

import java.util.ArrayList;

public class StockActivity extends AppCompatActivity {

    /**
     * Holds the most recently opened add-stock dialog, so submitStock can dismiss it after a
     * successful save.
     */
    public Dialog stockDialog;

    public RecyclerView stockRecycler;

    public ConstraintLayout filterLayout;

    /**
     * Stays null until a non-empty list has been shown; the search listener checks for null before
     * filtering through it.
     */
    public StockAdapter adapter;

    public TextView fromTitle, fromStockCount, clearText, messageText;

    /**
     * Replaced wholesale by every successful fetch with the list from the reply, and shown in full
     * by displayStoredProducts.
     */
    public ArrayList<DealProduct> products = new ArrayList<>();

    public ProgressBar progressBar;

    public SharedPreferences prefs;

    /**
     * The three ids come from preferences in onCreate and default to empty strings. stockValue and
     * unitValue are filled from the dialog just before submitStock reads them.
     */
    public String vendorId = "", storeId = "", stockValue = "", unitValue = "";

    public ProductItemMapper filterHelper = new ProductItemMapper();

    public SearchView searchView;

    public ImageView noItemsImage;

    public ArrayAdapter categoryAdapter;

    /**
     * Backs the category spinner. Index 0 is the "Select Category" placeholder, and the category
     * names follow in the order of categories.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Key/value pairs whose value is the name shown in the spinner and whose key is the id sent to
     * the API; findCategoryId maps one to the other.
     */
    public ArrayList<KeyValuePair> categories = new ArrayList<>();

    /**
     * The category id that refreshFilteredStock sends; it is not used by fetchStockByCategory,
     * which takes its id as a parameter.
     */
    public String categoryId = "";

    /**
     * Scratch reference reused by the stock-limit loops, each pass pointing it at a new copy
     * before adding that copy to the filtered list.
     */
    public DealProduct currentItem;

    /**
     * Upper bound on a product's stock used by the two limited fetches; a product passes when its
     * parsed stock is less than or equal to this value.
     */
    public int stockLimit = 0;

    public String branchId = "";

    @Override
    public void onBackPressed() {
        // While the search field is expanded, Back first closes it instead of leaving the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        progressBar = findViewById(R.id.progress_bar);
        // Every id this screen sends to the API is read once here, with an empty string when a key
        // is absent.
        prefs = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = prefs.getString("vendor_id", "");
        storeId = prefs.getString("store_id", "");
        branchId = prefs.getString("branchId", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is styled only when it actually became the action bar; its back arrow is
        // wired to StockFinishClickListener.
        if (null != getSupportActionBar()) {
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new StockFinishClickListener(this));
            getSupportActionBar().setTitle("Stock Details");
        }

        stockRecycler = findViewById(R.id.product_stock_rv);
        filterLayout = findViewById(R.id.filter_selection_lay);
        fromTitle = findViewById(R.id.from_title_tv);
        fromStockCount = findViewById(R.id.from_stock_count);
        clearText = findViewById(R.id.clear_tv);

        noItemsImage = findViewById(R.id.img_no_items);
        messageText = findViewById(R.id.message);

        // Clear hides the filter summary with the collapse animation and reloads the unfiltered
        // list.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockActivity.collapse(filterLayout);
                fetchStock();
            }
        });

        // Without a vendor id nothing is requested, so the list stays empty and the progress bar
        // is never hidden.
        if (!vendorId.equalsIgnoreCase("")) {
            fetchStock();
            // Categories load in parallel with the stock list; their reply is handled by
            // StockItemsObserver, which is given this activity.
            ApiClient.getApi().getCategories(vendorId, branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StockItemsObserver(this));
        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The search item expands its own SearchView action view, so selecting it needs no further
        // handling.
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.action_filter) {
            final Dialog filterDialog = new Dialog(StockActivity.this);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(R.layout.filter_dialog);
            filterDialog.setCancelable(true);
            Spinner categorySpinner, stockSpinner;
            stockSpinner = filterDialog.findViewById(R.id.stock_count_spinner);
            categorySpinner = filterDialog.findViewById(R.id.cat_spin);
            // A new adapter is made over the shared categoryNames list each time the dialog opens,
            // so it shows whatever names that list holds at the moment.
            categoryAdapter = new ArrayAdapter(StockActivity.this, R.layout.spinner_item, categoryNames);
            categoryAdapter.setDropDownViewResource(R.layout.spinner_item);
            categorySpinner.setAdapter(categoryAdapter);
            // Both spinner listeners and both buttons receive this activity, so the filter choice
            // is carried out through its public fields and methods.
            categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(StockActivity.this, categorySpinner));
            stockSpinner.setOnItemSelectedListener(new StockSpinnerListener(StockActivity.this));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            // The dialog's current window attributes are copied so that only width and height
            // change, and both shrink to fit the content.
            lp.copyFrom(filterDialog.getWindow().getAttributes());

            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            Button filter = filterDialog.findViewById(R.id.filter_btn);
            Button reset = filterDialog.findViewById(R.id.reset_btn);

            filter.setOnClickListener(new StockConfirmClickListener(StockActivity.this, filterDialog));

            reset.setOnClickListener(new StockCollapseClickListener(StockActivity.this, filterDialog));

            filterDialog.show();

            // The sizes are applied after show(), because the dialog window's layout is set up
            // when it is shown.
            filterDialog.getWindow().setAttributes(lp);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_filter, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item's action view is cast to the AppCompat SearchView; the same instance is
        // later checked by onBackPressed.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                // Search filters the current adapter on both text change and submit. Returning
                // false leaves default handling, such as the searchable intent on submit, in
                // place. adapter is null until the first stock load succeeds, and search does
                // nothing until then.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Shrinks a view from its measured height to nothing and then makes it GONE. At the last frame
     * the height is not reset, so it keeps the value from the previous frame; expand measures
     * again before it reopens the view.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, a view 300 px tall at interpolatedTime 0.25 gets 300 - 75 = 225
                    // px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration is the height in dp, read as milliseconds; for example, 300 px at density 2
        // gives 150 ms.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void expand(final View v) {
        // Measures at the parent's exact width with an unbounded height to find the height the
        // content wants before animating toward it.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1 px before it becomes visible, so the view does not appear at full size
        // before the first frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height becomes WRAP_CONTENT instead of the fixed target,
                // so the view can still resize later when its content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Adds a leading placeholder and then each category name. Entries are appended to whatever
     * categoryNames already holds.
     */
    public final void populateCategories() {
        Log.e("Size", "=================== " + categories.size());
        categoryNames.add("Select Category");
        for (int i = 0; i < categories.size(); i++) {
            categoryNames.add(categories.get(i).value);
        }

    }

    /**
     * Matches names case-insensitively and returns the key of the last match. When nothing
     * matches, as for the "Select Category" placeholder unless a category has that name, it
     * returns "".
     */
    public String findCategoryId(String categoryName) {
        String catId = "";
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).value.equalsIgnoreCase(categoryName)) {
                catId = categories.get(i).key;
            }
        }
        return catId;
    }

    /**
     * Loads the products of the category held in categoryId and shows all of them, with no
     * stock-limit check.
     */
    public final void refreshFilteredStock() {
        ApiClient.getApi().getProductsByCategory(vendorId, branchId, categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DealListResponse>() {
            @Override
            public void onSubscribe(Disposable b) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(DealListResponse result) {
                Log.e("result", "---" + result.success);
                Log.e("msg", "---" + result.message);
                if (result.success) {
                    progressBar.setVisibility(View.GONE);
                    // The reply's data is cast to ArrayList, so the response model must deliver
                    // that list type.
                    products = (ArrayList<DealProduct>) result.data;
                    // An empty successful reply shows the server's message over the empty-state
                    // image and leaves the previous adapter in place.
                    if (products.size() != 0) {
                        displayStoredProducts();
                    } else {
                        messageText.setText(result.message);
                        noItemsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageText.setText(result.message);
                    noItemsImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showToast(result.message);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a network or parsing failure the spinner is stopped and a generic retry
                // message is shown both on screen and as a toast.
                progressBar.setVisibility(View.GONE);
                messageText.setText("Please try again");
                noItemsImage.setVisibility(View.VISIBLE);
                Log.e("error", "--" + throwable.getMessage());
                showToast("Please try again");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the full product list and shows only the products whose stock is within stockLimit; it
     * differs from fetchStockByCategory in that no category is sent.
     */
    public final void fetchStockFiltered() {
        ApiClient.getApi().getProductList(vendorId, branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DealListResponse>() {
            @Override
            public void onSubscribe(Disposable b) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(DealListResponse result) {
                Log.e("result", "---" + result.success);
                Log.e("msg", "---" + result.message);
                if (result.success) {
                    progressBar.setVisibility(View.GONE);
                    products = (ArrayList<DealProduct>) result.data;
                    ArrayList<DealProduct> items = new ArrayList<>();
                    if (products.size() != 0) {
                        // Keep only products whose stock is at or below the selected limit
                        if (stockLimit != 0) {
                            for (int i = 0; i < products.size(); i++) {
                                Log.e("Count", "  ====== " + products.get(i).stock + " === " + stockLimit);
                                // stock arrives as a string and is parsed with Integer.parseInt,
                                // so it must hold a plain integer. For example, with stockLimit
                                // 10, "7" passes and "12" does not.
                                if (Integer.parseInt(products.get(i).stock) <= stockLimit) {

                                    // Each kept product is copied field by field into a new
                                    // DealProduct, so the shown list holds objects separate from
                                    // the ones in products.
                                    currentItem = new DealProduct();
                                    currentItem.categoryId = products.get(i).categoryId;
                                    currentItem.dealPrice = products.get(i).dealPrice;
                                    currentItem.endDate = products.get(i).endDate;
                                    currentItem.endTime = products.get(i).endTime;
                                    currentItem.increment = products.get(i).increment;
                                    currentItem.inStock = products.get(i).inStock;
                                    currentItem.price = products.get(i).price;
                                    currentItem.productDescription = products.get(i).productDescription;
                                    currentItem.productId = products.get(i).productId;
                                    currentItem.productImage = products.get(i).productImage;
                                    currentItem.productName = products.get(i).productName;
                                    currentItem.rewards = products.get(i).rewards;
                                    currentItem.startDate = products.get(i).startDate;
                                    currentItem.startTime = products.get(i).startTime;
                                    currentItem.status = products.get(i).status;
                                    currentItem.stock = products.get(i).stock;
                                    currentItem.title = products.get(i).title;
                                    currentItem.unit = products.get(i).unit;
                                    currentItem.unitValue = products.get(i).unitValue;
                                    items.add(currentItem);
                                } else {
                                    Toast.makeText(StockActivity.this, "No stock is available!!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // The filtered list is shown even when it ends up empty, which replaces
                        // the adapter with one that has no rows.
                        displayProducts(items);
                    } else {
                        messageText.setText(result.message);
                        noItemsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageText.setText(result.message);
                    noItemsImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showToast(result.message);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                messageText.setText("Please try again");
                noItemsImage.setVisibility(View.VISIBLE);
                Log.e("error", "--" + throwable.getMessage());
                showToast("Please try again");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads every product of the branch and shows the whole list; it is the load used at start-up
     * and by Clear.
     */
    public final void fetchStock() {
        ApiClient.getApi().getProductList(vendorId, branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DealListResponse>() {
            @Override
            public void onSubscribe(Disposable b) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(DealListResponse result) {
                Log.e("result", "---" + result.success);
                Log.e("msg", "---" + result.message);
                if (result.success) {
                    progressBar.setVisibility(View.GONE);
                    products = (ArrayList<DealProduct>) result.data;
                    // The empty-state views are shown here and hidden again when a list is shown.
                    if (products.size() != 0) {
                        displayStoredProducts();
                    } else {
                        messageText.setText(result.message);
                        noItemsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageText.setText(result.message);
                    noItemsImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showToast(result.message);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                messageText.setText("Please try again");
                noItemsImage.setVisibility(View.VISIBLE);
                Log.e("error", "--" + throwable.getMessage());
                showToast("Please try again");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads one category's products, given by catId, and applies the same stock-limit copy as
     * fetchStockFiltered, but without a toast for products above the limit.
     */
    public final void fetchStockByCategory(String catId) {
        ApiClient.getApi().getProductsByCategory(vendorId, branchId, catId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DealListResponse>() {
            @Override
            public void onSubscribe(Disposable b) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(DealListResponse result) {
                Log.e("result", "---" + result.success);
                Log.e("msg", "---" + result.message);
                if (result.success) {
                    progressBar.setVisibility(View.GONE);
                    products = (ArrayList<DealProduct>) result.data;
                    if (products.size() != 0) {
                        ArrayList<DealProduct> items = new ArrayList<>();
                        if (stockLimit != 0) {
                            for (int i = 0; i < products.size(); i++) {
                                Log.e("Count", "  ====== " + products.get(i).stock + " === " + stockLimit);
                                if (Integer.parseInt(products.get(i).stock) <= stockLimit) {

                                    currentItem = new DealProduct();
                                    currentItem.categoryId = products.get(i).categoryId;
                                    currentItem.dealPrice = products.get(i).dealPrice;
                                    currentItem.endDate = products.get(i).endDate;
                                    currentItem.endTime = products.get(i).endTime;
                                    currentItem.increment = products.get(i).increment;
                                    currentItem.inStock = products.get(i).inStock;
                                    currentItem.price = products.get(i).price;
                                    currentItem.productDescription = products.get(i).productDescription;
                                    currentItem.productId = products.get(i).productId;
                                    currentItem.productImage = products.get(i).productImage;
                                    currentItem.productName = products.get(i).productName;
                                    currentItem.rewards = products.get(i).rewards;
                                    currentItem.startDate = products.get(i).startDate;
                                    currentItem.startTime = products.get(i).startTime;
                                    currentItem.status = products.get(i).status;
                                    currentItem.stock = products.get(i).stock;
                                    currentItem.title = products.get(i).title;
                                    currentItem.unit = products.get(i).unit;
                                    currentItem.unitValue = products.get(i).unitValue;
                                    items.add(currentItem);

                                }
                            }
                        }
                        // The adapter is built from the copied subset, so search filters only that
                        // subset.
                        displayProducts(items);
                    } else {
                        messageText.setText(result.message);
                        noItemsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageText.setText(result.message);
                    noItemsImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    showToast(result.message);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                messageText.setText("Please try again");
                noItemsImage.setVisibility(View.VISIBLE);
                Log.e("error", "--" + throwable.getMessage());
                showToast("Please try again");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter over the current products and discards the
     * old ones, which is why search always acts on the latest list.
     */
    public void displayStoredProducts() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StockActivity.this, LinearLayoutManager.VERTICAL, false);
        adapter = new StockAdapter(StockActivity.this, products);
        stockRecycler.setLayoutManager(linearLayoutManager);
        stockRecycler.setAdapter(adapter);
        // Showing a list hides the empty-state image and message that an earlier empty or failed
        // reply may have set.
        noItemsImage.setVisibility(View.GONE);
        messageText.setText("");

        // The item callback is set on each new adapter, because a replaced adapter would otherwise
        // have no handler for taps.
        adapter.callback = new StockAdapter.StockUpdateCallback() {
            @Override
            public void onStockItemSelected(String title, String image, String productId) {
                showStockDialogFor(StockActivity.this, title, image, productId);
            }
        };

    }

    /**
     * Works like displayStoredProducts but shows the given list, which the limited fetches pass
     * in, leaving products untouched.
     */
    public final void displayProducts(ArrayList<DealProduct> items) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StockActivity.this, LinearLayoutManager.VERTICAL, false);
        adapter = new StockAdapter(StockActivity.this, items);
        stockRecycler.setLayoutManager(linearLayoutManager);
        stockRecycler.setAdapter(adapter);
        noItemsImage.setVisibility(View.GONE);
        messageText.setText("");
        adapter.callback = new StockAdapter.StockUpdateCallback() {
            @Override
            public void onStockItemSelected(String title, String image, String productId) {
                showStockDialogFor(StockActivity.this, title, image, productId);
            }
        };

    }

    /**
     * Static entry point that forwards to the given activity's dialog method; the adapter
     * callbacks call it with this activity.
     */
    public static void showStockDialogFor(StockActivity activity, String title, String image, String productId) {
        activity.showStockDialog(title, image, productId);
    }

    /**
     * Builds a new dialog each time and stores it in stockDialog, so the field always refers to
     * the latest one.
     */
    public final void showStockDialog(String title, String image, String productId) {
        stockDialog = new Dialog(StockActivity.this);
        stockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stockDialog.setContentView(R.layout.dialog_light);
        stockDialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(stockDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        CircleImageView imageView = stockDialog.findViewById(R.id.image);
        TextView titleView = stockDialog.findViewById(R.id.title);
        TextInputEditText stock, unit;
        stock = stockDialog.findViewById(R.id.edt_stock);
        unit = stockDialog.findViewById(R.id.edt_unit);

        RequestOptions reqOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.logo1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The image name is appended to the API base URL under uploads/products/; when loading
        // fails, the logo drawable is shown instead.
        Glide.with(StockActivity.this).load(ApiClient.getBaseUrl() + "uploads/products/" + image).apply(reqOptions).dontAnimate().into(imageView);
        titleView.setText(title);

        ImageButton close = stockDialog.findViewById(R.id.bt_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockDialog.dismiss();
            }
        });
        AppCompatButton button = stockDialog.findViewById(R.id.bt_follow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, and the first empty one gets the error and stops
                // the submit. No check on number format is made here.
                if (stock.getText().toString().equalsIgnoreCase("")) {
                    stock.setError("Required");
                    return;
                }
                if (unit.getText().toString().equalsIgnoreCase("")) {
                    unit.setError("Required");
                    return;
                }
                // The values go into fields rather than parameters, so they have to be set before
                // submitStock, which reads them.
                stockValue = stock.getText().toString();
                unitValue = unit.getText().toString();
                submitStock(productId);
            }
        });

        stockDialog.show();

        stockDialog.getWindow().setAttributes(lp);
    }

    public final void submitStock(String productId) {
        // Sends the vendor, branch, store and product ids with the entered stock and unit values;
        // on success the screen reloads, and on failure it shows a toast.
        ApiClient.getApi().addStock(vendorId, branchId, storeId, productId, stockValue, unitValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ToggleResponse>() {
            @Override
            public void onSubscribe(Disposable b) {
                Log.e("error", "--subscribed");
            }

            @Override
            public void onNext(ToggleResponse result) {
                Log.e("result", "---" + result.getSuccess());
                Log.e("msg", "---" + result.message);
                if (result.getSuccess()) {
                    showToast(result.message);
                    // Success finishes this instance and starts a new one, so the list is fetched
                    // again from scratch. finish() does not destroy the activity at once, so the
                    // dismiss that follows still runs on a live dialog.
                    finish();
                    Intent intent = new Intent(StockActivity.this, StockActivity.class);
                    startActivity(intent);
                    stockDialog.dismiss();

                } else {
                    // A rejected save leaves the dialog open with its input, so the user can
                    // correct it and press the button again.
                    showToast(result.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure only shows a toast. The dialog stays open.
                Log.e("error", "--" + throwable.getMessage());
                showToast("Please try again");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the application context and the long duration, so the toast can stay on screen while
     * the activity is finishing and being restarted.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
