/*
 * Lazily builds one Retrofit HttpService for the app. It uses an OkHttp client with a 15 s connect
 * and 30 s read timeout, Gson conversion and RxJava2 call adapters. An interceptor sends any
 * request whose host is listed in the outside_hosts array to the scheme, host and port of
 * server_url instead. The constructor reads resources through ContextUtils, so
 * ContextUtils.setContext must have run before the first getInstance call.
 */
package com.seldania.foryou.request;

import android.content.res.Resources;

import com.seldania.foryou.R;
import com.seldania.foryou.util.ContextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：基础地址为 server_url，outside_hosts 中的主机请求发往 server_url 的主机和端口（路径不变）
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final HttpService service;

    private RetrofitManager() {
        Resources resources = ContextUtils.getContext().getResources();
        // HttpUrl.get throws IllegalArgumentException when server_url is not a well-formed http or
        // https URL, so a bad resource fails on the first getInstance call.
        final HttpUrl server = HttpUrl.get(resources.getString(R.string.server_url));
        final List<String> outsideHosts = Arrays.asList(resources.getStringArray(R.array.outside_hosts));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        // Hosts are compared exactly as strings against the array, so a subdomain
                        // of a listed host is not redirected.
                        if (outsideHosts.contains(url.host())) {
                            // Only the scheme, host and port are swapped. The path, query and
                            // headers stay as they were, so a call to an outside host keeps its
                            // path on the server.
                            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * synchronized, so concurrent first calls still create exactly one instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public HttpService getService() {
        return service;
    }
}
