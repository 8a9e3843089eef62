// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// Retrofit (Gson, RxJava2 adapter) on the app server's base URL, the manifest meta-data
// APP_SERVER_URL. Methods returning DataResponse run blocking and never throw: a network failure
// answers a failed DataResponse, and a refused session token also posts a TokenEvent.
package com.yydd.net.net;

import com.blankj.utilcode.util.Utils;
import com.yydd.net.net.event.TokenEvent;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    private static HttpUtils instance;
    private final Retrofit retrofit;

    private HttpUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(PublicUtil.metadata(Utils.getApp(), "APP_SERVER_URL"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new BlockingAdapterFactory())
                .build();
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    private static class BlockingAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != DataResponse.class) {
                return null;
            }
            return new CallAdapter<DataResponse<?>, DataResponse<?>>() {
                @Override
                public Type responseType() {
                    return returnType;
                }

                @Override
                public DataResponse<?> adapt(Call<DataResponse<?>> call) {
                    try {
                        retrofit2.Response<DataResponse<?>> response = call.execute();
                        DataResponse<?> body = response.body();
                        if (body == null) {
                            return DataResponse.fail("服务器错误：" + response.code());
                        }
                        if (body.getCode() == DataResponse.TOKEN_INVALID) {
                            EventBus.getDefault().post(new TokenEvent());
                        }
                        return body;
                    } catch (IOException e) {
                        return DataResponse.fail("网络错误，请检查网络");
                    }
                }
            };
        }
    }
}
