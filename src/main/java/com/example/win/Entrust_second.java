/*
 * Shows a paged list of sale or rental listings for one estate, narrowed by drop-down filter tabs,
 * and opens a detail screen when a row is tapped. onCreate reads the mode, the current ID and the
 * search terms from the intent. It also reads the filter values saved on the Wapplication object,
 * builds the tab views, and calls LoadData only when a TotalMoney or Name extra is present.
 * LoadData starts runnable on a new thread, which sends an encoded JSON query and hands the raw
 * reply to handler2. handler2 parses the reply on the main thread, appends rows to sec_list, and
 * binds or refreshes the adapter. Picking a filter goes through the private onRefresh, which
 * resets to page 1, clears sec_list and reloads; onLoadMore fetches the next page onto the same
 * list.
 */
package com.example.win;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.Entrust_ListVAdapter;
import com.example.entity.GetSecHouse;
import com.example.utils.DESCoder;
import com.example.utils.Dialog_log;
import com.example.utils.VemsHttpClient;
import com.example.utils.Wapplication;
import com.example.view.ExpandTabView;
import com.example.view.ViewLeft;
import com.example.view.ViewLeft2;
import com.example.view.ViewLeft3;
import com.example.view.ViewMiddleRight2;
import com.example.view.ViewRight;
import com.example.view.ViewRight2;
import com.example.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entrust_second extends Activity implements View.OnClickListener, XListView.IXListViewListener {
    private LinearLayout line;
    private TextView tx, w_tx;
    private ImageView image;
    private XListView listview;
    /**
     * Shared application object that keeps each filter's query value and its display label.
     * onCreate and initVaule read these back, and onRefresh writes them after every choice.
     */
    private Wapplication application;
    private ViewLeft viewLeft;
    private ViewLeft2 viewLeft2;
    private ViewRight viewRight;
    private ViewRight2 viewRight2;
    private ViewLeft3 viewMiddle;
    private ViewMiddleRight2 viewMiddle_right;
    private ExpandTabView expandTabView;
    /**
     * Key passed to DESCoder.encrypt together with the JSON query in runnable. It is copied from
     * the static VemsHttpClient.key when the activity is constructed.
     */
    String key = VemsHttpClient.key;
    Entrust_ListVAdapter entr_adp;
    ProgressDialog pd;
    /**
     * Page number sent as PageIndex. It starts at 1, onLoadMore increments it for each extra page,
     * and onRefresh sets it back to 1 whenever a filter changes.
     */
    int index = 1;
    /**
     * Rows per page, sent as PageSize; nothing here changes it.
     */
    int size = 15;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Only the exact value "0" selects sale mode; every num.equals("0") check treats any other
     * value as rent.
     */
    String num = "0";//判断是出租，出售
    /**
     * Rows backing the list. handler2 appends each page to it, onRefresh clears it before a
     * filtered reload, and the adapter is given this same list object.
     */
    private List<GetSecHouse> sec_list = new ArrayList<GetSecHouse>();
    /**
     * Filter values sent in the query. They hold server-side expressions rather than labels, for
     * example "Between 30 and 60" for a price band, "<=50" for small areas, or "=" plus an amount
     * for an exact match. An empty string means the filter is not applied.
     */
    String SumPrice = "", Area = "", RentMoney = "", Rooms = "", BuildAge = "", RentWay = "", TotalMoney = "";
    String BuildType = "";
    /**
     * ProjectName is filled only from the Name extra in onCreate; otherwise it is sent as an empty
     * string.
     */
    String ProjectID = "", ProjectName = "";
    String SrcType = "";
    /**
     * Current record ID from the intent. It is sent as CurID and handed back to Entrust_detail
     * when the header row or the image is tapped.
     */
    String ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrust_second);
        application = (Wapplication) getApplicationContext();
        application.addActivity(this);
        init();
        if (getIntent().getStringExtra("ID") != null) {
            ID = getIntent().getStringExtra("ID");
        }
        if (getIntent().getStringExtra("num") != null) {
            num = getIntent().getStringExtra("num");
        }
        // Each saved value is copied from the application, with null replaced by an empty string.
        // This keeps the fields non-null for the query and for later comparisons.
        if (application.getRooms() != null) {
            Rooms = application.getRooms();
        } else {
            Rooms = "";
        }
        if (application.getSumPrice() != null) {
            SumPrice = application.getSumPrice();
        } else {
            SumPrice = "";
        }
        if (application.getArea() != null) {
            Area = application.getArea();
        } else {
            Area = "";
        }
        if (application.getBuildAge() != null) {
            BuildAge = application.getBuildAge();
        } else {
            BuildAge = "";
        }
        if (application.getBuildType() != null) {
            BuildType = application.getBuildType();
        } else {
            BuildType = "";
        }
        if (application.getRentMoney() != null) {
            RentMoney = application.getRentMoney();
        } else {
            RentMoney = "";
        }
        if (application.getSrcType() != null) {
            SrcType = application.getSrcType();
        } else {
            SrcType = "";
        }
        initVaule();
        initListener();
        // RentWay comes only from the intent and is sent only in rent mode.
        if (getIntent().getStringExtra("RentWay") != null) {
            RentWay = getIntent().getStringExtra("RentWay");
        }
        // A TotalMoney extra switches to a same-price search: the amount gets an "=" prefix, so
        // "150" becomes "=150" in SumPrice for sale or in RentMoney for rent. Otherwise a Name
        // extra limits the search to that estate. With neither extra, no first request is made
        // here.
        if (getIntent().getStringExtra("TotalMoney") != null) {
            String money = getIntent().getStringExtra("TotalMoney");
            tx.setText("当前小区同价楼盘");
            if (num.equals("0")) {
                SumPrice = "=" + money;
            } else {
                RentMoney = "=" + money;
            }
            LoadData();
        } else if (getIntent().getStringExtra("Name") != null) {
            ProjectName = getIntent().getStringExtra("Name");
            tx.setText("当前小区楼盘");
            LoadData();

        }
    }

    //加载数据
    public void LoadData() {
        // Shows the progress dialog, then starts a new thread for each call. Every branch of
        // handler2 stops the dialog again, whether the reply is empty, an error, a success or
        // unparsable.
        new Dialog_log().showDownloadDialog(Entrust_second.this);
        new Thread(runnable).start();
    }

    /**
     * Background request for one page. It builds the query from the current field values, encodes
     * it into the single form parameter "json", and sends it. The reply string goes back through
     * handler2 in a Message because views may only be changed on the main thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String statjson;
            Message msg = new Message();
            Bundle data = new Bundle();
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // Each key is set once on a fresh object, so accumulate simply stores the value.
            // Criteria with no filter are still sent, as empty strings.
            JSONObject json = new JSONObject();
            try {
                json.accumulate("PageIndex", index);
                json.accumulate("PageSize", size);
                json.accumulate("PageOrder", "");
                json.accumulate("DistArea", "");
                json.accumulate("Rooms", Rooms);
                json.accumulate("BussinessArea", "");
                json.accumulate("City", "");
                json.accumulate("CurID", ID);
                // Sale queries carry price and area. Rent queries carry rent, rent way and source
                // instead. Rooms, BuildAge, BuildType and ProjectName go in both modes.
                if (num.equals("0")) {
                    json.accumulate("SumPrice", SumPrice);
                    json.accumulate("Area", Area);
                } else {
                    json.accumulate("RentMoney", RentMoney);
                    json.accumulate("RentWay", RentWay);
                    json.accumulate("SrcType", SrcType);
                }
                json.accumulate("LableInfo", "");
                json.accumulate("BuildAge", BuildAge);
                json.accumulate("BuildType", BuildType);
                json.accumulate("ProjectName", ProjectName);
                json.accumulate("BrokerID", "");
                json.accumulate("XY", "");
                json.accumulate("KeyWords", "");
                // If building or encoding throws, the exception is only printed. The list then
                // stays empty, and the request below is still sent without the json parameter.
                list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(), key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The endpoint depends on the mode. The reply is stored under "GetSecHouseList" in
            // both modes, which is the key handler2 reads.
            if (num.equals("0")) {
                statjson = new VemsHttpClient().shareObject("GetSecHouseList&", list);
            } else {
                statjson = new VemsHttpClient().shareObject("GetRentHouseList&", list);
            }
            Log.e("statjson", "===" + statjson);
            data.putString("GetSecHouseList", statjson);
            msg.setData(data);
            handler2.sendMessage(msg);
        }
    };
    /**
     * Created on the main thread, so its handleMessage can update views. An empty reply string
     * leads to a check-network toast and "400" to a server-error toast. Anything else is parsed as
     * JSON with a header object and a body array.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("GetSecHouseList");
            if (val.equals("")) {
                new Dialog_log().stopDialog();
                Toast.makeText(Entrust_second.this, "请检查网络是否连接！", Toast.LENGTH_LONG).show();
            } else if (val.equals("400")) {
                new Dialog_log().stopDialog();
                Toast.makeText(Entrust_second.this, "服务器出错！", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(val);
                    JSONObject header = jsonObject.getJSONObject("header");
                    int responseCode = header.getInt("responseCode");
                    String responseMessage = header.getString("responseMessage");
                    // Only responseCode 1 counts as success. Any other code hides the list, shows
                    // the empty-state text, and toasts the server's responseMessage.
                    if (responseCode == 1) {
                        new Dialog_log().stopDialog();
                        JSONArray tab = jsonObject.getJSONArray("body");
                        // Each body item becomes one GetSecHouse appended to sec_list, so pages
                        // accumulate. A missing key makes getString throw JSONException, and the
                        // catch below only stops the dialog. Rows parsed before that item stay in
                        // sec_list, but the view is not refreshed for this reply.
                        for (int i = 0; i < tab.length(); i++) {
                            GetSecHouse sechouse = new GetSecHouse();
                            JSONObject job = (JSONObject) tab.get(i);
                            sechouse.setID(job.getString("ID"));
                            sechouse.setTitle(job.getString("Title"));
                            sechouse.setProjectName(job.getString("ProjectName"));
                            sechouse.setRooms(job.getString("Rooms"));
                            sechouse.setHall(job.getString("Hall"));
                            sechouse.setGuard(job.getString("Guard"));
                            if (num.equals("0")) {
                                sechouse.setUserArea(job.getString("UserArea"));
                                sechouse.setTotalMoney(job.getString("TotalMoney"));
                                sechouse.setTaxType(job.getString("TaxType"));
                            } else {
                                sechouse.setRentWay(job.getString("RentWay"));
                                sechouse.setTotalMoney(job.getString("RentMoney"));
                            }
                            sechouse.setAddress(job.getString("Address"));
                            sechouse.setLableName(job.getString("LableName"));
                            sechouse.setFirstPic(job.getString("FirstPic"));
                            sechouse.setDistance(job.getString("Distance"));
                            sec_list.add(sechouse);
                        }
                        // The empty-state text replaces the list only when sec_list holds no rows
                        // at all, counting earlier pages.
                        if (sec_list.size() > 0) {
                            w_tx.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            // The adapter and the item click listener are created once. Later
                            // replies pass the same, now longer, list to onDateChange.
                            if (entr_adp == null) {
                                entr_adp = new Entrust_ListVAdapter(Entrust_second.this, sec_list, num, null);
                                listview.setAdapter(entr_adp);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        if (sec_list.size() > 0) {
                                            Intent intent = new Intent(Entrust_second.this, Entrust_detail.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // the list header takes position 0
                                            intent.putExtra("ID", sec_list.get(position - 1).getID());
                                            intent.putExtra("num", num);
                                            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                                            // existing Entrust_detail. The TotalMoney and Name
                                            // extras this screen was opened with are passed on
                                            // unchanged and may be null.
                                            intent.putExtra("TotalMoney", getIntent().getStringExtra("TotalMoney"));
                                            intent.putExtra("Name", getIntent().getStringExtra("Name"));
                                            startActivity(intent);
                                        }

                                    }
                                });
                            } else {
                                entr_adp.onDateChange(sec_list, num);
                            }
                        } else {
                            w_tx.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    } else {
                        w_tx.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        new Dialog_log().stopDialog();
                        Toast.makeText(Entrust_second.this, responseMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    new Dialog_log().stopDialog();
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Binds the views and builds the filter tab views. Pull-to-refresh is disabled and load-more
     * enabled, so paging arrives through onLoadMore.
     */
    private void init() {
        line = (LinearLayout) findViewById(R.id.entrsec_imag);
        image = (ImageView) findViewById(R.id.entr_image);
        tx = (TextView) findViewById(R.id.entsec_tx);
        line.setOnClickListener(this);
        image.setOnClickListener(this);
        w_tx = (TextView) findViewById(R.id.entr_tx);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view2);
        viewLeft = new ViewLeft(this, "1");
        viewLeft2 = new ViewLeft2(this);
        viewMiddle = new ViewLeft3(this, "1");
        // Because init runs before onCreate reads num from the intent, num is still "0" here.
        // ViewRight therefore always receives the room labels and values.
        if (num.equals("0")) {
            viewRight = new ViewRight(this, "1", list6, itemsVaule);
        } else {
            viewRight = new ViewRight(this, "1", null, null);
        }
        viewRight2 = new ViewRight2(this);
        viewMiddle_right = new ViewMiddleRight2(this);
        listview = (XListView) findViewById(R.id.entsec_listview);
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);

    }

    /**
     * Room-count labels matched by index with itemsVaule: 三居 at index 3 pairs with "3", and index
     * 0 is the no-limit choice. onRefresh maps the same labels to Rooms.
     */
    String[] list6 = {"不限", "一居", "二居", "三居", "四居", "五居", "六居", "七居", "八居", "九居"};
    private String[] itemsVaule = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Fills the ExpandTabView. The order of mViewArray sets the tab positions used by onRefresh: 0
     * is price or rent, 1 is rooms or source, 2 is viewMiddle for area, and 3 is viewMiddle_right
     * for building age and type. Each title shows the label saved on the application unless it is
     * null, empty or 不限; in those cases the default tab name is used.
     */
    private void initVaule() {
        if (num.equals("0")) {
            mViewArray.add(viewLeft);
            mViewArray.add(viewRight);
        } else {
            mViewArray.add(viewRight2);
            mViewArray.add(viewLeft2);
        }
        mViewArray.add(viewMiddle);
        mViewArray.add(viewMiddle_right);
        ArrayList<String> mTextArray = new ArrayList<String>();
        if (num.equals("0")) {
            if (application.getSumPriceName() != null && !application.getSumPriceName().equals("不限") && !application.getSumPriceName().equals("")) {
                mTextArray.add(application.getSumPriceName());
            } else {
                mTextArray.add("总价");
            }
            if (application.getRoomsName() != null && !application.getRoomsName().equals("不限") && !application.getRoomsName().equals("")) {
                mTextArray.add(application.getRoomsName());
            } else {
                mTextArray.add("户型");
            }
        } else {
            if (application.getRentMoneyName() != null && !application.getRentMoneyName().equals("不限") && !application.getRentMoneyName().equals("")) {
                mTextArray.add(application.getRentMoneyName());
            } else {
                mTextArray.add("租金");
            }
            if (application.getSrcTypeName() != null && !application.getSrcTypeName().equals("不限") && !application.getSrcTypeName().equals("")) {
                mTextArray.add(application.getSrcTypeName());
            } else {
                mTextArray.add("来源");
            }
        }
        if (application.getAreaName() != null && !application.getAreaName().equals("不限") && !application.getAreaName().equals("")) {
            mTextArray.add(application.getAreaName());
        } else {
            mTextArray.add("面积");
        }
        // Building age and building type each add a title, and each falls back to 更多 when no
        // specific choice is saved.
        if (application.getBuildAgeName() != null && !application.getBuildAgeName().equals("不限") && !application.getBuildAgeName().equals("")) {
            mTextArray.add(application.getBuildAgeName());
        } else {
            mTextArray.add("更多");
        }
        if (application.getBuildTypeName() != null && !application.getBuildTypeName().equals("不限") && !application.getBuildTypeName().equals("")) {
            mTextArray.add(application.getBuildTypeName());
        } else {
            mTextArray.add("更多");
        }
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * Each view forwards its selection to onRefresh, passing itself as the first argument.
     * Listeners are registered only on views that initVaule placed in mViewArray for this mode.
     */
    private void initListener() {

        if (num.equals("0")) {
            viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText, int position) {
                    onRefresh(viewLeft, showText, position);
                }
            });
            viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText, int position) {
                    onRefresh(viewRight, showText, position);
                }
            });
        } else {
            viewLeft2.setOnSelectListener(new ViewLeft2.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText, int position) {
                    onRefresh(viewLeft2, showText, position);
                }
            });
            viewRight2.setOnSelectListener(new ViewRight2.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText, int position) {
                    onRefresh(viewRight2, showText, position);
                }
            });
        }

        viewMiddle.setOnSelectListener(new ViewLeft3.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText, int position) {
                onRefresh(viewMiddle, showText, position);
            }
        });
        viewMiddle_right.setOnSelectListener(new ViewMiddleRight2.OnSelectListener() {
            @Override
            public void getValue(String showText, int position) {
                onRefresh(viewMiddle_right, showText, position);
            }
        });
    }

    /**
     * Applies one filter choice. It closes the open drop-down and updates the tab title. It then
     * turns the label into a query value and saves both label and value on the application, where
     * onCreate and initVaule read them back, before reloading. Choosing 不限 clears the value and
     * restores the default tab title.
     */
    private void onRefresh(View view, String showText, int pos) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        // getPositon returns -1 for a view not found in mViewArray. In that case no title changes
        // and none of the branches below run.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        // Paging restarts here, and each branch clears sec_list so the reload starts from an empty
        // list.
        index = 1;
        if (position == 0) {
            sec_list.clear();

            if (num.equals("0")) {
                application.setSumPriceName(showText);
                if (showText.equals("不限")) {
                    expandTabView.setTitle("总价", position);
                    SumPrice = "";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("30万以下")) {
                    SumPrice = "<30";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("30-60万")) {
                    SumPrice = "Between 30 and 60";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("60-80万")) {
                    SumPrice = "Between 60 and 80";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("80-100万")) {
                    SumPrice = "Between 80 and 100";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("100-120万")) {
                    SumPrice = "Between 100 and 120";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("120-150万")) {
                    SumPrice = "Between 120 and 150";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("150-200万")) {
                    SumPrice = "Between 150 and 200";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else if (showText.equals("200-300万")) {
                    SumPrice = "Between 200and 300";
                    application.setSumPrice(SumPrice);
                    LoadData();
                } else {
                    SumPrice = ">300";
                    application.setSumPrice(SumPrice);
                    LoadData();
                }
            } else {
                // Rent bands map the same way, for example 1000-1500元 becomes "Between 1000 and
                // 1500". A label not listed here still clears sec_list and saves the name, but
                // sends no request.
                application.setRentMoneyName(showText);
                if (showText.equals("不限")) {
                    expandTabView.setTitle("租金", position);
                    RentMoney = "";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("1000元以下")) {
                    RentMoney = "<=1000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("1000-1500元")) {
                    RentMoney = "Between 1000 and 1500";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("1500-2000元")) {
                    RentMoney = "Between 1500 and 2000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("2000-3000元")) {
                    RentMoney = "Between 2000 and 3000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("3000-4000元")) {
                    RentMoney = "Between 3000 and 4000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("4000-5000元")) {
                    RentMoney = "Between 4000 and 5000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("5000-8000元")) {
                    RentMoney = "Between 5000 and 8000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                } else if (showText.equals("8000元以上")) {
                    RentMoney = ">8000";
                    application.setRentMoney(RentMoney);
                    LoadData();
                }
            }
        } else if (position == 1) {
            sec_list.clear();
            if (num.equals("0")) {
                application.setRoomsName(showText);
                if (showText.equals("不限")) {
                    expandTabView.setTitle("户型", position);
                    Rooms = "";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("一居")) {
                    Rooms = "1";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("二居")) {
                    Rooms = "2";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("三居")) {
                    Rooms = "3";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("四居")) {
                    Rooms = "4";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("五居")) {
                    Rooms = "5";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("六居")) {
                    Rooms = "6";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("七居")) {
                    Rooms = "7";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("八居")) {
                    Rooms = "8";
                    application.setRooms(Rooms);
                    LoadData();
                } else if (showText.equals("九居")) {
                    Rooms = "9";
                    application.setRooms(Rooms);
                    LoadData();
                }

            } else {
                application.setSrcTypeName(showText);
                if (showText.equals("不限")) {
                    expandTabView.setTitle("来源", position);
                    SrcType = "";
                    application.setSrcType(SrcType);
                    LoadData();
                } else if (showText.equals("个人")) {
                    SrcType = "0";
                    application.setSrcType(SrcType);
                    LoadData();
                } else if (showText.equals("经纪人")) {
                    SrcType = "1";
                    application.setSrcType(SrcType);
                    LoadData();
                }
            }
        } else if (position == 2) {
            application.setAreaName(showText);
            sec_list.clear();
            if (showText.equals("不限")) {
                expandTabView.setTitle("面积", position);
                Area = "";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("50m以下")) {
                Area = "<=50";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("50-70m")) {
                Area = "Between 50 and 70";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("70-90m")) {
                Area = "Between 70 and 90";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("90-110m")) {
                Area = "Between 90 and 110";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("110-130m")) {
                Area = "Between 110 and 130";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("130-150m")) {
                Area = "Between 130 and 150";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("150-200m")) {
                Area = "Between 150 and 200";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("200-300m")) {
                Area = "Between 200 and 300";
                application.setArea(Area);
                LoadData();
            } else if (showText.equals("300m以上")) {
                Area = ">300";
                application.setArea(Area);
                LoadData();
            }
        } else if (position == 3) {
            // Tab 3 serves two filters from one view. Age labels set BuildAge, type labels set
            // BuildType to a digit, and each choice keeps the other filter's current value. 不限
            // clears both. setBuildAgeName runs first for every choice, including type labels.
            application.setBuildAgeName(showText);
            sec_list.clear();
            if (showText.equals("不限")) {
                BuildType = "";
                application.setBuildType(BuildType);
                application.setBuildTypeName(showText);
                BuildAge = "";
                application.setBuildAge(BuildAge);
                application.setBuildAgeName(showText);
                LoadData();
            } else if (showText.equals("2年以下")) {
                // BuildAge holds a condition fragment that is sent as-is in the query. For
                // example, 2-5年 asks for listings whose BuildYear lies 2 to 5 years before the
                // current year.
                BuildAge = "and  (Year(GetDate())-convert(int,BuildYear)) <=2";
                application.setBuildAge(BuildAge);
                LoadData();
            } else if (showText.equals("2-5年")) {
                BuildAge = "and  (2<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=5)";
                application.setBuildAge(BuildAge);
                LoadData();
            } else if (showText.equals("5-10年")) {
                BuildAge = "and  (5<=(Year(GetDate())-convert(int,BuildYear)) and (Year(GetDate())-convert(int,BuildYear))<=10)";
                application.setBuildAge(BuildAge);
                LoadData();
            } else if (showText.equals("10年以上")) {
                BuildAge = "and  (Year(GetDate())-convert(int,BuildYear))>=10";
                application.setBuildAge(BuildAge);
                LoadData();
            } else if (showText.equals("住宅")) {
                BuildType = "1";
                application.setBuildTypeName(showText);
                application.setBuildType(BuildType);
                LoadData();
            } else if (showText.equals("别墅")) {
                BuildType = "2";
                application.setBuildAge(BuildAge);
                application.setBuildTypeName(showText);
                application.setBuildType(BuildType);
                LoadData();
            } else if (showText.equals("写字楼")) {
                BuildType = "3";
                application.setBuildTypeName(showText);
                application.setBuildType(BuildType);
                LoadData();
            } else if (showText.equals("商铺")) {
                BuildType = "4";
                application.setBuildTypeName(showText);
                application.setBuildType(BuildType);
                LoadData();
            } else if (showText.equals("厂房")) {
                BuildType = "5";
                application.setBuildTypeName(showText);
                application.setBuildType(BuildType);
                LoadData();
            }
        }
    }

    /**
     * Matches by reference (==), not equals, so the caller must pass the exact view instance
     * stored in mViewArray.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the tab view to close an open drop-down. The activity finishes only
        // when onPressBack returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The header row and the image both open Entrust_detail with the current mode and ID,
        // clearing activities above it, and then close this screen.
        if (v == line) {
            Intent intent = new Intent(Entrust_second.this, Entrust_detail.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("num", num);
            intent.putExtra("ID", ID);
            startActivity(intent);
            finish();
        } else if (v == image) {
            Intent intent = new Intent(Entrust_second.this, Entrust_detail.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("num", num);
            intent.putExtra("ID", ID);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the next page into the existing sec_list. stopLoadMore is called right after
        // the thread starts, not when handler2 receives the reply, so the footer resets before the
        // new rows arrive.
        index++;
        new Thread(runnable).start();
        listview.stopLoadMore();
    }
}
