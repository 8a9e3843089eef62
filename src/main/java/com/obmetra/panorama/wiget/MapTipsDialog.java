/*
 * Dialog that lets the user pick one of three external map apps to open at a PoiBean's location.
 * Each constructor runs init, which inflates the layout, centers a 280dp-wide window and routes
 * the close icon and three app rows to onClick. setPoiBean must be called before a row is tapped,
 * because onClick reads its latitude, longitude and name. Every click ends by dismissing the
 * dialog.
 */
package com.obmetra.panorama.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.obmetra.panorama.R;
import com.obmetra.panorama.ui.map.model.PoiBean;
import com.obmetra.panorama.util.OpenOtherMapHelp;

public class MapTipsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    TextView tvTencent, tvAmap, tvBaidu;
    private PoiBean poiBean;

    /**
     * Returns this so it can be chained with show(); onClick reads poiBean without a null check.
     */
    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;

        return this;
    }

    public MapTipsDialog(Context context) {
        // This constructor supplies the app's dialog theme; the others take the caller's theme or
        // the cancel settings.
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    public MapTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected MapTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    private void init() {
        // The content must be set before the findViewById calls below can find the views.
        setContentView(R.layout.dialog_map_tips);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        // If there is no window, lp stays null and the sizing step is skipped.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            // Width is 280 dp converted to pixels for the screen density; height fits the content.
            lp.width = SmartUtil.dp2px(280);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        tvTencent = findViewById(R.id.tvTencent);
        tvAmap = findViewById(R.id.tvAmap);
        tvBaidu = findViewById(R.id.tvBaidu);

        // The close icon needs only the listener, so it is not kept in a field.
        findViewById(R.id.ivClose).setOnClickListener(this);
        tvTencent.setOnClickListener(this);
        tvAmap.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ivClose has no case here, so it goes straight to the dismiss below.
        switch (v.getId()) {
            case R.id.tvTencent:
                // Each app row first checks that the app is installed and opens it at the POI's
                // latitude and longitude with its name as the label. If the app is missing, a "not
                // installed" toast is shown.
                if (OpenOtherMapHelp.isTencentAvilible(context)) {
                    OpenOtherMapHelp.openTencentMap(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
                } else {
                    Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvBaidu:
                if (OpenOtherMapHelp.isBaiduAvilible(context)) {
                    OpenOtherMapHelp.openBaiduMap(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
                } else {
                    Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvAmap:
                if (OpenOtherMapHelp.isAmapAvilible(context)) {
                    OpenOtherMapHelp.openGaodeMapToGuide(context, new LatLng(poiBean.getLatitude(), poiBean.getLongitude()), poiBean.getName());
                } else {
                    Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every click, whether an app was launched, a toast was shown or close was
        // tapped.
        this.dismiss();
    }
}
