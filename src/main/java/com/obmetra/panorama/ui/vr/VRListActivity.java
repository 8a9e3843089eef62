/*
 * Shows a two-column, paged grid of VR scenic spots fetched from the search service, with
 * pull-to-refresh, load-more and a keyword search bar. requestData sends the current page and
 * keyword. On page 0 RequestListener replaces the grid; on later pages it merges the new page into
 * the existing items. Either way it sorts with DataSortUtil and then advances currentPage.
 * isRequesting lets one request run at a time, and refresh or search resets currentPage to 0
 * first. Tapping a locked VIP spot leads to login and the VIP dialog; any other spot opens in
 * VRWebActivity.
 */
package com.obmetra.panorama.ui.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.obmetra.panorama.R;
import com.obmetra.panorama.login.LoginDialog;
import com.obmetra.panorama.login.VipDialog;
import com.obmetra.panorama.ui.street.adapter.StreetListAdapter;
import com.obmetra.panorama.util.DataSortUtil;
import com.obmetra.panorama.util.rxjava.RetrofitUtils;
import com.obmetra.panorama.util.rxjava.ToastUtils;
import com.yingyongduoduo.ad.ADControl;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.PagedList;
import com.yydd.net.net.common.dto.SearchScenicSpotDto;
import com.yydd.net.net.common.vo.ScenicSpot;
import com.yydd.net.net.constants.FeatureEnum;

import java.util.List;

/**
 * @Description: vr列表
 */
public class VRListActivity extends Activity implements View.OnClickListener, StreetListAdapter.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private StreetListAdapter mAdapter;

    /**
     * Zero-based page to request next. It is incremented only after a non-empty page has been
     * shown.
     */
    private int currentPage = 0;
    /**
     * Empty means no keyword filter. It is set only when the search button is tapped, so typing
     * alone does not change the results.
     */
    private String keyword = "";

    /**
     * Guards requestData; it is cleared in both onSuccess and onComplete.
     */
    private boolean isRequesting;
    private ADControl mADControl;
    private VipDialog mVipDialog;
    private View mSearchLayout;
    private EditText mEtSearch;
    private ImageView mIvClear;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, VRListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_list);
        mADControl = new ADControl();
        initViews();
        // The first load asks for page 0 with an empty keyword.
        requestData();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                requestData();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new StreetListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        initSearchViews();
    }

    private void initSearchViews() {
        mSearchLayout = findViewById(R.id.search_layout);
        findViewById(R.id.iv_search_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("VR全景");
        mEtSearch = findViewById(R.id.et_search);
        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    private void requestData() {
        // A call made while another request is in flight is dropped, not queued.
        if (isRequesting) return;
        isRequesting = true;
        // The DTO is built from currentPage and keyword at call time; the other constructor
        // arguments are fixed for this screen.
        RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit().getSearchScenicspots(new SearchScenicSpotDto(currentPage, keyword, "720yun", 0L, 0L, false, null, null)), new RequestListener());
    }

    private void handleEmptyData() {
        // With no data on the first page, the grid is cleared and the message depends on whether a
        // keyword was used. On later pages the items already shown stay.
        if (currentPage == 0) {
            mAdapter.setList(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtils.show("没有搜索到结果");
            } else {
                ToastUtils.show("没有相关VR数据");
            }
            setContentVisibility(false);
        } else {
            ToastUtils.show("没有更多VR数据");
        }

        // Both are finished because either a refresh or a load-more may have led here.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void setContentVisibility(boolean visible) {
    }

    /**
     * Callback for each request. As an inner class, it reads and changes the activity's
     * currentPage, isRequesting and adapter directly.
     */
    class RequestListener extends com.obmetra.panorama.util.rxjava.RequestListener<DataResponse<PagedList<ScenicSpot>>> {

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            isRequesting = false;
            PagedList<ScenicSpot> pagedList = response.getData();
            if (pagedList == null) {
                handleEmptyData();
                return;
            }

            List<ScenicSpot> list = pagedList.getContent();
            if (list == null || list.isEmpty()) {
                handleEmptyData();
                return;
            }

            if (currentPage == 0) {
                DataSortUtil.sortList(list);
                mAdapter.setList(list);
                mRefreshLayout.finishRefresh();
            } else {
                // When the adapter has items, getList returns its own list, so addAll appends in
                // place and setList re-sets that same list with a notify.
                List<ScenicSpot> totalList = mAdapter.getList();
                totalList.addAll(list);
                // The whole merged list is re-sorted, so new items may land among earlier ones,
                // not only at the end.
                DataSortUtil.sortList(totalList);
                mAdapter.setList(totalList);
                mRefreshLayout.finishLoadMore();
            }
            setContentVisibility(true);
            // For example, after page 0 is shown currentPage becomes 1, so the next load-more
            // requests page 1.
            currentPage++;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            isRequesting = false;

            // Chooses which animation to end from currentPage, which is 0 only while no page has
            // been shown since the last reset.
            if (currentPage == 0) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text hides the clear button through the TextWatcher; the results
                // and keyword already applied stay.
                mEtSearch.setText("");
                break;
            case R.id.iv_search:
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_search:
                // A new search starts from page 0 with the typed text. An empty box searches with
                // no keyword.
                this.currentPage = 0;
                this.keyword = mEtSearch.getText().toString();
                requestData();
                break;
        }
    }

    private void vipPay() {
        // An empty stored user name counts as not logged in. In that case the VIP dialog opens
        // only after the login listener fires.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            new LoginDialog(this)
                    .setLoginListener(() -> showVipDialog())
                    .show();

        } else {
            showVipDialog();
        }
    }

    private void showVipDialog() {
        if (mVipDialog == null) {
            mVipDialog = new VipDialog(this);
        }

        // The dialog is created once and reused. It is not shown on a finishing activity, and not
        // a second time while already showing.
        if (!isFinishing() && !mVipDialog.isShowing()) {
            mVipDialog.show();
        }
    }

    @Override
    public void onItemClick(ScenicSpot scenicSpot) {
        // Payment is asked for only when all three conditions hold: the spot is VIP, paying is
        // enabled, and the MAP_VR feature cannot be used.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            vipPay();

        } else {
            VRWebActivity.startMe(this, scenicSpot.getUrl(), scenicSpot.getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested again on every resume.
        mADControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mADControl != null) {
            mADControl.destroyView();
        }
    }
}
