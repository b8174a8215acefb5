/*
 * Shows a sales summary (customers, amount, order count) for the vendor and branch stored in the
 * "profile" preferences, for either one month or a date range the user picks. Two tabs switch
 * between a month panel and a date panel, and collapse and expand animate the change. Both date
 * pickers write into one shared calendar and store the picked day as a yyyy-MM-dd string. Once a
 * from date and a to date have both been picked, any later pick calls the date-range endpoint
 * through RxJava. The request runs on the io scheduler and its result is handled on the main
 * thread, where the first returned OrderSummary fills the three text views.
 */
package com.evvarix.grocershop.activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import app.network.ApiClient;

import app.callback.TransactionDecemberClickListener;
import app.callback.TransactionNovemberClickListener;
import app.callback.TransactionOctoberClickListener;
import app.callback.TransactionJanuaryClickListener;
import app.callback.TransactionFebruaryClickListener;
import app.callback.TransactionMarchClickListener;
import app.callback.TransactionAprilClickListener;
import app.callback.TransactionMayClickListener;
import app.callback.TransactionJuneClickListener;
import app.callback.TransactionJulyClickListener;
import app.callback.TransactionAugustClickListener;
import app.callback.TransactionSeptemberClickListener;
import app.model.OrderSummary;
import app.model.OrderSummaryListResponse;

import com.evvarix.grocershop.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fields are public, and the month label listeners are built with this instance, so code outside
 * this class can reach this state.
 */
public class TransactionDetailsActivity extends AppCompatActivity {

    /**
     * Replaced by the list from the latest successful, non-empty response. showSummary reads only
     * its first element.
     */
    public ArrayList<OrderSummary> transactions;
    public SharedPreferences preferences;
    /**
     * Filled from preferences in onCreate, with "" when the key is absent. Both load methods send
     * it unchanged.
     */
    public String vendorId;
    public String branchId;
    /**
     * resetToMonthWise leaves exactly one of these two panels visible. The tab handlers then swap
     * which one is shown.
     */
    public ConstraintLayout monthWiseLayout, dateWiseLayout;
    public TextView monthWiseTab, dateWiseTab, yearText, januaryText, februaryText, marchText, aprilText, mayText,
            juneText, julyText, augustText, septemberText, octoberText, novemberText, decemberText, txtFromDate, txtToDate, txtOrders, txtAmount, txtMembers;
    /**
     * fromDate and toDate hold yyyy-MM-dd text and stay "" until a date is picked. selectedMonth
     * is sent as is by loadTransactionsByMonth.
     */
    public String selectedMonth, fromDate, toDate;
    /**
     * Only one of the two flags is true after each tab change. A tab click is ignored while its
     * own flag is set, so the animation does not run again.
     */
    public boolean monthWiseSelected;
    public boolean dateWiseSelected;
    public ImageView rightArrowImageView, leftArrowImageView;
    /**
     * Year, month and day of the moment onCreate ran. Only index 0 is read later, as the highest
     * year the arrows can reach.
     */
    public String[] currentDateParts;
    public Toolbar toolbar;

    // date picker
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Set by the pickers and never cleared in this class, so once both dates are set, every later
     * pick of either date reloads.
     */
    public boolean toDateSelected;
    public boolean fromDateSelected;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateWiseSelected = false;
        monthWiseSelected = false;
        vendorId = "";
        transactions = new ArrayList<>();
        selectedMonth = "";
        fromDate = "";
        toDate = "";
        fromDateSelected = false;
        toDateSelected = false;
        branchId = "";
        setContentView(R.layout.activity_transaction_details);
        monthWiseTab = findViewById(R.id.month_wise_tv);
        dateWiseTab = findViewById(R.id.date_wise_tv);
        monthWiseLayout = findViewById(R.id.addExpenseConstraintLayout);
        dateWiseLayout = findViewById(R.id.date_wise_lay);
        yearText = findViewById(R.id.yearTextView);
        rightArrowImageView = findViewById(R.id.rightArrowImageView);
        leftArrowImageView = findViewById(R.id.leftArrowImageView);

        preferences = getSharedPreferences("profile", MODE_PRIVATE);
        vendorId = preferences.getString("vendor_id", "");
        branchId = preferences.getString("branchId", "");

        txtFromDate = findViewById(R.id.txt_from_date);
        txtToDate = findViewById(R.id.txt_to_date);
        txtOrders = findViewById(R.id.txt_orders);
        txtAmount = findViewById(R.id.txt_amount);
        txtMembers = findViewById(R.id.txt_members);

        // Copies the picked day into the shared calendar first, because applyFromDate formats
        // whatever the calendar holds.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                applyFromDate();
            }
        };

        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the calendar's current value, so it starts on the day last picked in
                // either picker.
                new DatePickerDialog(TransactionDetailsActivity.this, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToDateClicked(TransactionDetailsActivity.this);
            }
        });

        // The view ids are not in month order, so each month depends on its own id here and not on
        // any position.
        januaryText = findViewById(R.id.textView329);

        februaryText = findViewById(R.id.textView325);

        marchText = findViewById(R.id.textView328);

        aprilText = findViewById(R.id.textView330);

        mayText = findViewById(R.id.textView331);

        juneText = findViewById(R.id.textView332);

        julyText = findViewById(R.id.textView337);

        augustText = findViewById(R.id.textView335);

        septemberText = findViewById(R.id.textView336);

        octoberText = findViewById(R.id.textView334);

        novemberText = findViewById(R.id.textView338);

        decemberText = findViewById(R.id.textView339);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is styled only when it has become the action bar. Its back arrow closes the
        // screen.
        if (getSupportActionBar() != null) {

            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            getSupportActionBar().setTitle("Transactions");
        }

        // Shows the month panel at once, without animating, as the starting state.
        resetToMonthWise();

        monthWiseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!monthWiseSelected) {
                    animateToMonthWise();
                }
            }
        });

        dateWiseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dateWiseSelected) {
                    animateToDateWise();
                }
            }
        });

        // The "yyyy MM dd" format split on spaces gives three parts, with the four-digit year at
        // index 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());
        Date date = new Date();
        currentDateParts = simpleDateFormat.format(date).split(" ");
        yearText.setText(currentDateParts[0]);

        rightArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the shown year back by one, with no lower limit.
                int selectedYear = Integer.parseInt(yearText.getText().toString()) - 1;
                yearText.setText("" + selectedYear);
            }
        });

        leftArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward only while the shown year differs from the current year as text.
                // The arrows start at the current year, so the year cannot go past it.
                if (!currentDateParts[0].equalsIgnoreCase(yearText.getText().toString())) {
                    int selectedYear = Integer.parseInt(yearText.getText().toString()) + 1;
                    yearText.setText("" + selectedYear);
                }
            }
        });

        // Each month label gets its own listener, built with this activity.
        januaryText.setOnClickListener(new TransactionJanuaryClickListener(this));
        februaryText.setOnClickListener(new TransactionFebruaryClickListener(this));
        marchText.setOnClickListener(new TransactionMarchClickListener(this));
        aprilText.setOnClickListener(new TransactionAprilClickListener(this));
        mayText.setOnClickListener(new TransactionMayClickListener(this));
        juneText.setOnClickListener(new TransactionJuneClickListener(this));
        julyText.setOnClickListener(new TransactionJulyClickListener(this));
        augustText.setOnClickListener(new TransactionAugustClickListener(this));
        septemberText.setOnClickListener(new TransactionSeptemberClickListener(this));
        octoberText.setOnClickListener(new TransactionOctoberClickListener(this));
        novemberText.setOnClickListener(new TransactionNovemberClickListener(this));
        decemberText.setOnClickListener(new TransactionDecemberClickListener(this));
    }

    /**
     * Static route from the to-date click to showToDatePicker on the given instance.
     */
    public static void onToDateClicked(TransactionDetailsActivity activity) {
        activity.showToDatePicker();
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sets the flags and tab colours before the animations start, so a fast second tap on this tab
     * is already ignored.
     */
    public void animateToDateWise() {
        dateWiseSelected = true;
        monthWiseSelected = false;
        dateWiseTab.setBackgroundColor(getResources().getColor(R.color.blue_500));
        dateWiseTab.setTextColor(Color.WHITE);
        monthWiseTab.setBackgroundColor(Color.WHITE);
        monthWiseTab.setTextColor(getResources().getColor(R.color.grey_500));

        collapse(monthWiseLayout);
        expand(dateWiseLayout);
    }


    /**
     * Shrinks the view's layout height linearly from its measured height on each frame. On the
     * last frame it hides the view instead of setting a zero height.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, with an initial height of 300 px at interpolatedTime 0.25, the
                    // height becomes 300 - 75 = 225 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Duration is the height in dp, so the speed is 1 dp per ms. For example, 300 px at
        // density 2 gives 150 ms, and a height of 0 gives no duration.
        v.startAnimation(animation);
    }

    public static void expand(final View v) {
        // Measures the view at exactly its parent's width and with unlimited height, to learn its
        // natural height before showing it.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a 1 px height before the view becomes visible, which also replaces whatever
        // height an earlier collapse left.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT instead of a fixed pixel value, so the
                // panel resizes later if its content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ConstraintLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }

    /**
     * Same end state as animateToMonthWise, but it sets visibility directly, with no animation.
     */
    public void resetToMonthWise() {
        monthWiseSelected = true;
        dateWiseSelected = false;

        monthWiseTab.setBackgroundColor(getResources().getColor(R.color.blue_500));
        monthWiseTab.setTextColor(Color.WHITE);
        dateWiseTab.setBackgroundColor(Color.WHITE);
        dateWiseTab.setTextColor(getResources().getColor(R.color.grey_500));

        monthWiseLayout.setVisibility(View.VISIBLE);
        dateWiseLayout.setVisibility(View.GONE);
    }


    public void animateToMonthWise() {
        monthWiseSelected = true;
        dateWiseSelected = false;

        monthWiseTab.setBackgroundColor(getResources().getColor(R.color.blue_500));
        monthWiseTab.setTextColor(Color.WHITE);
        dateWiseTab.setBackgroundColor(Color.WHITE);
        dateWiseTab.setTextColor(getResources().getColor(R.color.grey_500));

        expand(monthWiseLayout);
        collapse(dateWiseLayout);
    }

    /**
     * Calendar.DATE is the same field as DAY_OF_MONTH, so this picker also opens on the shared
     * calendar's day.
     */
    public final void showToDatePicker() {
        new DatePickerDialog(TransactionDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                // Locale.US keeps ASCII digits in the yyyy-MM-dd text that is sent to the server,
                // whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                txtToDate.setText(sdf.format(calendar.getTime()));
                toDate = sdf.format(calendar.getTime());
                toDateSelected = true;
                // toDateSelected has just been set, so the reload depends only on whether a from
                // date was picked earlier.
                if (fromDateSelected && toDateSelected) loadTransactionsByDate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)).show();
    }

    /**
     * Formats the shared calendar, which the from-date listener has just set, into both the label
     * and fromDate. This mirrors the to-date handler.
     */
    public final void applyFromDate() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txtFromDate.setText(sdf.format(calendar.getTime()));
        fromDate = sdf.format(calendar.getTime());
        fromDateSelected = true;
        // Only reloads if a to date already exists. Picking the from date first just stores it.
        if (fromDateSelected && toDateSelected) loadTransactionsByDate();
    }


    /**
     * Sends vendor, branch and both yyyy-MM-dd dates. The call runs on the io scheduler and its
     * callbacks run on the main thread, where the views can be changed.
     */
    public final void loadTransactionsByDate() {

        ApiClient.getApi().getDateTransactions(vendorId, branchId, fromDate, toDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderSummaryListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(OrderSummaryListResponse response) {
                        StringBuilder builder = new StringBuilder("---");
                        // Logs the success flag and the server message, joined by fixed
                        // separators.
                        builder.append(response.success);
                        builder.append("result");
                        builder.append("---");
                        builder.append(response.message);
                        Log.e("msg", builder.toString());

                        // Needs both the success flag and at least one record. Otherwise the
                        // server's message is shown as a toast, and the previous summary stays on
                        // screen.
                        if (response.success && !response.getData().isEmpty()) {
                            transactions = (ArrayList<OrderSummary>) response.getData();

                            showSummary(TransactionDetailsActivity.this);
                        } else
                            showMessage(response.message);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        StringBuilder builder = new StringBuilder("--");
                        builder.append(e.getMessage());

                        Log.e("error", builder.toString());
                        showMessage("Please try again");
                    }
                });
    }

    /**
     * Same pipeline and result handling as loadTransactionsByDate, but it sends selectedMonth
     * instead of a date range.
     */
    public final void loadTransactionsByMonth() {

        ApiClient.getApi().getMonthTransactions(vendorId, branchId, selectedMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderSummaryListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        Log.e("error", "--subscribed");
                    }

                    @Override
                    public void onNext(OrderSummaryListResponse response) {
                        StringBuilder builder = new StringBuilder("---");
                        builder.append(response.success);
                        builder.append("result");
                        builder.append("---");
                        builder.append(response.message);
                        Log.e("msg", builder.toString());

                        // Same acceptance rule as the date request: success flag true and a
                        // non-empty list.
                        if (response.success && !response.getData().isEmpty()) {
                            transactions = (ArrayList<OrderSummary>) response.getData();

                            showSummary(TransactionDetailsActivity.this);
                        } else
                            showMessage(response.message);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        StringBuilder builder = new StringBuilder("--");
                        builder.append(e.getMessage());

                        Log.e("error", builder.toString());
                        showMessage("Please try again");
                    }
                });
    }

    /**
     * Reads only the first record, which the callers have checked is there. Appending to a
     * StringBuilder turns each value into text, and a null reference shows as "null".
     */
    public static void showSummary(TransactionDetailsActivity transactionDetailsActivity) {

        StringBuilder builder = new StringBuilder("");

        transactionDetailsActivity.txtMembers.setText(builder.append(transactionDetailsActivity.transactions.get(0).customer).toString());

        StringBuilder builder1 = new StringBuilder("");
        transactionDetailsActivity.txtAmount.setText(builder1.append(transactionDetailsActivity.transactions.get(0).amount).toString());

        StringBuilder builder2 = new StringBuilder("");
        transactionDetailsActivity.txtOrders.setText(builder2.append(transactionDetailsActivity.transactions.get(0).totalOrder).toString());
    }
}
