/*
 * Shows the details of one housekeeping-service listing, whose ID arrives as the "ID" extra of the
 * launching Intent. onCreate looks up the views and, when an ID is present, LoadData shows a
 * progress dialog and runs runnable on a new thread. That thread posts a DES-encrypted JSON
 * request and hands the raw reply string to handler2, which runs on the main thread. handler2
 * parses the reply into list; addOverlays2 then marks the first entry on the map and initData
 * fills the text, image and HTML description from it. On failure the main layout is hidden and a
 * retry layout is shown, whose button repeats the load.
 */
package com.example.win;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.example.entity.IGetHouseKeepList;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.ImageTools;
import com.example.utils.VemsHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家政详情
 */
public class husbandry_details extends Activity implements View.OnClickListener{

    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Created in init and released in onDestroy.
     */
    private GeoCoder mGeoCoder = null;
    private Marker mAddrMarker = null;

    private LinearLayout line,mian_line,Lod_line;
    private Button Lod_btn;
    private ImageView image,tx_image;
    private TextView Store_tx,LinkMan,Tel_tx;
    private WebView Rem_tx;
    /**
     * Stays empty unless the Intent carries a non-null "ID" extra, and is sent as the request's
     * only field.
     */
    String ID="";
    /**
     * Parsed entries are appended on each successful reply and never removed, so the views always
     * show element 0.
     */
    List<IGetHouseKeepList> list = new ArrayList<IGetHouseKeepList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK must be initialized before setContentView inflates the layout that
        // holds hde_bmapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.husbandry_details);
        init();

        // Without an ID no request is made and no dialog appears, so neither layout's visibility
        // is changed from the XML defaults.
        if(getIntent().getStringExtra("ID") != null){
            ID = getIntent().getStringExtra("ID");
            LoadData();
        }
    }

    private void init(){
        mian_line = (LinearLayout) findViewById(R.id.hde_line);
        Lod_line = (LinearLayout) findViewById(R.id.hde_line2);
        Lod_btn = (Button) findViewById(R.id.hde_btn);
        Lod_btn.setOnClickListener(this);
        line= (LinearLayout) findViewById(R.id.hudetai_line);
        image= (ImageView) findViewById(R.id.hudetai_image);
        line.setOnClickListener(this);
        image.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.hde_bmapView);
        mBaiduMap = mMapView.getMap();
        // The location layer is turned back off in onDestroy before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(true);
        mGeoCoder = GeoCoder.newInstance();

        tx_image=(ImageView) findViewById(R.id.hde_image);
        Store_tx = (TextView) findViewById(R.id.hde_tx);
        LinkMan = (TextView) findViewById(R.id.hde_tx2);
        Tel_tx = (TextView) findViewById(R.id.hde_tx3);
        Rem_tx = (WebView) findViewById(R.id.hde_tx4);
    }

    /**
     * The dialog opened here is closed only by the static Dialog_log.stopDialog calls in handler2.
     * The request runs on a separate thread because it is a blocking network call.
     */
    public void LoadData(){
        Dialog_log log=new Dialog_log();
        log.showDownloadDialog(husbandry_details.this);
        new Thread(runnable).start();
    }

    /**
     * 数据加载
     */
    Runnable runnable=new Runnable() {

        @Override
        public void run() {

            // The reply travels to the main thread inside this Message's Bundle, under the same
            // key that handler2 reads.
            Message msg=new Message();
            Bundle data = new Bundle();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // 请求接口
            JSONObject json=new JSONObject();
            // The body is {"ID": ID}, encrypted with the shared key and sent as the form field
            // "json". If encryption throws, pairs stays empty and the request is still sent.
            try {
                json.accumulate("ID", ID);
                pairs.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), VemsHttpClient.key)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // handler2 treats an empty reply as a missing network and "400" as a server error, and
            // parses anything else as JSON.
            String statjson=new VemsHttpClient().shareObject("IGetHouseKeepDetailInfo&", pairs);
            data.putString("IGetHouseKeepDetailInfo",statjson);
            msg.setData(data);
            handler2.sendMessage(msg);
        }
    };

    Handler handler2 =new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("IGetHouseKeepDetailInfo");
            if (val.equals("")) {
                Dialog_log.stopDialog();
                mian_line.setVisibility(View.GONE);
                Lod_line.setVisibility(View.VISIBLE);
                Toast.makeText(husbandry_details.this,"请检查网络是否连接！", Toast.LENGTH_LONG).show();
            } else if (val.equals("400")) {
                Dialog_log.stopDialog();
                mian_line.setVisibility(View.GONE);
                Lod_line.setVisibility(View.VISIBLE);
                Toast.makeText(husbandry_details.this,"服务器出错！", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(val);
                    Log.e("jsonObject", "===" + jsonObject);
                    JSONObject header = jsonObject.getJSONObject("header");
                    // Only responseCode 1 counts as success; any other code shows the retry layout
                    // without a message.
                    int responseCode = header.getInt("responseCode");// 状态码
                    header.getString("responseMessage");// 信息
                    // 状态码
                    if (responseCode == 1) {
                        // The dialog is closed before the body is read. If a field is missing, the
                        // JSONException branch closes it again and shows the retry layout.
                        Dialog_log.stopDialog();
                        JSONArray tab = jsonObject.getJSONArray("body");
                        for (int i = 0; i < tab.length(); i++) {
                            IGetHouseKeepList sechouse = new IGetHouseKeepList();
                            JSONObject job = (JSONObject) tab.get(i);
                            sechouse.setID(job.getString("ID"));
                            sechouse.setStoreName(job.getString("StoreName"));
                            sechouse.setTel(job.getString("Tel"));
                            sechouse.setLinkMan(job.getString("LinkMan"));
                            sechouse.setAddress(job.getString("Address"));
                            sechouse.setSendDate(job.getString("SendDate"));
                            sechouse.setImagePath(job.getString("ImagePath"));
                            sechouse.setDistanctName(job.getString("DistanctName"));
                            sechouse.setXY(job.getString("XY"));
                            // A Rem value that fails to decrypt is left unset, but the entry is
                            // still added.
                            try {
                                sechouse.setRem(DESCoder.decrypt(job.getString("Rem"), VemsHttpClient.key));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            list.add(sechouse);
                        }
                        // An empty body array closes the dialog but leaves both layouts as they
                        // were.
                        if (list.size() > 0) {
                            mian_line.setVisibility(View.VISIBLE);
                            Lod_line.setVisibility(View.GONE);
                            // XY holds the coordinates that addOverlays2 turns into a map marker.
                            addOverlays2(list.get(0).getXY());
                            initData();
                        }

                    } else {
                        mian_line.setVisibility(View.GONE);
                        Lod_line.setVisibility(View.VISIBLE);
                        Dialog_log.stopDialog();
                    }
                } catch (JSONException e) {
                    Dialog_log.stopDialog();
                    mian_line.setVisibility(View.GONE);
                    Lod_line.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }

        };
    };
    /**
     * 显示数据
     */
    private void initData(){
        ImageTools.displayImage2(this, list.get(0).getImagePath(), tx_image);
        Store_tx.setText(list.get(0).getStoreName());
        LinkMan.setText(list.get(0).getLinkMan());
        Tel_tx.setText(list.get(0).getTel());

        // The description is HTML loaded with an empty base URL, so the text encoding is fixed to
        // UTF-8 on both the settings and the load call.
        Rem_tx.getSettings().setDefaultTextEncodingName("UTF-8");
        try {
            Rem_tx.loadDataWithBaseURL("", list.get(0).getRem(), "text/html",
                    "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 绘制覆盖物
     */
    private void addOverlays2(String info) {

        // info is expected as "latitude,longitude". For example, "30.5,114.3" puts a marker at
        // latitude 30.5 and longitude 114.3 and centres the map there. The map is cleared first,
        // so a string without a comma leaves an empty map.
        if (info !=null) {
            mBaiduMap.clear();
            //得到当前的经纬度
            String Latitude=null,Longitude=null;
            if (info !=null) {
                String[] xy=info.split(",");
                // Fields after the second comma are ignored.
                if (xy.length > 1) {
                    Latitude=xy[0];
                    Longitude=xy[1];
                }
                if (Latitude != null) {
                    LatLng latLng=new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                    OverlayOptions options = new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                            .zIndex(5);
                    Marker marker = (Marker) mBaiduMap.addOverlay(options);
                    // Moves the map centre to the marker without changing the zoom.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                    mBaiduMap.setMapStatus(msu);
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        // Releases the MapView and GeoCoder, which both hold SDK resources.
        super.onDestroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mGeoCoder.destroy();
    }

    @Override
    public void onClick(View v) {
        // Both the header area and the image close the screen. The retry button repeats the load
        // with the same Intent ID, so each successful retry adds more entries to list.
        if (v == line) {// 关闭
            finish();
        }else if(v == image){
            finish();
        }else if(v == Lod_btn){
            if(getIntent().getStringExtra("ID") != null){
                ID = getIntent().getStringExtra("ID");
                LoadData();
            }
        }
    }
}
