/*
 * Binds POI search results into list rows: each row shows the name, a strip of small labels and an
 * optional distance. getView reuses or inflates the row and fills the label strip through
 * addRouteView. It then picks the point to measure from: the nearby POI passed to the constructor
 * if there is one, otherwise the app-wide current location. Bus and subway line results never show
 * a distance.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.ui.map.model.TypePoi;
import com.obmetra.panorama.wiget.WarpLinearLayout;
import com.yydd.net.net.util.PublicUtil;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<PoiBean> {
    private boolean mIsShowOption;
    /**
     * Point to measure distances from; when non-null it takes precedence over
     * MyApplication.MY_LOCATION for every row.
     */
    private PoiBean mNearby;

    public SearchResultAdapter(Context context, List<PoiBean> list, boolean isShowOption, PoiBean nearby) {
        super(context, list);
        this.mIsShowOption = isShowOption;
        mNearby = nearby;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's texts and labels, so every view below is
        // set again on each call.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_result,
                    parent, false);
        }

        WarpLinearLayout oneLineContainer = ViewHolder.get(convertView,
                R.id.oneLineContainer);

        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        TextView textInfo = ViewHolder.get(convertView, R.id.text_info);
        PoiBean poi = getList().get(position);
        textName.setText(poi.getName());

        addRouteView(context,oneLineContainer,poi);

        // The cast gives whole meters, e.g. 850 shows as [850米] while 2500 shows as [2公里] because
        // the kilometer value uses integer division; a distance of 0 hides the text.
        if (mNearby!=null&&(poi.getTypePoi()!=TypePoi.BUS_LINE&&poi.getTypePoi()!=TypePoi.SUBWAY_LINE)) {
            int distance = (int) DistanceUtil.getDistance(new LatLng(mNearby.getLatitude(), mNearby.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
            textInfo.setVisibility(View.VISIBLE);
            if (1000 > distance && distance > 0) {
                textInfo.setText("[" + distance + "米]");
            } else if (1000 <= distance) {
                textInfo.setText("[" + distance / 1000 + "公里]");
            }else {
                textInfo.setVisibility(View.GONE);
            }
        } else if (MyApplication.MY_LOCATION!=null&&(poi.getTypePoi()!=TypePoi.BUS_LINE&&poi.getTypePoi()!=TypePoi.SUBWAY_LINE)) {
            int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()), new LatLng(poi.getLatitude(), poi.getLongitude()));
            textInfo.setVisibility(View.VISIBLE);
            if (1000 > distance && distance > 0) {
                textInfo.setText(distance + "米");
            } else if (1000 <= distance) {
                textInfo.setText(distance / 1000 + "公里");
            }else {
                textInfo.setVisibility(View.GONE);
            }
        } else {
            textInfo.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Rebuilds the label strip for one POI; removeAllViews is needed because a recycled row would
     * otherwise keep the previous item's labels. A null poi leaves the strip as it was.
     */
    private void addRouteView(Context context, ViewGroup layout, PoiBean poi) {
        if(poi==null){
            return;
        }
        TypePoi typePoi = poi.getTypePoi();
        layout.removeAllViews();
        // Station rows get one white-on-blue label per entry split from the address, e.g. an
        // address "A;B" gives two labels, and one without ';' gives a single label.
        if (typePoi == TypePoi.BUS_STATION || typePoi == TypePoi.SUBWAY_STATION) {
            // 站点的地址字段以分号分隔各条途经线路
            String[] patLines = poi.getAddress().split(";");
            for (int j = 0; j < patLines.length; j++) {
                TextView textView = new TextView(context);
                textView.setPadding(PublicUtil.dip2Px(context, 4),
                        PublicUtil.dip2Px(context, 2),
                        PublicUtil.dip2Px(context, 4),
                        PublicUtil.dip2Px(context, 2));
                textView.setText(patLines[j]);
                textView.setTextSize(PublicUtil.dip2Px(context, 4));
                textView.setMaxLines(1);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackground(context.getResources().getDrawable(R.drawable.blue_selector));
                layout.addView(textView);
            }
        } else {
            // Any other type shows a single label with the POI name and no background drawable.
            TextView textView = new TextView(context);
            textView.setPadding(PublicUtil.dip2Px(context, 4),
                    PublicUtil.dip2Px(context, 2),
                    PublicUtil.dip2Px(context, 4),
                    PublicUtil.dip2Px(context, 2));
            textView.setText(poi.getName());
            textView.setTextSize(PublicUtil.dip2Px(context, 4));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        }

    }

}
