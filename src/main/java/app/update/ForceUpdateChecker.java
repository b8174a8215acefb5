/*
 * Decides whether the app should prompt for an update by comparing a version value from Firebase
 * Remote Config with a fixed app version of '1'. The check runs synchronously inside
 * ForceUpdateBuilder.build(). If the values differ and a listener was set on the builder, onUpdate
 * receives the store URL from remote config and whether the update is required, before build()
 * returns. The required flag comes from the activated remote values first and falls back to the
 * default values, ending at false when neither holds a recognised boolean.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public class ForceUpdateChecker {
    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    public Context context;
    public UpdateListener listener;


    public ForceUpdateChecker(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Entry point: assign listener on the returned builder, then call build() to run the check.
     */
    public static ForceUpdateBuilder builder(Context context) {
        return new ForceUpdateBuilder(context);
    }
    /**
     * Called at most once per build(), and only when the versions differ.
     */
    public interface UpdateListener {
        void onUpdate(String storeUrl, boolean required);
    }
    public static class ForceUpdateBuilder {
        /**
         * Must be assigned before build(); if it is null, the comparison still runs but no
         * callback is made.
         */
        public UpdateListener listener;
        public Context context;

        public ForceUpdateBuilder(Context context) {
            this.context = context;
        }

        public ForceUpdateChecker build() {
            ForceUpdateChecker forceUpdateChecker =
                    new ForceUpdateChecker(context, listener);

            // Values are read from the shared Remote Config instance as they stand; this method
            // does no fetch or activation, so it sees the last activated values or the defaults.
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.getString(KEY_CURRENT_VERSION);
            // The value under the version code key is the one compared with appVersion.
            final String currentVersion = remoteConfig.getString(KEY_UPDATE_VERSION);

            Context checkerContext = forceUpdateChecker.context;
            try {
                // the stripped version name is not used further
                checkerContext.getPackageManager().getPackageInfo(checkerContext.getPackageName(), 0).versionName.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged, and the check continues.
                Log.e(TAG, e.getMessage());
            }

            // Get Store Url.
            String storeUrl = remoteConfig.getString(KEY_UPDATE_URL);

            // Each branch below assigns this before it is passed to the listener.
            boolean forceUpdateRequired = true;
            // The app side of the comparison is the constant '1'.
            final String appVersion = "" + 1;
            Log.e("update", "-- current version" + currentVersion);
            Log.e("update", "-- app version" + appVersion);


            // This is a text comparison. A remote value of '2' or '1.0' differs from '1' and
            // triggers the callback; only exactly '1' skips it.
            if (!TextUtils.equals(currentVersion, appVersion)) {
                UpdateListener updateListener = forceUpdateChecker.listener;
                if (updateListener != null) {
                    // boolean lookup: active config first, then defaults
                    ConfigGetParameterHandler configHandler = remoteConfig.getHandler;
                    // An active value that matches the library's true or false pattern decides the
                    // flag directly. Any other active value falls through to the defaults.
                    String activeValue = ConfigGetParameterHandler.getStringFromCache(configHandler.activatedConfigsCache, KEY_FORCE_UPDATE_REQUIRED);
                    if (activeValue != null) {
                        if (ConfigGetParameterHandler.TRUE_REGEX.matcher(activeValue).matches()) {
                            forceUpdateRequired = true;
                        } else if (ConfigGetParameterHandler.FALSE_REGEX.matcher(activeValue).matches()) {
                            forceUpdateRequired = false;
                        } else {
                            // Default lookup: a match for true gives true. Anything else gives
                            // false, and it is logged when it is not a recognised false.
                            String defaultValue = ConfigGetParameterHandler.getStringFromCache(configHandler.defaultConfigsCache, KEY_FORCE_UPDATE_REQUIRED);
                            if (defaultValue != null) {
                                if (ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultValue).matches()) {
                                    forceUpdateRequired = true;
                                } else {
                                    if (!ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultValue).matches()) {
                                        ConfigGetParameterHandler.logParameterValueDoesNotExist(KEY_FORCE_UPDATE_REQUIRED, "Boolean");
                                    }
                                    forceUpdateRequired = false;
                                }
                            } else {
                                // No default either, so the key is logged as missing and treated
                                // as false.
                                ConfigGetParameterHandler.logParameterValueDoesNotExist(KEY_FORCE_UPDATE_REQUIRED, "Boolean");
                                forceUpdateRequired = false;
                            }
                        }
                    } else {
                        // No active value, so the same default lookup as above decides.
                        String defaultValue = ConfigGetParameterHandler.getStringFromCache(configHandler.defaultConfigsCache, KEY_FORCE_UPDATE_REQUIRED);
                        if (defaultValue != null) {
                            if (ConfigGetParameterHandler.TRUE_REGEX.matcher(defaultValue).matches()) {
                                forceUpdateRequired = true;
                            } else {
                                if (!ConfigGetParameterHandler.FALSE_REGEX.matcher(defaultValue).matches()) {
                                    ConfigGetParameterHandler.logParameterValueDoesNotExist(KEY_FORCE_UPDATE_REQUIRED, "Boolean");
                                }
                                forceUpdateRequired = false;
                            }
                        } else {
                            ConfigGetParameterHandler.logParameterValueDoesNotExist(KEY_FORCE_UPDATE_REQUIRED, "Boolean");
                            forceUpdateRequired = false;
                        }
                    }
                    // Fires once, on the calling thread, before build() returns.
                    updateListener.onUpdate(storeUrl, forceUpdateRequired);
                }

            }
            return forceUpdateChecker;
        }



        // region Constants
        private static final String KEY_CURRENT_VERSION = "force_update_current_version";
        /**
         * Its value is the one compared with appVersion in build().
         */
        private static final String KEY_UPDATE_VERSION = "force_update_current_version_code";
        /**
         * Read as a boolean by the lookup in build(); unrecognised values count as false unless a
         * default says true.
         */
        private static final String KEY_FORCE_UPDATE_REQUIRED = "force_update_required";
        private static final String KEY_UPDATE_URL = "force_update_store_url";
        // endregion

    }


}
