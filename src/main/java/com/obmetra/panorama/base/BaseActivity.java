/*
 * Base for data-binding activities: onCreate sets a window transition, inflates the layout into a
 * binding, resolves a view model and calls subclass hooks in a fixed order. The hooks run as
 * initParam, view-model binding, initData, initViewObservable, optional ad-control creation, then
 * initView, so an earlier hook cannot use what a later step sets up. It also holds one reusable
 * progress dialog, an alert dialog helper, launch helpers with scene transitions, and a TokenEvent
 * handler that retries login at most twice per instance. onDestroy releases the progress dialog
 * and the ad view.
 */
package com.obmetra.panorama.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yingyongduoduo.ad.ADControl;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.common.vo.UserPassword;
import com.yydd.net.net.event.TokenEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    //界面切换的效果:滑动、逐渐显示、爆炸
    public int SLIDE_TRANS = 1;
    public int FADE_TRANS = 2;
    public int EXPLODE_TRANS = 3;
    /**
     * When setTransitionType returns this value, onCreate skips all window transition setup.
     */
    public int NOT_TRANS = -1;
    //Activity切换动画
    private int transitionType = FADE_TRANS;
    private ProgressDialog loadingDialog;
    //ViewDataBinding
    public V viewBinding;
    //ViewModel 的id
    private int viewModelId;
    //ViewModel
    public VM viewModel;
    /**
     * Created in onCreate only when isUserADControl returns true; otherwise it stays null.
     */
    public ADControl adControl;
    /**
     * Set to this in onCreate, after the content view is set, so it is null before that point.
     */
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Transitions are set up before super.onCreate and setContentView, since
        // Window.requestFeature throws once content has been added.
        transitionType = setTransitionType();
        if (NOT_TRANS != transitionType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                Transition transition;
                if (transitionType == SLIDE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                } else if (transitionType == FADE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
                } else if (EXPLODE_TRANS == transitionType) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                } else {
                    // Any type value other than the three constants falls back to the slide
                    // transition.
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                }
                // One transition object serves as exit, enter and reenter transition.
                getWindow().setExitTransition(transition);
                getWindow().setEnterTransition(transition);
                getWindow().setReenterTransition(transition);
            }
        }
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The layout id comes from the subclass; the returned binding is what every hook and
        // helper uses as viewBinding.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        //移除已保存的Fragment状态
        if (savedInstanceState != null) {
            // Removes the saved fragment entry from the bundle before it is passed on to
            // initViewDataBinding.
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }
        context = this;
        //页面接受的参数方法
        initParam();
        //初始化Databinding和ViewModel
        initViewDataBinding(savedInstanceState);
        //初始化请求数据
        initData();
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initViewObservable();

        //判断是否用ADControl
        if (isUserADControl()) {
            // The ad control is built after initViewObservable and before initView, so adControl
            // is still null in initParam, initData and initViewObservable.
            adControl = new ADControl();
        }
        //初始化视图
        initView();
    }

    /**
     * Uses the instance from initViewModel when a subclass supplies one; otherwise it resolves the
     * class from the generic arguments and obtains it from ViewModelProvider.
     */
    public void initViewDataBinding(Bundle savedInstanceState) {
        //私有的ViewModel与View的契约事件回调逻辑
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();

            Class modelClass;
            if (type instanceof ParameterizedType) {
                // For WelcomeActivity, declared as BaseActivity<ActivityWelcomeBinding,
                // MainViewModel>, index 1 is MainViewModel; a class one level further down sees a
                // non-parameterized superclass and gets plain ViewModel.
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用ViewModel
                modelClass = ViewModel.class;
            }

            // ViewModelProvider scopes the instance to this activity, so a configuration change
            // returns the same view model.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
        //绑定viewModel
        viewBinding.setVariable(viewModelId, viewModel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 注入绑定
     */
    private int initVariableId() {
        return 0;
    }

    /**
     * 初始化ContentView的布局文件
     */
    protected abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化ViewModel
     *
     * @return 继承ViewModel的ViewModel
     */
    public VM initViewModel() {
        // Returning null makes initViewDataBinding resolve the class by reflection; subclasses
        // override it to supply their own instance.
        return null;
    }

    /**
     * 设置Activity切换动画
     */
    public int setTransitionType() {
        // Called at the very start of onCreate; subclasses return SLIDE_TRANS, EXPLODE_TRANS or
        // NOT_TRANS to change or disable the transition.
        return FADE_TRANS;
    }

    /**
     * 初始化界面传递过来的参数
     */
    public void initParam() {

    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * Subclasses return true to have adControl built in onCreate; WelcomeActivity does.
     */
    public boolean isUserADControl() {
        return false;
    }

    /**
     * 初始化视图
     */
    protected void initView() {

    }

    /**
     * 显示返回按钮
     */
    public void showBack() {
        // Only acts when the layout has a view with the toolbar id; the toolbar becomes the action
        // bar only if none is set yet, and its navigation icon goes through onBackPressed.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getSupportActionBar() == null)
                setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the toolbar, when present, and the activity title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null)
            toolbar.setTitle(title);
        super.setTitle(title);
    }

    protected void showProgress() {
        // Default loading dialog: empty title, loading message, and the user cannot cancel it.
        showProgress("", "加载中...", false);
    }

    protected synchronized void showProgress(String title, String msg, boolean toCancel) {
        // One dialog is reused across calls; only title, message and cancelability change.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(toCancel);

        // Skips show when the dialog is already visible or the activity is finishing, so repeated
        // calls do not stack dialogs.
        if (!loadingDialog.isShowing() && !isFinishing())
            loadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    protected void hideProgress() {
        // Safe to call before any showProgress, since a null dialog is skipped.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示普通提示弹窗
     */
    protected void showAlertDialog(String title, String msg,
                                   DialogInterface.OnClickListener okClickListener,
                                   DialogInterface.OnClickListener cancelClickListener) {
        // Button labels are set only when the matching listener is given; both callbacks forward
        // to that listener with a null dialog and button index 0.
        final CommonDialog alertDialog = new CommonDialog(this).setDesMessage(msg);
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

    protected void destroyProgress() {
        hideProgress();
        // Dropping the reference makes the next showProgress build a new dialog.
        loadingDialog = null;
    }

    /**
     * 页面间跳转不传递参数
     *
     * @param cls 跳转到的页面
     */
    public void openActivity(Class<?> cls) {
        // Defaults to the scene-transition launch.
        openActivity(cls, null, true);
    }

    /**
     * 页面间跳转并传递参数Bundle
     *
     * @param cls 跳转到的页面
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean isTran) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Scene transitions need API 21; below that, or when isTran is false, a plain
        // startActivity is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTran) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the progress dialog is dismissed and the ad view is
        // destroyed only if adControl was created.
        destroyProgress();
        if (adControl != null)
            adControl.destroyView();
    }

    /**
     * 页面事件监听的方法
     */
    public void initViewObservable() {

    }

    /**
     * Relogin attempts made by tokenEvent in this activity instance; stops at 2.
     */
    int failCount;

    /**
     * 登录失效事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent event) {
        // BaseActivity never registers itself with EventBus, so only a subclass that registers,
        // such as WelcomeActivity, receives this event; a relogin is tried only when a user name
        // is cached and fewer than two attempts were made.
        UserPassword userPassword = CacheUtils.getUserPassword();
        String userName = userPassword.getUserName();
        if (!TextUtils.isEmpty(userName) && failCount < 2) {
            failCount++;
            LoginInterface.registerLogin(userName, userPassword.getPassword());
        }
        // The toast appears on every event, even when no relogin is attempted.
        Toast.makeText(this, "登录失效，请返回重新操作！", Toast.LENGTH_SHORT).show();
    }
}
