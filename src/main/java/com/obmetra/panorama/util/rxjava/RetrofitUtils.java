/*
 * Wraps the server's scenic-spot search endpoint and a generic runner for any Observable.
 * requestData may show a progress dialog, then subscribes on the IO scheduler and observes on the
 * main thread. Each emitted value goes to the listener's onSuccess. Both completion and error
 * dismiss the dialog and then call the listener's onComplete.
 */
package com.obmetra.panorama.util.rxjava;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.dto.SearchScenicSpotDto;
import com.yydd.net.net.common.vo.ScenicSpot;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * RxJava calls of the app's server: the request runs on an IO thread, the result reaches the
 * listener on the main thread, with a progress dialog meanwhile when asked; an error is logged.
 */
public class RetrofitUtils {

    public interface ApiService {
        /**
         * Sends the DTO as the request body and yields a paged list of scenic spots inside the
         * server's response wrapper.
         */
        @POST("api/scenicspot/search")
        Observable<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(@Body SearchScenicSpotDto dto);
    }

    public static ApiService getRetrofit() {
        // The service proxy comes from HttpUtils' shared instance.
        return HttpUtils.getInstance().getService(ApiService.class);
    }

    public static <T> void requestData(Activity activity, boolean showProgress, Observable<T> observable,
            RequestListener<T> listener) {
        ProgressDialog progress = null;
        // A finishing activity can no longer show a dialog, so no progress dialog is created and
        // dialog stays null.
        if (showProgress && !activity.isFinishing()) {
            progress = new ProgressDialog(activity);
            progress.setMessage("加载中...");
            progress.show();
        }
        // Copied into a final local so the anonymous Observer can read it.
        final ProgressDialog dialog = progress;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("RetrofitUtils", "request failed", e);
                        // An error calls this observer's own onComplete, so the dialog closes and
                        // the listener hears onComplete but never onSuccess.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The isShowing check avoids dismissing a dialog that is already closed.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        listener.onComplete();
                    }
                });
    }
}
