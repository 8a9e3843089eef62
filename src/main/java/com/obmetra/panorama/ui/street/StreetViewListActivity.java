/*
 * Lists scenic spots in a two-column grid with pull-to-refresh, paging and keyword search, and
 * opens the one that is tapped. The intent's type, 1 by default, picks the title and the source: 1
 * queries "baidu" as domestic, and any other value queries "google" as oversea. requestData sends
 * currentPage and keyword to getSearchScenicspots. RequestListener replaces the list on page 0 or
 * appends to it on later pages, sorting with DataSortUtil, and only a non-empty page advances
 * currentPage. A tapped item passes a VIP check before it opens in VRWebActivity or
 * BaiduStreetActivity.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obmetra.panorama.R;
import com.obmetra.panorama.login.LoginDialog;
import com.obmetra.panorama.login.VipDialog;
import com.obmetra.panorama.ui.street.adapter.StreetListAdapter;
import com.obmetra.panorama.ui.vr.VRWebActivity;
import com.obmetra.panorama.util.Constant;
import com.obmetra.panorama.util.DataSortUtil;
import com.obmetra.panorama.util.rxjava.RetrofitUtils;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yingyongduoduo.ad.ADControl;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.dto.SearchScenicSpotDto;
import com.yydd.net.net.common.vo.OpenTypeEnum;
import com.yydd.net.net.common.vo.ScenicSpot;
import com.yydd.net.net.constants.FeatureEnum;

import java.util.List;

public class StreetViewListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnItemClickListener {
    /**
     * Set from the intent in initViews. Only 1 counts as domestic, and every other value is
     * treated as oversea.
     */
    private int type;
    private View mSearchLayout;

    public static void startMe(Context context, int taskType) {
        Intent intent = new Intent(context, StreetViewListActivity.class);
        intent.putExtra("type", taskType);
        context.startActivity(intent);
    }

    private SmartRefreshLayout mRefreshLayout;
    private StreetListAdapter mAdapter;

    /**
     * Index of the next page to request. When it is zero, the next response replaces the list
     * instead of being appended.
     */
    private int currentPage = 0;
    /**
     * Changes only when the search button is pressed, not while typing, so paging keeps using the
     * last submitted text.
     */
    private String keyword = "";
    private EditText mEtSearch;
    private ImageView mIvClear;
    private ADControl mADControl;
    private boolean isRequesting;
    private VipDialog mVipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_list);
        mADControl = new ADControl();
        initViews();

        // The first page is requested with the keyword the activity started with.
        requestData();
    }

    @Override
    protected void onResume() {
        mADControl.showAd(findViewById(R.id.adLinearLayout), this);
        super.onResume();
    }

    private void initViews() {
        type = getIntent().getIntExtra("type", 1);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.tv_title);
        // Values other than 1 and 2 leave the layout's default title.
        if (type == 1) {
            titleTextView.setText("国内街景");
        } else if (type == 2) {
            titleTextView.setText("全球景点");
        }
        ImageView searchImageView = findViewById(R.id.iv_search);
        searchImageView.setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes the next response replace the list rather than append
                // to it.
                currentPage = 0;
                requestData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new StreetListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        initSearchViews();
    }

    private void initSearchViews() {
        mSearchLayout = findViewById(R.id.search_layout);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field holds text.
                mIvClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void requestData() {
        // Only one request runs at a time. Later calls are dropped until onComplete clears the
        // flag, after a result or an error.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        String source = "";
        boolean isOversea;
        // The source string and the oversea flag are chosen together, so they always agree.
        if (type == 1) {
            source = "baidu";
            isOversea = false;
        } else {
            source = "google";
            isOversea = true;
        }
        SearchScenicSpotDto dto = new SearchScenicSpotDto(
                currentPage,
                keyword,
                source,
                0L,
                0L,
                false,
                isOversea,
                null
        );
        RetrofitUtils.requestData(this,
                true,
                RetrofitUtils.getRetrofit().getSearchScenicspots(dto),
                new RequestListener());
    }

    class RequestListener extends com.obmetra.panorama.util.rxjava.RequestListener<DataResponse<PagedList<ScenicSpot>>> {
        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            isRequesting = false;
            PagedList<ScenicSpot> body = response.getData();
            // A null body, null content and an empty page are all handled as empty. currentPage is
            // not advanced then, so the next load-more asks for the same page again.
            if (body == null || body.getContent() == null || body.getContent().isEmpty()) {
                handleEmptyData();
                return;
            }
            List<ScenicSpot> content = body.getContent();
            // Later pages are appended to the adapter's current list and the whole list is sorted
            // again, so new items can land among the earlier ones.
            if (currentPage == 0) {
                DataSortUtil.sortList(content);
                mAdapter.setList(content);
                mRefreshLayout.finishRefresh();
            } else {
                List<ScenicSpot> dataList = mAdapter.getList();
                dataList.addAll(content);
                DataSortUtil.sortList(dataList);
                mAdapter.setList(dataList);
                mRefreshLayout.finishLoadMore();
            }
            setContentVisibility(true);
            // For example, a successful page 0 moves currentPage to 1, and the next load-more
            // requests page 1.
            currentPage++;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            isRequesting = false;
            if (currentPage == 0) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * An empty first page clears the grid and picks its toast by whether a keyword is set. An
     * empty later page only reports that there is no more data.
     */
    private void handleEmptyData() {
        if (currentPage == 0) {
            mAdapter.setList(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtils.show("没有搜索到街景");
            } else {
                ToastUtils.show("没有相关街景数据");
            }
            setContentVisibility(false);
        } else {
            ToastUtils.show("没有更多街景数据");
        }

        // Both indicators are finished because this method does not know which one is active.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void setContentVisibility(boolean contentVisibility) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.btn_search:
                // A new search restarts from page 0 with the typed text. It is dropped if a
                // request is still running.
                currentPage = 0;
                keyword = mEtSearch.getText().toString();
                requestData();
                break;
            case R.id.iv_clear:
                // Only the field is cleared. keyword and the list keep the last search until the
                // button is pressed again.
                mEtSearch.setText("");
                break;
        }
    }

    private void vipPay() {
        // With no cached user name, the login dialog is shown first, and a successful login then
        // opens the VIP dialog.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            new LoginDialog(this).setLoginListener(this::showVipDialog).show();
        } else {
            showVipDialog();
        }
    }

    private void showVipDialog() {
        // The dialog is created once and reused. It is not shown while the activity is finishing
        // or while it is already visible.
        if (mVipDialog == null) {
            mVipDialog = new VipDialog(this);
        }
        if (!this.isFinishing() && !mVipDialog.isShowing()) {
            mVipDialog.show();
        }
    }

    @Override
    public void onItemClick(ScenicSpot item) {
        // A VIP item goes to the payment flow only when payment is needed and the MAP_VR feature
        // cannot be used. Otherwise it opens directly.
        if (item.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            vipPay();
            return;
        }
        OpenTypeEnum openType = item.getOpenType();
        // GOOGLE items build their page from coordinates and pano id for VRWebActivity. Every
        // other open type passes the item's URL to BaiduStreetActivity with a black title
        // background.
        if (openType.equals(OpenTypeEnum.GOOGLE)) {
            VRWebActivity.startMe(this,
                    Constant.getGoogleStreetUrl(item.getLatitude(), item.getLongitude(), item.getPanoId()),
                    item.getTitle());
        } else if (openType.equals(OpenTypeEnum.URL)) {
            BaiduStreetActivity.startMe(this, item.getUrl(), item.getTitle(), true);
        } else {
            BaiduStreetActivity.startMe(this, item.getUrl(), item.getTitle(), true);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity's own teardown.
        if (mADControl != null) mADControl.destroyView();
        super.onDestroy();
    }
}
