/*
 * Base for data-binding fragments, mirroring BaseActivity: onCreateView inflates the layout once,
 * binds it, resolves a fragment-scoped view model by reflection and can create an ad control. The
 * inflated root is cached in rootView and returned on later view creations, so the binding, view
 * model and ad control are built once for the fragment instance. onViewCreated then runs
 * initBundle, initData and initViewObservable every time the view is created. The dialog and
 * launch helpers match the activity versions, and onDestroy releases the dialog and the ad view.
 */
package com.obmetra.panorama.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yingyongduoduo.ad.ADControl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    protected static final int PERMISSION_REQ_CONNECT_WIFI = 3020;
    protected static final int PERMISSION_REQ_CREATE_HOTSPOT = 3021;
    /**
     * Kept after the view is destroyed, so onCreateView reuses the same view tree and binding
     * instead of inflating again.
     */
    public View rootView;

    private ProgressDialog loadingDialog;
    public V viewBinding;
    //ViewModel id
    private int viewModelId;
    public VM viewModel;

    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate from the host, before any view exists.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root means the binding, view model and ad control already exist and are not
        // rebuilt.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // A view can have only one parent, so the cached root is detached from its old
                // container before it is returned again.
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            viewBinding = DataBindingUtil.bind(rootView);
            //私有的ViewModel与View的契约事件回调逻辑
            viewModelId = initVariableId();
            // initViewModel is private and returns null, so this class always resolves the view
            // model by reflection; a subclass declared as BaseFragment<SomeBinding, SomeViewModel>
            // gets SomeViewModel.
            viewModel = initViewModel();
            if (viewModel == null) {
                Type type = getClass().getGenericSuperclass();

                Class modelClass;
                if (type instanceof ParameterizedType) {
                    modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
                } else {
                    //如果没有指定泛型参数，则默认使用ViewModel
                    modelClass = ViewModel.class;
                }

                // ViewModelProvider(this) scopes the instance to this fragment, not to the host
                // activity.
                viewModel = (VM) new ViewModelProvider(this).get(modelClass);
            }
            //绑定ViewModel
            viewBinding.setVariable(viewModelId, viewModel);
            // The ad control is created only on the first inflation, together with the binding.
            if (isUserADControl()) {
                adControl = new ADControl();
            }
        }
        // This is rootView itself, whether it was just inflated or reused.
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run on every onViewCreated, even when the cached view is reused, so initData
        // and initViewObservable can run more than once; initBundle receives the saved-state
        // bundle, not the fragment arguments.
        initBundle(savedInstanceState);
        //初始化数据
        initData();
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initViewObservable();
    }

    /**
     * 注入绑定
     */
    private int initVariableId() {
        return 0;
    }

    /**
     * 初始化ViewModel
     *
     * @return 继承ViewModel的ViewModel
     */
    private VM initViewModel() {
        return null;
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化界面传递过来的参数
     */
    protected void initBundle(Bundle bundle) {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    public boolean isUserADControl() {
        return false;
    }

    public ADControl adControl;

    /**
     * 页面事件监听的方法
     */
    protected abstract void initViewObservable();

    public void openActivity(Class<?> cls) {
        // Defaults to the scene-transition launch, built from the host activity.
        openActivity(cls, null, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean isTran) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTran) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    protected void showProgress() {
        showProgress("", "加载中...", false);
    }

    protected synchronized void showProgress(String title, String msg, boolean toCancel) {
        if (loadingDialog == null) {
            // Built from the root view's context, so showProgress needs onCreateView to have run;
            // unlike the activity version it does not check whether the host is finishing.
            loadingDialog = new ProgressDialog(rootView.getContext());
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(toCancel);

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    protected void hideProgress() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void destroyProgress() {
        hideProgress();
        // Dropping the reference makes the next showProgress build a new dialog.
        loadingDialog = null;
    }

    /**
     * 显示普通提示弹窗
     */
    protected void showAlertDialog(String title, String msg,
                                   DialogInterface.OnClickListener okClickListener,
                                   DialogInterface.OnClickListener cancelClickListener) {
        // Built on the host activity; button labels appear only for listeners that are given, and
        // callbacks forward with a null dialog and button index 0.
        final CommonDialog alertDialog = new CommonDialog(getActivity()).setDesMessage(msg);
        if (okClickListener != null)
            alertDialog.setOkButtonText("确定");
        if (cancelClickListener != null)
            alertDialog.setCancelButtonText("取消");
        alertDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onOk() {
                if (okClickListener != null) okClickListener.onClick(null, 0);
            }

            @Override
            public void onCancel() {
                if (cancelClickListener != null) cancelClickListener.onClick(null, 0);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        // The ad view is released and the reference dropped when the fragment itself is destroyed,
        // not when only its view is.
        if (adControl != null) {
            adControl.destroyView();
            adControl = null;
        }
    }

}
