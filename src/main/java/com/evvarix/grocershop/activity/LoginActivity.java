/*
 * Runs a two-step sign-in screen: the user types an email, taps next to slide to a password step,
 * then taps again to send both to the server as a shop or a store account, chosen by a radio
 * group. A shop reply whose user type is not "0" is retried against the branch login, so three
 * kinds of reply save three sets of keys in the "profile" preferences. onCreate reads those
 * preferences first and, when a vendor id is already saved, goes straight to the store home or the
 * main home. Each network call runs on an io thread, reports back on the main thread, and keeps
 * the progress bar visible until its reply or error arrives. A close icon returns to the email
 * step, and a quick double tap on the logo opens the admin login.
 */
package com.evvarix.grocershop.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.model.UserListResponse;
import app.model.UserProfile;
import app.model.VendorStore;
import app.model.VendorStoreListResponse;
import app.model.VendorUser;
import app.model.VendorUserListResponse;

import app.network.ApiClient;

import app.shop.api.ShopApi;

import com.evvarix.grocershop.R;
import com.evvarix.grocershop.activity.Store.StoreHomeActivity;
import com.evvarix.grocershop.admin.AdminLogin;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public RadioGroup userTypeGroup;
    public TextView registerText;
    public ImageView logoImage;
    /**
     * False while the email step shows. The next button reads it to choose between checking the
     * email and sending the login, and the close icon sets it back to false.
     */
    public boolean passwordStep = false;

    /**
     * The email is captured trimmed on the email step and the password untrimmed on the login
     * step. Both are then passed to the login call.
     */
    public String email = "", password = "";
    /**
     * Either "shop" or "store", kept in step with the radio group. Any value other than "shop"
     * routes the login to loginStore.
     */
    public String userType = "shop";
    /**
     * Holds the last successful branch reply's list, of which only the first entry is saved.
     */
    public ArrayList<VendorStore> branches = new ArrayList<>();
    /**
     * True for the 500 ms after a first logo tap. A second tap inside that window opens the admin
     * login.
     */
    public boolean logoTapPending = false;

    /**
     * Shows a long toast. The error paths use it with a fixed message, and the failed-login paths
     * use it with the server's message.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the same credentials to the branch login. On success with at least one branch, it
     * saves the first branch and opens the main home. On a false success flag it toasts the server
     * message. An empty successful list leaves the user on this screen with no message.
     */
    public final void loginBranch(String email, final String password) {
        ShopApi vendorApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);
        vendorApi.checkUserLogin(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VendorStoreListResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--" + "subscribed");
                    }

                    @Override
                    public void onNext(VendorStoreListResponse vendorResponse) {
                        Log.e("result", "---" + vendorResponse.getSuccess());
                        Log.e("msg", "---" + vendorResponse.getMessage());
                        if (vendorResponse.getSuccess()) {
                            // Copied into a new list, so later changes to the reply's list don't
                            // reach the field.
                            branches = new ArrayList<>(vendorResponse.data);
                            if (branches.size() != 0) {
                                saveBranchProfile(branches);
                                // finish only marks the activity to close, so startActivity below
                                // still runs. The login screen leaves the back stack, and pressing
                                // back from home won't return here.
                                finish();
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            }
                        } else {
                            showToast(vendorResponse.getMessage());
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "--" + e);
                        showToast("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The server's userType decides the path. "0" means a shop user, whose first profile is saved
     * before the main home opens. Any other value hands off to loginBranch with the same email and
     * password.
     */
    public void loginShop(String email, final String pass) {
        ShopApi vendorApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);
        vendorApi.checkShopLogin(email, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserListResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--" + "subscribed");
                    }

                    @Override
                    public void onNext(UserListResponse vendorResponse) {
                        Log.e("result", "---" + vendorResponse.getSuccess());
                        Log.e("msg", "---" + vendorResponse.getMessage());
                        if (vendorResponse.getSuccess()) {

                            if (vendorResponse.userType.equalsIgnoreCase("0")) {
                                ArrayList<UserProfile> shopList = new ArrayList<>(vendorResponse.data);
                                if (shopList.size() != 0) {
                                    UserProfile user = shopList.get(0);
                                    // A null user id ends the flow with the bar hidden, but with
                                    // no message and no navigation.
                                    if (user.getUserId() != null) {
                                        saveShopProfile(user);
                                        openHome();
                                    }
                                }
                            } else {
                                // Any other user type signs in as a branch, whose reply hides the
                                // progress bar.
                                loginBranch(email, pass);
                                // Without this return, the line below would hide the bar while the
                                // branch request is still running.
                                return;
                            }

                        } else {
                            showToast(vendorResponse.getMessage());
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "--" + e);
                        showToast("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On success, the reply's first user is saved as a store profile when it has an id, and the
     * store home opens. A false flag shows the server's message instead.
     */
    public void loginStore(String email, final String pass) {
        ShopApi vendorApi = ApiClient.getApi();
        progressBar.setVisibility(View.VISIBLE);
        vendorApi.checkStoreLogin(email, pass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VendorUserListResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("error", "--" + "subscribed");
                    }

                    @Override
                    public void onNext(VendorUserListResponse vendorResponse) {
                        Log.e("result", "---" + vendorResponse.getSuccess());
                        Log.e("msg", "---" + vendorResponse.getMessage());
                        if (vendorResponse.getSuccess()) {
                            ArrayList<VendorUser> storeList = new ArrayList<>(vendorResponse.data);
                            // As on the shop path, an empty list ends the flow quietly.
                            if (storeList.size() != 0) {
                                VendorUser user = storeList.get(0);
                                if (user.getUserId() != null) {
                                    saveStoreProfile(user);
                                    openStoreHome();
                                }
                            }
                        } else {
                            showToast(vendorResponse.getMessage());
                        }
                        // Reached on every reply, so the bar is hidden whether or not the screen
                        // navigated.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", "--" + e);
                        showToast("Please try again");
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * These views are bound in onCreate. The click listeners and animateToPassword read them, so
     * they must be set before any of those can run.
     */
    public TextView emailText;
    public TextView letterText;
    public LinearLayout emailLayout;
    public ConstraintLayout passwordLayout;
    public CardView nextCard;
    public TextView nextText;
    public EditText emailInput;
    public EditText passwordInput;
    public ImageView closeIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        String model = Build.MODEL;
        // The API level is logged as its number, as VERSION_CODES' fields come in no set order.
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " "
                + Build.VERSION.RELEASE + " "
                + Build.VERSION.SDK_INT;
        Log.e("Model", "======== " + model + " " + deviceInfo);
        emailInput = findViewById(R.id.email_et);
        passwordInput = findViewById(R.id.pwd_et);
        emailLayout = findViewById(R.id.email_lay);
        LinearLayout emailDetailsLayout = findViewById(R.id.email_details_lay);
        passwordLayout = findViewById(R.id.email_pwd_lay);
        nextCard = findViewById(R.id.next_cv);
        nextText = findViewById(R.id.next_tv);
        letterText = findViewById(R.id.letter_tv);
        emailText = findViewById(R.id.email_tv);
        closeIcon = findViewById(R.id.close_iv);
        userTypeGroup = findViewById(R.id.user_type_r_grp);
        progressBar = findViewById(R.id.progress_bar);
        registerText = findViewById(R.id.txt_register);
        logoImage = findViewById(R.id.logo);

        // Created on the main thread, so the reset runnable runs there too and touches
        // logoTapPending on the same thread as the click listener.
        final Handler handler = new Handler();

        // Clears the pending tap once the 500 ms window passes, so a later single tap starts a new
        // window.
        final Runnable resetTapRunnable = new Runnable() {
            @Override
            public void run() {
                logoTapPending = false;
            }
        };

        // Two taps on the logo within 500 ms open the admin login.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoTapPending) {

                    logoTapPending = false;
                    finish();
                    Intent i = new Intent(LoginActivity.this, AdminLogin.class);
                    startActivity(i);

                    // Dropping the queued reset keeps it from firing after the admin screen has
                    // been chosen.
                    handler.removeCallbacks(resetTapRunnable);
                } else {

                    logoTapPending = true;

                    // Example: taps at 0 ms and 300 ms open the admin login. Taps at 0 ms and 700
                    // ms don't, because the reset at 500 ms turns the second tap into a new first
                    // tap.
                    handler.postDelayed(resetTapRunnable, 500);
                }
            }
        });


        // The email step is set up before the saved-login check, so a fresh start always begins
        // there.
        emailLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        // A non-empty vendor_id means an earlier login saved a profile. The shop, store and branch
        // saves all write this key.
        String userId = prefs.getString("vendor_id", "");
        if (!userId.equalsIgnoreCase("")) {
            String type = prefs.getString("user_type", "");
            // Only "store" goes to the store home. "shop", "branch" or any other saved type goes
            // to the main home, matching where each of those logins first went.
            if (type.equalsIgnoreCase("store")) {
                openStoreHome();
            } else {
                // finish doesn't end onCreate, so the listeners below are still attached to the
                // closing activity.
                openHome();
            }
        }
        nextCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!passwordStep) {
                    // Trimmed, so an entry of only spaces counts as empty and gets the Required
                    // error.
                    email = emailInput.getText().toString().trim();

                    if (!email.equalsIgnoreCase("")) {
                        animateToPassword();
                        // Set at once rather than when the slide ends, so a tap during the 500 ms
                        // animation is handled as the password step.
                        passwordStep = true;
                    } else {
                        emailInput.setError("Required");
                    }
                } else {
                    // The password is checked untrimmed, so an entry of only spaces passes this
                    // check and is sent.
                    if (!passwordInput.getText().toString().equalsIgnoreCase("")) {
                        password = passwordInput.getText().toString();

                        // Only the shop path can fall through to the branch login. The store path
                        // never does.
                        if (userType.equalsIgnoreCase("shop")) {
                            loginShop(email, password);
                        } else {
                            loginStore(email, password);
                        }
                    } else {
                        passwordInput.setError("Required");
                    }
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // animateToPassword left the email layout at alpha 0 and 250 pixels up. Both are
                // undone here, or the layout would come back invisible and shifted.
                emailLayout.setAlpha(1.0f);
                // Animating from 0 to 0 over 50 ms snaps translationY straight back to 0.
                ObjectAnimator resetTranslation = ObjectAnimator.ofFloat(emailLayout, "translationY", 0, 0);
                resetTranslation.setDuration(50);
                resetTranslation.setInterpolator(new AccelerateDecelerateInterpolator());
                resetTranslation.start();

                emailLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                // Reset so the next tap re-reads the email instead of logging in with the old one.
                passwordStep = false;
                emailInput.setFocusable(true);
                // Restores the label that animateToPassword changed to the login text.
                nextText.setText("N E X T");
            }
        });

        userTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.shop_admin_r_btn)
                    userType = "shop";

                if (checkedId == R.id.store_admin_r_btn)
                    userType = "store";
            }
        });
        // Called after the listener is attached, so the listener runs and userType matches the
        // checked button from the start.
        userTypeGroup.check(R.id.shop_admin_r_btn);


        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Saves a shop profile. Here vendor_id holds the user's own id, which onCreate later uses to
     * skip the login.
     */
    public void saveShopProfile(UserProfile user) {
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_email", user.userEmail);
        editor.putString("user_fullname", user.userFullName);
        editor.putString("user_name", user.userName);
        editor.putString("vendor_id", user.userId);
        editor.putString("user_phone", user.userPhone);
        editor.putString("user_status", user.userStatus);
        editor.putString("user_type", "shop");
        editor.putString("branchCount", user.branch);
        editor.apply();
    }

    /**
     * Unlike the shop save, the user's id goes to store_id and vendor_id takes the vendor's id. So
     * vendorId is the value the next launch checks.
     */
    public void saveStoreProfile(VendorUser user) {
        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_email", user.userEmail);
        editor.putString("user_fullname", user.userFullName);
        editor.putString("user_name", user.userName);
        editor.putString("store_id", user.userId);
        editor.putString("vendor_id", user.vendorId);
        editor.putString("branchId", user.branchId);
        editor.putString("user_phone", user.userPhone);
        editor.putString("user_status", user.userStatus);
        editor.putString("user_type", "store");
        editor.apply();
    }


    /**
     * Needs a non-empty list because it reads entry 0, and loginBranch only calls it after
     * checking the size. Keys not written here, such as the email, keep any earlier value.
     */
    private void saveBranchProfile(ArrayList<VendorStore> list) {

        SharedPreferences prefs = getSharedPreferences("profile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_fullname", list.get(0).storeName);
        editor.putString("vendor_id", list.get(0).vendorId);
        editor.putString("user_status", list.get(0).userStatus);
        editor.putString("branchId", list.get(0).branchId);
        editor.putString("user_type", "branch");
        editor.apply();
    }

    /**
     * Both open methods finish this screen before starting the next one, so the login screen
     * leaves the back stack.
     */
    public void openHome() {
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    public void openStoreHome() {
        finish();
        startActivity(new Intent(this, StoreHomeActivity.class));
    }

    /**
     * Fades the email layout from alpha 1 to 0 over 400 ms while sliding it 250 pixels up over 500
     * ms. When the slide ends, the email layout is hidden, the password layout is shown and the
     * button label changes to the login text.
     */
    public void animateToPassword() {
        Animation slideAnimation;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimator.setDuration(400);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                emailLayout.setAlpha(value);
            }
        });

        valueAnimator.start();


        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -3.0f);


        slideAnimation.setDuration(500);
        slideAnimation.setFillAfter(true);
        slideAnimation.setFillEnabled(true);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(emailLayout, "translationY", 0, -250);
        translationY.setDuration(500);
        translationY.setInterpolator(new AccelerateDecelerateInterpolator());
        translationY.start();

        // Attaching the listener after start still works, because the end callback arrives on a
        // later frame of the main thread.
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                emailLayout.clearAnimation();

                passwordInput.setFocusable(true);
                nextText.setText("L O G I N");
                emailLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                // The email is re-read from the input rather than from the field. For an entry
                // starting with "m", letterText shows "m" and emailText shows the whole trimmed
                // entry. The length check keeps substring from running on an empty string.
                String email = emailInput.getText().toString().trim();
                if (email.length() > 0) {
                    String firstChar = email.substring(0, 1);
                    letterText.setText(firstChar);
                    emailText.setText(email);
                }

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(valueAnimator, translationY);
        animatorSet.setDuration(500);


        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                emailLayout.clearAnimation();
                emailLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


}
