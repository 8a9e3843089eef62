/*
 * RecyclerView adapter for POI results that works in one of three modes chosen by setType: picking
 * a search result, or choosing a place to set as home or as company. Each bound row shows the name
 * and address. In search mode it also shows a distance from the nearby POI or the app-wide current
 * location and labels the action button as go-here; the other modes relabel the button and hide
 * the distance. Taps are forwarded to the single OnSelectSearchResultListener when one is set, and
 * bus or subway line results get neither the action button nor a distance.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;

import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.SearchResultViewHolder> {
    private Context context;
    /**
     * Mode values for setType; only SELECT_SEARCH computes distances.
     */
    public static final int SELECT_SEARCH = 1;//选取一个搜索结果
    public static final int SELECT_HOME = 2;//选择一个家
    public static final int SELECT_COMPANY = 3;//选择一个公司
    private int type = SELECT_SEARCH;//默认是选取搜索结果
    private PoiBean mNearby;
    private List<PoiBean> list;

    /**
     * Callbacks for the two tap targets of a row.
     */
    public interface OnSelectSearchResultListener {
        /**
         * Fired by the action button in every mode, so setting home or company also arrives
         * through this method.
         */
        void onClickNavigation(PoiBean poi);

        /**
         * Fired by a tap anywhere on the row, with the position the row had when it was bound.
         */
        void onClickPoi(int position, PoiBean poi);
    }

    private OnSelectSearchResultListener onSelectSearchResultListener;

    public OnSelectSearchResultListener getOnSelectSearchResultListener() {
        return onSelectSearchResultListener;
    }

    public void setOnSelectSearchResultListener(OnSelectSearchResultListener onSelectSearchResultListener) {
        this.onSelectSearchResultListener = onSelectSearchResultListener;
    }

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> list, PoiBean nearby) {
        this.context = context;
        this.list = list;
        mNearby = nearby;
    }

    /**
     * Returns this for chaining; rows that are already bound keep their old button text and
     * distance until they are bound again.
     */
    public SelectHomeCompanyAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public List<PoiBean> getList() {
        return list;
    }

    /**
     * When a list is already held, its contents are replaced in place instead of swapping the
     * reference, so the list object given to the constructor is the one that changes; a null
     * argument then just empties it.
     */
    public void setList(List<PoiBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.clear();
            if (list != null)
                this.list.addAll(list);
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_main, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        final PoiBean poi = getList().get(position);
        holder.textName.setText(poi.getName());
        // A null or empty address hides the address line so the row collapses.
        if (poi.getAddress() != null && !poi.getAddress().isEmpty()) {
            holder.textAddress.setVisibility(View.VISIBLE);
            holder.textAddress.setText(poi.getAddress());
        } else {
            holder.textAddress.setVisibility(View.GONE);
        }


        if (type == SELECT_SEARCH) {
            holder.btnGoHere.setText("到这去");
            // Distances are whole meters: under 1000 they show as meters, otherwise as
            // integer-divided kilometers (e.g. 1999 gives 1公里), and 0 hides the text. The nearby
            // POI takes precedence; distances from the current location carry the 距离您 prefix
            // instead.
            if (mNearby != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                int distance = (int) DistanceUtil.getDistance(new LatLng(mNearby.getLatitude(), mNearby.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
                holder.textInfo.setVisibility(View.VISIBLE);
                if (1000 > distance && distance > 0) {
                    holder.textInfo.setText("[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.textInfo.setText("[" + distance / 1000 + "公里]");
                } else {
                    holder.textInfo.setVisibility(View.GONE);
                }
            } else if (MyApplication.MY_LOCATION != null && (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
                holder.textInfo.setVisibility(View.VISIBLE);
                if (1000 > distance && distance > 0) {
                    holder.textInfo.setText("距离您[" + distance + "米]");
                } else if (1000 <= distance) {
                    holder.textInfo.setText("距离您[" + distance / 1000 + "公里]");
                } else {
                    holder.textInfo.setVisibility(View.GONE);
                }
            } else {
                holder.textInfo.setVisibility(View.GONE);
            }
        } else {
            // A type other than the three constants sets no text, so a recycled holder keeps the
            // button text from its previous bind.
            if (type == SELECT_HOME) {
                holder.btnGoHere.setText("设为家");
            } else if (type == SELECT_COMPANY) {
                holder.btnGoHere.setText("设为公司");
            }
            holder.textInfo.setVisibility(View.GONE);
        }
        // Line results cannot be navigated to or saved as a place, so their button is hidden.
        if (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE) {
            holder.btnGoHere.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so the captured poi matches the item now
            // shown.
            holder.btnGoHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectSearchResultListener != null) {
                        onSelectSearchResultListener.onClickNavigation(poi);
                    }
                }
            });
        } else {
            holder.btnGoHere.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectSearchResultListener != null) {
                    onSelectSearchResultListener.onClickPoi(position, poi);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        TextView textName, textAddress, textInfo, btnGoHere;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_name);
            textAddress = itemView.findViewById(R.id.text_address);
            textInfo = itemView.findViewById(R.id.text_info);

            btnGoHere = itemView.findViewById(R.id.llDelete);
        }
    }

}
