/*
 * Builds the Retrofit ShopApi for the shop backend. Each call reads the base URL from a system
 * property and rebuilds the cached Retrofit instance whenever that URL has changed.
 */
package app.network;

import app.shop.api.ShopApi;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** The one setting for the shop backend: a URL on this machine, ending in "/". */
    public static final String BASE_URL_PROPERTY = "shop.base_url";

    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
    }

    public static synchronized ShopApi getApi() {
        String baseUrl = getBaseUrl();
        // Tests point the property at a new backend each time, which leaves the cached instance
        // stale. Comparing URLs rebuilds only then, not on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(ShopApi.class);
    }
}
