/*
 * Sells membership products: it fetches a product list, lets the user pick one, pays through
 * WeChat or Alipay, then polls the server until the order settles. Control moves through EventBus.
 * initView registers and requests products, which arrive in VipBus. A pay button goes through
 * payVip to PayInterface.pay, and the resulting PayEvent starts getOrderStatus. That polling
 * thread answers with a PayResultEvent, which payResultEvent turns into a success dialog or a
 * toast. PayDao is handed this activity and the WeChat API before each payment and loses the
 * activity in onDestroy.
 */
package com.obmetra.panorama.ui.me;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityPayBinding;
import com.obmetra.panorama.dialog.DialogVipAgreementConfirm;
import com.obmetra.panorama.login.MergeFeatureDialog;
import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.obmetra.panorama.ui.me.adapter.PayCardAdapter;
import com.obmetra.panorama.ui.me.adapter.ProductAdapter;
import com.yydd.net.net.BaseDto;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.InterfaceManager.PayInterface;
import com.yydd.net.net.Linq;
import com.yydd.net.net.PayDao;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.OrderVO;
import com.yydd.net.net.common.vo.ProductVO;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.constants.PayTypeEnum;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.event.PayEvent;
import com.yydd.net.net.event.PayResultEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<ActivityPayBinding, FeedbackModel> implements View.OnClickListener, IWXAPIEventHandler {

    private IWXAPI api;
    private ProductAdapter productAdapter;

    @Override
    protected void initView() {
        showBack();

        // Registration must precede every request whose answer comes back as an event (product
        // list, login, pay results), and onDestroy undoes it; without it none of the @Subscribe
        // methods would run.
        EventBus.getDefault().register(this);

        setTitle("支付");
        viewBinding.btMergeFeature.setOnClickListener(this);
        viewBinding.btMergeFeature.setVisibility(View.GONE);
        viewBinding.btAliyPay.setOnClickListener(this);
        viewBinding.btWechatPay.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.tvProtocol.setOnClickListener(v -> {
            UserAgreementActivity.startIntent(context, UserAgreementActivity.VIP_AGREEMENT);
        });

        // The adapter must exist before getRootVipList, because the product list answer is handed
        // to productAdapter.
        initWechatPay();

        initCheckState();

        initRecyclerView();
        initRecyclerCardView();

        getRootVipList();

        // Users who already hold the MAP_VR feature get a one-button notice that they are already
        // VIP, but they may still buy.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            new CommonDialog(this)
                    .setDesMessage("当前已是VIP，请谨慎购买。")
                    .setOkButtonText("知道了")
                    .setCancelButtonText("")
                    .show();
        }
    }

    private void initWechatPay() {
        // The factory and registerApp both read the same wxappId from the cached login config;
        // handleIntent passes the launching intent to the API with this activity as handler.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    private void initCheckState() {
        // wechatState is true when no wxappId is configured, and alipayState is true when
        // disableAlipay is set. Both buttons start hidden. wxshow true keeps WeChat hidden, so it
        // appears only when an app id exists and WeChat is installed. Alipay shows unless
        // disabled, with no install check.
        boolean wechatState = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean alipayState = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);

        viewBinding.btAliyPay.setVisibility(View.GONE);
        viewBinding.btWechatPay.setVisibility(View.GONE);
        boolean aliyshow = false;
        boolean wxshow = true;
        aliyshow = !alipayState;
        if (!wechatState && isWxInstall()) {
            wxshow = false;
        }
        viewBinding.btWechatPay.setVisibility(wxshow?View.GONE:View.VISIBLE);
        viewBinding.btAliyPay.setVisibility(aliyshow?View.VISIBLE:View.GONE);
    }

    private void initRecyclerView() {
        productAdapter = new ProductAdapter(PayActivity.this);
        productAdapter.setOnProductItemListener(new ProductAdapter.OnProductItemListener() {
            @Override
            public void onItem(ProductVO productVO) {
                // Tapping a priced product recomputes the per-day price line; an unpriced one
                // leaves the previous text.
                if(productVO.getPrice()!= null) {
                    processPriceAverage(productVO);
                }
            }
        });
        viewBinding.recycler.setAdapter(productAdapter);
        viewBinding.recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Maps each product feature to a per-day price with two decimals and shows the value picked by
     * first() in tvPriceAverage. The divisor depends on the feature: amount × 30 for
     * amount-limited features, the length in days for time-limited ones, and twenty 365-day years
     * for unlimited ones.
     */
    private void processPriceAverage(ProductVO productVO) {
        if (productVO != null && productVO.getPrice() != null) {
            String price = Linq.of(productVO.getProductFeatures())
                    .map(productFeatureVO -> {
                        String num="0.01";
                        if (productFeatureVO.isLimitAmount()) {
                            // Example: price 30 with amount 2 gives 30 / 60 = 0.50.
                            num = new DecimalFormat("0.00").format(productVO.getPrice().doubleValue() / (productFeatureVO.getAmount() * 30));
                        } else if (productFeatureVO.isLimitExpireTime()) {
                            int day = 0;
                            // Years count as 365 days and months as 30, so 3 MONTH is 90 days.
                            switch (productFeatureVO.getExpireUnit()) {
                                case YEAR:
                                    day = productFeatureVO.getExpireLength() * 365;
                                    break;
                                case MONTH:
                                    day = productFeatureVO.getExpireLength() * 30;
                                    break;
                                case DAY:
                                    day = productFeatureVO.getExpireLength();
                                    break;
                            }
                            // Example: price 36.5 for 1 YEAR gives 36.5 / 365 = 0.10.
                            num = new DecimalFormat("0.00").format(productVO.getPrice().doubleValue() / day);
                        } else if (!productFeatureVO.isLimitAmount() && !productFeatureVO.isLimitExpireTime()) {
                            // Example: price 146 with no limit gives 146 / 7300 = 0.02.
                            num = new DecimalFormat("0.00").format(productVO.getPrice().doubleValue() / (365 * 20));
                        } else {
                            return num;
                        }
                        return num;
                    }).first();
            viewBinding.tvPriceAverage.setText("*平均每天最多" + price + "元/天");
        }
    }

    private void initRecyclerCardView() {
        // The card strip shows five fixed drawables side by side and does not depend on the
        // product data.
        final PayCardAdapter payCardAdapter = new PayCardAdapter(PayActivity.this);
        List<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.pay_item_card);
        datas.add(R.drawable.pay_item_card2);
        datas.add(R.drawable.pay_item_card3);
        datas.add(R.drawable.pay_item_card4);
        datas.add(R.drawable.pay_item_card5);
        payCardAdapter.setDatas(datas);
        viewBinding.recyclerCard.setAdapter(payCardAdapter);
        viewBinding.recyclerCard.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    public boolean isWxInstall() {
        // Builds its own API instance with the same wxappId, so the check does not depend on the
        // api field.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return api.isWXAppInstalled();
    }

    public boolean isAlipayInstall() {
        // True when some installed activity can open the alipays scheme URI; resolveActivity
        // returns null when none matches.
        String scheme = "alipays://platformapi/startApp";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    private void getRootVipList() {
        // VipBus hides this progress indicator when the list arrives.
        showProgress();
        PayInterface.getProductList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent autoLoginEvent) {
        hideProgress();
        if (autoLoginEvent != null && autoLoginEvent.isSuccess()) {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> productVOList) {
        if (productVOList != null && productVOList.size() > 0) {
            // Index is size / 2: 5 products pick index 2, 4 products also index 2, 1 product index
            // 0.
            productAdapter.setCheckedProduct(productVOList.get(productVOList.size() / 2));
            ProductVO productVO = productAdapter.getCheckedProduct();
            productVO.setChecked(true);
            processPriceAverage(productVO);
            setData(productVOList);
        } else if (!isFinishing()) {
            showGetDataFail();
        }
        hideProgress();
    }

    private void setData(List<ProductVO> productVOList) {
        if (productAdapter != null) {
            productAdapter.setDatas(productVOList);
        }
    }

    private void showGetDataFail() {
        // Retry calls getRootVipList, which shows progress and repeats the request. Back can
        // dismiss the dialog, but a touch outside cannot.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList();
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btWechatPay:
                payVip(PayTypeEnum.WXPAY_APP);
                break;
            case R.id.btAliyPay:
                payVip(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.btMergeFeature:
                MergeFeatureDialog loginDialog = new MergeFeatureDialog(this);
                // On merge success the user is told the membership was restored and the screen
                // closes.
                loginDialog.setLoginListener(() -> {
                    Toast.makeText(this, "恢复会员成功", Toast.LENGTH_SHORT).show();
                    finish();
                });
                loginDialog.show();
                break;
        }
    }

    /**
     * Payment needs a network connection and an accepted VIP agreement. If the box is unchecked,
     * the agreement dialog's confirm ticks it and calls payVip again with the same type, which
     * then passes this check. PayDao must hold this activity and the WeChat API before
     * PayInterface.pay runs; the outcome returns as a PayEvent.
     */
    private void payVip(PayTypeEnum payTypeEnum) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!viewBinding.checkbox.isChecked()) {
            new DialogVipAgreementConfirm(context).setOnConfirmClickListener(v -> {
                viewBinding.checkbox.setChecked(true);
                payVip(payTypeEnum);
            }).show();
            return;
        }

        PayDao.getInstance().setActivity(PayActivity.this).setApi(api);
        ProductVO productVO = productAdapter.getCheckedProduct();
        if (productAdapter != null && productVO != null) {
            PayInterface.pay(this, productVO, payTypeEnum, "", "");
        } else {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public void onDestroy() {
        // PayDao drops this activity before teardown so it no longer holds a finished screen; the
        // EventBus registration from initView ends here.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void showPaySuccessDialog() {
        // The dialog cannot be cancelled, so the user must confirm. Confirming resets login data,
        // returns RESULT_OK to the caller and closes the screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginInterface.resetLoginDate();
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent payEvent) {
        if (payEvent.isSucceed()) {
            getOrderStatus(payEvent.getOrderNo());
        } else {
            Toast.makeText(PayActivity.this, payEvent.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payResultEvent) {
        hideProgress();
        if (payResultEvent != null) {
            if (payResultEvent.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(PayActivity.this, payResultEvent.getResult() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PayActivity.this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loop flag shared by two threads: getOrderStatus sets it on the main thread, and the polling
     * thread clears it once the order leaves PENDING.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    /**
     * Service calls here return their result directly and so block, hence the separate thread.
     * PENDING waits 3 seconds and asks again. PAID, CLOSED and REFUNDED stop the loop and post a
     * PayResultEvent.
     */
    private void getOrderStatus(String orderNo) {
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> result = commonApiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = result.getData();
                    if (result.success()) {
                        switch (orderVO.getPayStatus()) {
                            case PENDING://待支付
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PAID://已支付
                                // Features are refetched so the cached login data carries the new
                                // membership. If that fetch fails, the payment still stands but
                                // the user is asked to restart.
                                shouldLoading.set(false);
                                DataResponse<List<UserFeatureVO>> featuresResponse = commonApiService.userFeatures(new BaseDto());
                                if (featuresResponse.success()) {
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(featuresResponse.getData());
                                    CacheUtils.setLoginData(loginVO);

                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case CLOSED://交易关闭
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                            case REFUNDED://已退款
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                        }
                    }
                }
            }
        }).start();
    }
}
