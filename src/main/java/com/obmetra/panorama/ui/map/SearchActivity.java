/*
 * Lets the user type a keyword, runs a paged place search and shows either the results list or the
 * saved keyword history. Each call to search stores a fresh SearchBaiduPoiEvent in mSearchEvent
 * and passes it to SearchAPI; the EventBus subscriber then fills or extends the results adapter,
 * or falls back to onNoData. mPage is shared state: search resets it to 1 for a new keyword and
 * onLoadMore increments it, while setSearchResult and onNoData read it to choose between replacing
 * and appending and between their two messages. The activity registers with EventBus in initView
 * and unregisters in onDestroy. Keywords are read from and written to CacheConfig, and
 * getHistoryKeyword rebuilds the history list and its visibility after each change.
 */
package com.obmetra.panorama.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.obmetra.panorama.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivitySearchBinding;
import com.obmetra.panorama.event.SearchBaiduPoiEvent;
import com.obmetra.panorama.ui.map.dialog.SearchHistoryAdapter;
import com.obmetra.panorama.ui.map.dialog.SearchResultAdapter;
import com.obmetra.panorama.ui.map.interacter.CacheConfig;
import com.obmetra.panorama.ui.map.interacter.SearchAPI;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.SearchType;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the listener for every widget it wires up, so onClick and onItemClick
 * tell their sources apart by view id.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener, LoadMoreListView.OnLoadMoreListener, SearchHistoryAdapter.OnSearchHistoryDeleteListener {
    /**
     * Read only in initData, where it picks the hint text; it does not change the request that
     * search sends.
     */
    private SearchType searchType;
    /**
     * Null when the launch extras carry no "nearby" entry; it reaches SearchResultAdapter only
     * when that adapter is first created.
     */
    private PoiBean mNearby; // 附近参考点
    private String mCity;//城市


    private SearchResultAdapter mResultAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Flipped by the tvChange label; it affects the next request only and does not rerun the
     * current one.
     */
    private boolean isSearchWorld = false;
    private int mPage = 1; //搜索页数
    // The reply to the latest request; a late reply to an earlier one is dropped.
    private SearchBaiduPoiEvent mSearchEvent;


    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so a repeated initView must skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.editSearch.setOnEditorActionListener(this);
        viewBinding.editSearch.addTextChangedListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        viewBinding.tvChange.setOnClickListener(this);

        // Runs after the listeners are attached, so setting a launch keyword below already fires
        // afterTextChanged.
        initData();
    }

    public Bundle getExtras() {
        // Null when there is no launching intent or it has no extras; initData then falls back to
        // CITY.
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public void initData() {
        String keyword = null;
        Bundle extras = getExtras();
        if (extras != null) {
            searchType = (SearchType) extras.getSerializable("type");
            mNearby = extras.getParcelable("nearby");
            keyword = extras.getString("keyword");
            // A missing or null "type" extra also means CITY.
            if (searchType == null) {
                searchType = SearchType.CITY;
            }
        } else {
            searchType = SearchType.CITY;
        }

        if (searchType == SearchType.CITY) {
            viewBinding.editSearch.setHint("搜索地址名称");
        } else if (searchType == SearchType.NEARBY) {
            viewBinding.editSearch.setHint("搜索附近");
        }

        // mCity starts null, so the cached city is loaded on the first call and kept on later
        // ones.
        if (mCity == null || mCity.isEmpty()) {
            mCity = CacheConfig.getCity();
        }

        getHistoryKeyword();
        if (keyword != null && !keyword.isEmpty()) {
            viewBinding.editSearch.setText(keyword);
            viewBinding.editSearch.setSelection(keyword.length());
            // setText above has already started a search through afterTextChanged; this call
            // replaces mSearchEvent, so only its reply is shown.
            search(keyword);
        }

    }

    /**
     * Reloads the keyword list from CacheConfig each time. A null or empty list, or one whose
     * first entry is null or empty, counts as no history and clears the adapter. The adapter is
     * created on the first call and reused afterwards.
     */
    private void getHistoryKeyword() {
        List<String> list = CacheConfig.getSearchHistoryKeyword();
        if (list == null || list.isEmpty() || list.get(0) == null || list.get(0).isEmpty()) {
            if (searchHistoryAdapter == null) {
                // The delete listener is attached here too, for the keywords saved later.
                searchHistoryAdapter = new SearchHistoryAdapter(this, null);
                searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setList(null, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(this, list);
                searchHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setList(list, true);
                searchHistoryAdapter.notifyDataSetChanged();
            }
            if (viewBinding.editSearch.getText().toString().isEmpty() || mResultAdapter == null || searchHistoryAdapter.getCount() <= 0) {
                if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
                    viewBinding.llHistory.setVisibility(View.VISIBLE);
                }
            } else {
                viewBinding.llHistory.setVisibility(View.GONE);
            }
        }
        // Runs on every path and sets the final visibility, replacing whatever the branches above
        // chose: with 3 keywords the history block shows and tvEmpty hides, and with 0 it is the
        // reverse.
        if (searchHistoryAdapter != null) {
            viewBinding.llHistory.setVisibility(searchHistoryAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            viewBinding.tvEmpty.setVisibility(searchHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(findViewById(R.id.adLinearLayout),this);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 999 that carries a non-null "poi" extra opens that place; any
        // other result is ignored.
        if (999 == resultCode && data != null && data.getExtras() != null && data.getExtras().getParcelable("poi") != null) {
            route(0, data.getExtras().getParcelable("poi"));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard, because typing already searches; returning false
        // for other actions leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            return true;
        }
        return false;
    }

    private void search(String keyword) {
        search(keyword, false);
    }

    private void search(String keyword, boolean isLoadMore) {
        // Replaced before the early returns below, so even an empty or blocked keyword makes any
        // reply still in flight be dropped.
        mSearchEvent = new SearchBaiduPoiEvent();
        // A load-more call keeps the page number that onLoadMore has already incremented.
        if (!isLoadMore) {
            mPage = 1;
        }
        if (keyword.isEmpty()) {
            Snackbar.make(viewBinding.editSearch, "请输入关键字", Snackbar.LENGTH_SHORT).show();
            return;
        }
        // In world mode this exact keyword goes straight to onNoData without a request.
        if (isSearchWorld && keyword.equals("钓鱼岛")) {
            onNoData();
            return;
        }
        // Asks for 50 results per page. The keyword goes into history only from the search button,
        // a history row or a result tap, not from each edit while typing.
        SearchAPI.search(isSearchWorld, keyword, "", mPage, 50, mSearchEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent event) {
        // Identity comparison: an event that was replaced by a newer search is ignored even if its
        // contents match.
        if (event != mSearchEvent) {
            return;
        }
        if (event.success) {
            setSearchResult(event.response);
        } else {
            // A failed request is treated as no data, so its message depends on whether mPage is
            // 1.
            onNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.list_result == parent.getId()) {
            // A position at or past the adapter's count opens nothing, but the keyword is still
            // saved and the keyboard closed.
            if (position < mResultAdapter.getCount()) {
                route(position, mResultAdapter.getList().get(position));
            }
            CacheConfig.addSearchHistoryKeyword(viewBinding.editSearch.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        } else if (R.id.list_history == parent.getId()) {
            String keyword = (String) viewBinding.listHistory.getAdapter().getItem(position);
            if (keyword != null && !keyword.isEmpty()) {
                // setText already starts a search through afterTextChanged; the explicit call
                // below replaces it with the untrimmed history entry.
                viewBinding.editSearch.setText(keyword);
                viewBinding.editSearch.setSelection(keyword.length());
                search(keyword);
                CacheConfig.addSearchHistoryKeyword(keyword);
                PublicUtil.closeKeyboard(viewBinding.editSearch, this);
            }
        }
    }

    private void route(int position, PoiBean item) {
        PublicUtil.closeKeyboard(viewBinding.editSearch, this);
        PoiStreetViewActivity.startIntent(this, item, !item.isWorld());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit, including programmatic setText. Typing "a" then "ab" starts two
        // requests, but only the reply for "ab" matches mSearchEvent. Text that is blank after
        // trimming shows the history instead.
        String keyword = viewBinding.editSearch.getText().toString().trim();
        if (keyword.length() == 0) {
            showHistoryView();
        } else {
            search(keyword);
        }
    }

    private void showHistoryView() {
        viewBinding.listResult.setVisibility(View.GONE);
        viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
        // getHistoryKeyword reloads the list from the cache (a keyword saved since the adapter
        // was filled) and then sets the final visibility itself.
        if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
            viewBinding.llHistory.setVisibility(View.VISIBLE);
            viewBinding.tvEmpty.setVisibility(View.GONE);
            getHistoryKeyword();
        } else {
            viewBinding.llHistory.setVisibility(View.GONE);
            viewBinding.tvEmpty.setVisibility(View.VISIBLE);
            getHistoryKeyword();
        }
    }

    /**
     * Clearing the box shows history without starting a new search, so a reply for the old keyword
     * can still arrive; the emptiness check empties that response's list so the history stays
     * visible.
     */
    private void setSearchResult(DataResponse<List<PoiBean>> items) {
        List<PoiBean> list = items.getData();
        if (viewBinding.editSearch.getText().toString().isEmpty()) {
            list.clear();
        }
        // Fewer than 20 items turns off further paging: a page of 12 disables load-more, while a
        // page of 20 or more leaves it on.
        if (list.size() < 20) {
            viewBinding.listResult.setCanLoad(false);
        } else {
            viewBinding.listResult.setCanLoad(true);
        }
        if (mResultAdapter == null) {
            mResultAdapter = new SearchResultAdapter(this, list, true, mNearby);
            viewBinding.listResult.setAdapter(mResultAdapter);
        } else {
            // Page 1 replaces the rows and scrolls to the top; later pages append. The first reply
            // creates the adapter whatever the page number.
            if (1 == mPage) {
                mResultAdapter.setList(list);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.listResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addList(list);
                mResultAdapter.notifyDataSetChanged();
            }
        }
        // Counts the merged adapter, so an empty first page falls back to the history view.
        if (mResultAdapter.getCount() > 0) {
            showSearchResultView();
        } else {
            showHistoryView();
            getHistoryKeyword();
        }
    }

    private void showSearchResultView() {
        viewBinding.listResult.setVisibility(View.VISIBLE);
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
    }

    /**
     * On page 1 the screen returns to history with a no-results message. On a later page the rows
     * already loaded stay visible and a no-more message is shown. Both cases stop further paging.
     */
    private void onNoData() {
        if (1 == mPage) {
            Snackbar.make(viewBinding.editSearch, "未搜索到相关信息，换个关键词试试", Snackbar.LENGTH_SHORT).show();
            viewBinding.listResult.setCanLoad(false);
            viewBinding.listResult.setVisibility(View.GONE);
            viewBinding.llHistoryContainer.setVisibility(View.VISIBLE);
            if (searchHistoryAdapter != null && searchHistoryAdapter.getCount() > 0) {
                viewBinding.llHistory.setVisibility(View.VISIBLE);
            }
        } else {
            Snackbar.make(viewBinding.editSearch, "没有更多内容了", Snackbar.LENGTH_SHORT).show();
            viewBinding.listResult.setCanLoad(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvChange:
                // The mode is read from the label text itself, so the label and isSearchWorld
                // change together.
                if (viewBinding.tvChange.getText().toString().equals("国内")) {
                    viewBinding.tvChange.setText("全球");
                    isSearchWorld = true;
                } else {
                    viewBinding.tvChange.setText("国内");
                    isSearchWorld = false;
                }
                break;

            case R.id.tvSearch:
                String keyword = viewBinding.editSearch.getText().toString().trim();
                search(keyword);
                CacheConfig.addSearchHistoryKeyword(keyword);
                break;

            case R.id.ivDeleteAll:
            case R.id.tvClearAll:
                // Only the positive button clears the cached keywords and rebuilds the list; the
                // negative button does nothing.
                showAlertDialog("删除", "确定要清空历史记录吗？", (dialog, which) -> {
                    CacheConfig.setSearchHistoryKeyword(null);
                    getHistoryKeyword();
                }, (dialog, which) -> {
                });
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so a failed reply reaches onNoData with mPage above 1
        // and shows the no-more message.
        mPage++;
        search(viewBinding.editSearch.getText().toString().trim(), true);
    }

    @Override
    public void onSearchHistoryDelete(String keyword) {
        // Removes one keyword from the cache, then reloads, so the list and the empty view follow
        // the cache.
        CacheConfig.deleteSearchHistoryKeyword(keyword);
        getHistoryKeyword();
    }

    /**
     * Pops one fragment if any are stacked, returning false so that back press does nothing else.
     */
    private boolean canBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canBack()) {
            // From the results, back returns to the history view; only a back press while history
            // is showing closes the activity.
            if (viewBinding.listResult.getVisibility() == View.VISIBLE) {
                showHistoryView();
                getHistoryKeyword();
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
