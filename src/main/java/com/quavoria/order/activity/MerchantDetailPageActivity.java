/*
 * Merchant detail screen for the shop named by a "shopid" Intent extra. onCreate starts three
 * background requests, for shop details, coupons and comments; each parses its JSON reply and
 * posts a result code to the main-thread Handler. The handler fills the header views, shows or
 * hides bottom buttons, and swaps in list adapters that show at most two preview items. The bottom
 * buttons open box booking, ordering, takeaway or personal screens, passing the shop id and fields
 * from the first detail record. The "more" links pass the full coupon or comment list on to the
 * next screen.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.DetailCommentAdapter;
import com.quavoria.order.adapter.DetailPromotionAdapter;
import com.quavoria.order.adapter.DetailYouhuiquanAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Shop_result;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.modle.ShopComment;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.LogUtils;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantDetailPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Declared as ListView, but initViews assigns MyListView instances from the layout.
     */
    private ListView promotionListView, youhuiquanListView, commentListView;
    private DetailPromotionAdapter promotionAdapter;
    private DetailYouhuiquanAdapter couponPromotionAdapter;
    private DetailCommentAdapter commentAdapter;
    private List<CouponPromotion> promotionList = new ArrayList<CouponPromotion>();
    private List<CouponPromotion> couponPromotionList = new ArrayList<CouponPromotion>();
    private List<ShopComment> commentList = new ArrayList<ShopComment>();
    private SharedPreferences preferences;
    private int memberCode;
    private RatingBar rbLevel;
    private String shopid;
    private Shop_result shop_result;
    private TextView merchantNameView, addressView;
    private ImageView image;
    /**
     * Public and static, so the cart belongs to the class rather than to one screen; onCreate
     * empties it on every launch.
     */
    public static List<Cuisine> shoppingCart = new ArrayList<Cuisine>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_detail_layout);
        // memberCode falls back to 0 when no code has been saved under "memberAccount".
        preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
        memberCode = preferences.getInt("code", 0);
        // All three requests send this id, so it must be read before any thread starts.
        shopid = getIntent().getStringExtra("shopid");
        Log.e("shopid", shopid);
        // These two threads start before initViews. Their results reach the views only through the
        // handler, whose messages run after onCreate returns, so the list views are bound by then.
        getCouponDataThread();
        getCommentDataThread();
        initViews();
        initData();
        shoppingCart.clear();
        // Initial adapters over the current lists; the handler later replaces them with preview
        // adapters once data arrives.
        youhuiquanListView.setAdapter(new DetailYouhuiquanAdapter(this, couponPromotionList));
        commentListView.setAdapter(new DetailCommentAdapter(this, commentList));

    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        findViewById(R.id.more_youhuiquan).setOnClickListener(this);
        findViewById(R.id.more_commtent).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.iv_phone_merchant_detail).setOnClickListener(this);
        findViewById(R.id.bottom_box).setOnClickListener(this);
        findViewById(R.id.bottom_diancan).setOnClickListener(this);
        findViewById(R.id.waimai).setOnClickListener(this);
        findViewById(R.id.mine).setOnClickListener(this);
        image = (ImageView) findViewById(R.id.image);
        merchantNameView = (TextView) findViewById(R.id.tv_merchantName_merchant_detail);
        rbLevel = (RatingBar) findViewById(R.id.rb_merchant_detail);
        addressView = (TextView) findViewById(R.id.tv_address_merchant_detail);
        promotionListView = (MyListView) findViewById(R.id.promotion_list);
        youhuiquanListView = (MyListView) findViewById(R.id.youhuiquan_list);
        commentListView = (MyListView) findViewById(R.id.comment_list);
        // position indexes the full couponPromotionList even when the adapter shows only a
        // two-item preview; the preview holds the first two entries, so positions 0 and 1 match.
        youhuiquanListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        Intent intent = new Intent(MerchantDetailPageActivity.this,
                                CouponPromotionDetailActivity.class);
                        intent.putExtra("promotiondetail", couponPromotionList.get(position));
                        startActivity(intent);
                    }
                });
    }

    /**
     * The progress dialog stays up until the handler receives 4097, 4098 or 4099 from
     * getDataThread.
     */
    private void initData() {
        startProgressDialog();
        getDataThread();
    }

    /**
     * Posts 4097 when at least one detail record came back, 4098 when none did, and 4099 on any
     * exception.
     */
    private void getDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("SHOPID", shopid);
                    Log.e("-----------", paramMap.toString());
                    String result = NetWorkUtil.getResponse(MethodName.GET_SHOP_DETAIL, paramMap);
                    shop_result = new Shop_result();
                    // ReflectUtil.copy builds the result from its class and the parsed JSON; the
                    // instance made on the previous line is used only to supply that class.
                    shop_result = (Shop_result) ReflectUtil.copy(shop_result.getClass(), new JSONObject(result));
                    Log.e("-----------", result);
                    if (shop_result.getData() != null && shop_result.getData().size() > 0) {
                        handler.sendEmptyMessage(4097);
                    } else {
                        handler.sendEmptyMessage(4098);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4099);
                }
            }
        }).start();
    }

    /**
     * Posts 8193, 8194 or 8195 for coupons found, none found or failure; only 8193 changes the
     * screen.
     */
    private void getCouponDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("shopid", shopid);
                    paramMap.put("type", 1);
                    System.out.println("getCouponDataThread()  result1---->>>>"
                            + paramMap.toString());
                    String result = NetWorkUtil.getResponse(
                            MethodName.GET_PROMOTION_LIST, paramMap);
                    System.out.println("getCouponDataThread()  result2---->>>>"
                            + result);
                    // The field is replaced with a fresh list, so the "more" link later passes
                    // whatever this request produced.
                    couponPromotionList = parsePromotionList(result);
                    if (couponPromotionList != null
                            && couponPromotionList.size() > 0) {
                        // 有数据
                        handler.sendEmptyMessage(8193);
                    } else {
                        // 没有数据
                        handler.sendEmptyMessage(8194);
                    }
                } catch (Exception e) {
                    // 发生异常
                    handler.sendEmptyMessage(8195);
                }
            }
        }).start();
    }

    /**
     * Returns an empty list, not null, when status is not SUCCESS (case ignored) or data is empty.
     * A malformed reply throws to the thread's catch, which posts 8195. Parsing uses the project's
     * own jsonparse classes, not org.json.
     */
    private List<CouponPromotion> parsePromotionList(String result)
            throws Exception {
        List<CouponPromotion> list = new ArrayList<CouponPromotion>();
        JSONObject obj = new JSONObject(result);
        if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
            JSONArray array = obj.getJSONArray("data");

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    CouponPromotion m = new CouponPromotion(obj);
                    list.add(m);
                }

            }
        }
        return list;
    }

    /**
     * Posts 12289 when comments came back, 12290 when none did, and 12291 on any exception.
     */
    private void getCommentDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("shopid", shopid);
                    // topN is sent as given; whatever comes back, the handler still caps the
                    // on-screen preview at two comments.
                    paramMap.put("topN", 1);
                    String result = NetWorkUtil.getResponse(MethodName.GET_SHOP_EVALUATE, paramMap);
                    Log.e("SHOPComment result--》", result);
                    commentList = parseCommentList(result);
                    if (commentList != null && commentList.size() > 0) {
                        handler.sendEmptyMessage(12289);
                    } else {
                        handler.sendEmptyMessage(12290);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(12291);
                }
            }
        }).start();
    }

    /**
     * Same shape as parsePromotionList: an empty list when status is not SUCCESS or data is empty,
     * and one ShopComment per array element otherwise.
     */
    private List<ShopComment> parseCommentList(String result) throws Exception {
        List<ShopComment> list = new ArrayList<ShopComment>();
        JSONObject obj = new JSONObject(result);
        if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
            JSONArray array = obj.getJSONArray("data");

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    ShopComment m = new ShopComment(obj);
                    list.add(m);
                }

            }
        }
        return list;
    }

    /**
     * Runs on the main thread, so every view update from the three workers goes through here. 4097
     * can only arrive with at least one detail record, which is why data[0] is read without a
     * check.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    stopProgressDialog();
                    // A flag value of exactly "1" shows the button and any other value hides it;
                    // ISVALUE controls the box button and TAKEAWAY the takeaway button.
                    if (shop_result.getData().get(0).getISVALUE().equals("1")) {
                        findViewById(R.id.bottom_box).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.bottom_box).setVisibility(View.GONE);
                    }

                    if (shop_result.getData().get(0).getTAKEAWAY().equals("1")) {
                        findViewById(R.id.waimai).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.waimai).setVisibility(View.GONE);
                    }
                    // The ordering and personal buttons are made visible whatever the flags say,
                    // once the details have loaded.
                    findViewById(R.id.bottom_diancan).setVisibility(View.VISIBLE);
                    findViewById(R.id.mine).setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayRoundedImage(
                            "http://www.orderhost.example/UP_SHOP_PIC/"
                                    + shop_result.getData().get(0).getPICTOP(), image, 4, 0);
                    addressView.setText(shop_result.getData().get(0).getADDRESS()
                            + "");
                    merchantNameView
                            .setText(shop_result.getData().get(0).getSHOPNAME());
                    // STAR is parsed as a float, so "4.5" shows four and a half stars.
                    rbLevel.setRating(Float.parseFloat(shop_result.getData().get(0).getSTAR()));
                    break;
                // No detail records came back, so the screen closes itself.
                case 4098:
                    stopProgressDialog();
                    finish();
                    break;
                // On a request or parse failure the dialog is closed but the screen stays open,
                // without the detail fields.
                case 4099:
                    stopProgressDialog();
                    break;
                case 8193:
                    // Shows at most two coupons. With five in the list, items 0 and 1 are copied
                    // into the preview; with one, the full list is used as is.
                    List<CouponPromotion> previewCoupons = new ArrayList<CouponPromotion>();
                    if (couponPromotionList.size() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            previewCoupons.add(couponPromotionList.get(i));
                        }
                        couponPromotionAdapter = new DetailYouhuiquanAdapter(MerchantDetailPageActivity.this, previewCoupons);
                    } else {
                        couponPromotionAdapter = new DetailYouhuiquanAdapter(MerchantDetailPageActivity.this, couponPromotionList);
                    }
                    youhuiquanListView.setAdapter(couponPromotionAdapter);
                    break;
                case 8194:
                    break;
                case 8195:
                    break;
                case 12289:
                    // Same two-item cap as the coupons: three comments give a preview of items 0
                    // and 1, while a single comment is shown from the full list.
                    List<ShopComment> previewComments = new ArrayList<ShopComment>();
                    if (commentList.size() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            previewComments.add(commentList.get(i));
                        }
                        commentListView.setAdapter(new DetailCommentAdapter(MerchantDetailPageActivity.this, previewComments));
                    } else {
                        commentListView.setAdapter(new DetailCommentAdapter(MerchantDetailPageActivity.this, commentList));
                    }


                    break;
                case 12290:
                    break;
                case 12291:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.bottom_box:
                Intent boxIntent = new Intent(this, SelectBoxActivity.class);
                boxIntent.putExtra("shopid", shopid);
                // The buttons whose branches read shop_result are shown only by case 4097; the
                // phone icon, shown from the start, checks for the details first.
                boxIntent.putExtra("shopname", shop_result.getData().get(0)
                        .getSHOPNAME());
                boxIntent.putExtra("type", "");
                startActivity(boxIntent);
                break;
            case R.id.bottom_diancan:
                Intent cursine = new Intent(this, SelectCursineActivity.class);
                // date, iswancan and isvalue come from the first detail record; waimai is an empty
                // string here, while the takeaway branch below sends "waimai" and no isvalue.
                cursine.putExtra("date", shop_result.getData().get(0).getNOWDATE());
                cursine.putExtra("shopid", shopid);
                cursine.putExtra("waimai", "");
                cursine.putExtra("shopname", shop_result.getData().get(0).getSHOPNAME());
                cursine.putExtra("iswancan", shop_result.getData().get(0).getORDERSD());
                cursine.putExtra("isvalue", shop_result.getData().get(0).getISVALUE());
                startActivity(cursine);
                break;
            case R.id.waimai:
                // Opens the same ordering screen as bottom_diancan; only the waimai extra and the
                // missing isvalue extra differ.
                Intent waimai = new Intent(this, SelectCursineActivity.class);
                waimai.putExtra("date", shop_result.getData().get(0).getNOWDATE());
                waimai.putExtra("waimai", "waimai");
                waimai.putExtra("shopid", shopid);
                waimai.putExtra("shopname", shop_result.getData().get(0)
                        .getSHOPNAME());
                waimai.putExtra("iswancan", shop_result.getData().get(0).getORDERSD());
                startActivity(waimai);
                break;
            case R.id.mine:
                // Passes only the shop id and name to the personal screen.
                Intent selfIntent = new Intent(this, SelfActivity.class);
                selfIntent.putExtra("shopid", shopid);
                selfIntent.putExtra("shopname", shop_result.getData().get(0).getSHOPNAME());
                startActivity(selfIntent);
                break;
            case R.id.iv_phone_merchant_detail:
                if (shop_result == null || shop_result.getData() == null || shop_result.getData().isEmpty()) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + shop_result.getData().get(0).getPHONE()));
                Log.e("merchant phone", shop_result.getData().get(0).getPHONE());
                startActivity(intent);
                break;
            case R.id.more_youhuiquan:
                LogUtils.e("nihao _+++" + couponPromotionList.size());
                Intent moreIntent = new Intent(this, CouponPromotionActivity.class);
                // Cast to Serializable so the whole list goes into the Intent; the next screen
                // gets every coupon, not just the two previewed.
                moreIntent.putExtra("promotionlist", (Serializable) couponPromotionList);
                startActivity(moreIntent);
                break;
            case R.id.more_commtent:
                Intent commentIntent = new Intent(this, MerchantCommentActivity.class);
                // Passes the full comment list, not the two-item preview shown on this screen.
                commentIntent.putExtra("commentList", (Serializable) commentList);
                startActivity(commentIntent);
                break;
        }

    }

}
