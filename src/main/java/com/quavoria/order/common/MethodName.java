/*
 * Lists the remote operation names the app can request, one public static String per operation,
 * most prefixed with Pad_. The fields are not final, so any code may reassign one at run time, and
 * every later reader then sees the new name. Because they are not compile-time constants, other
 * classes read the current value rather than a copy inlined when compiling. Several constants
 * share the same value, noted beside each pair below, so changing one does not change its twin.
 */
package com.quavoria.order.common;

public class MethodName {

    public static String REGISTER = "Pad_MemberRegister";// 注册
    /**
     * LOGIN is one of the few names without the Pad_ prefix, along with ADDORDER and
     * CHANEORDERSTATE. Each string is used exactly as written, so letters and case must stay as
     * they are.
     */
    public static String LOGIN = "LoginMemberInfo";  //登录
    public static String MY_ORDER = "Pad_GetMemberOrderList"; // 我的订单
    public static String MY_ORDER_SHOPID = "Pad_GetMemberOrderListByShopid"; // 商户下我的订单
    public static String MY_ORDER_DETAIL = "Pad_GetMemberOrderDetails";// 我的订单详情
    public static String MY_ORDER_PINJIA = "Pad_SetOrderEvaluation";// 评价订单
    public static String MY_TUANGOU_PINJIA = "Pad_GroupEvalAdd";// 评价团购订单
    /**
     * These two name order-level list operations and are distinct from GET_CASH_COUPON_DETAIL
     * further down, which holds Pad_GetVoucherDetail.
     */
    public static String COUPON_DETAIL = "Pad_GetOrderDiscountList";
    public static String CASH_COUPON_DETAIL = "Pad_GetOrderVoucherList";
    public static String MY_GROUP_BUY_ORDER = "Pad_GetMemberGroupOderList";
    public static String UPDATE_MEMBER_INFO = "Pad_MemberEdit";
    public static String GET_MEMBER_INFO = "Pad_GetMemberInfo";
    public static String QIANDAO_INFO = "Pad_Signin";
    public static String MY_BOX = "Pad_GetMyBoxList";
    public static String MY_GROUP_BUY = "Pad_GetMemberGroupBuy";
    public static String MY_GROUP_BUY_SHOPID = "Pad_GetMyGroupBuyByShopid";
    public static String MY_TAKE_AWAY = "Pad_GetTakeoutList";
    public static String GET_SHOP_LIST = "Pad_GetShopList";
    public static String GET_ONEBUY_LIST = "Pad_GetYYPrizeList";
    public static String GET_ONEBUY_DETAIL = "Pad_GetPrizeDetails";
    public static String INSERT_BUY_MEMBER = "Pad_InsertBuyMember";
    public static String GET_ATTEND_MEMBER_LIST = "Pad_GetPrizeBuyList";
    public static String GET_PRIZE_BUY_NUM = "Pad_GetPrizeBuyNum";
    public static String GET_JIFENDUIHUAN = "Pad_GetJfAndMemberTotalJf";
    public static String GET_BOX_TYPE = "Pad_GetDeskCartegory"; // 获取包厢分类
    public static String GET_PAIDUI_TYPE = "Pad_GetLineSize";
    public static String GET_SHOP_DETAIL = "Pad_GetShopDeltial";
    /**
     * Holds the same value as GET_SALARY below, Pad_GetNeedMoney.
     */
    public static String GET_XINZI_DETAIL = "Pad_GetNeedMoney";
    public static String GET_JIUYOU_LIST = "Pad_GetFriendList";
    public static String GET_JIUYOU_USER = "Pad_GetMemberInfoByMNAME";
    /**
     * Same value as GET_XINZI_DETAIL above.
     */
    public static String GET_SALARY = "Pad_GetNeedMoney";
    public static String GET_EDUCATION = "Pad_GetEducation";
    public static String GET_EXPERIENCE = "Pad_GetExperience";
    /**
     * GET_POSITION_LIST and GET_ALL_POST_MENU both hold Pad_GetTalentGroupList.
     */
    public static String GET_POSITION_LIST = "Pad_GetTalentGroupList";
    /**
     * GET_WELFARE and GET_WORKREQUEAR both hold Pad_GetWelfare.
     */
    public static String GET_WELFARE = "Pad_GetWelfare";
    public static String SET_PERSONAL_INFO = "Pad_SetNeedPost";
    public static String GET_PERSONAL_INFO = "Pad_GetMemberTalentList";
    public static String SET_PERSONAL_EXPERIENCE = "Pad_SetTalentExperienceList";
    public static String GET_PERSONAL_EXPERIENCE_LIST = "Pad_GetTalentExperienceList";
    public static String GET_PERSONAL_EXPERIENCE_DETAIL = "Pad_GetTalentExperienceDetail";
    public static String MODIFY_MEMBER_PWD = "Pad_UpdMemberPwd";
    public static String GET_WORKREQUEAR = "Pad_GetWelfare";
    public static String GET_WORKDETAIL = "Pad_GetPostDetails";
    public static String COMMITWORK = "Pad_SetTalent";
    public static String GET_WORKS_LIST = "Pad_GetTalentPostList";
    public static String GET_GROUP_BUY_LIST = "Pad_GetGroupBuyList";
    public static String GET_COOK_CART_CARTEGORY_LIST = "Pad_GetCookCartegoryList";
    public static String GET_COOK_DISHES_LIST = "Pad_GetCookDishesList";
    public static String GET_COOK_DISHES_DETAIL = "Pad_GetCookDishesDetails";
    public static String GET_COOK_ORIGINAL_STOCK = "Pad_GetCookDishesMixed";
    /**
     * Shares its value with GET_POSITION_LIST, while GET_LIST_POST_MENU on the next line names a
     * different operation, Pad_GetAllPostMenu.
     */
    public static String GET_ALL_POST_MENU = "Pad_GetTalentGroupList";
    public static String GET_LIST_POST_MENU = "Pad_GetAllPostMenu";
    public static String GET_HOT_POST = "Pad_GetHotPost";
    public static String GET_RECOMMEND_POST = "Pad_GetRecommendPost";
    public static String GET_GROUP_BUY_DETAIL = "Pad_GetGroupBuyDetail";
    public static String GET_TAKE_AWAY_LIST = "Pad_GetTakeAwayShopList";
    public static String GET_SHOP_EVALUATE = "Pad_GetShopEvaluate";
    public static String GET_PROMOTION_LIST = "Pad_GetActiveList";
    public static String GET_SHOUYEPROMOTION_LIST = "Pad_GetIndexActiveList";
    /**
     * The four prize names sit together: three Get operations and one Insert operation,
     * COMMET_GUAJIANGINFO.
     */
    public static String GET_JIANGPININFO="Pad_GetPrize";
    public static String GET_GUAJIANGINFO="Pad_GetPrizeRate";
    public static String GET_ZHONGJIANGINFO="Pad_GetPrizeList";
    public static String COMMET_GUAJIANGINFO="Pad_InsertWinPrizer";

    /**
     * REMOVEKB names an update operation on the member's Kb value, and GET_GUAJIANGKB names the
     * matching Get.
     */
    public static String REMOVEKB="Pad_UpdateMemberKb";
    public static String GET_GUAJIANGKB="Pad_GetMemberKb";
    public static String GET_BANBENJIANCE="Pad_CheckUpdate";


    public static String GET_MERCHANT_CUISINE_LIST = "Pad_GetShopDish";  // 获取商户菜品
    public static String GET_WAIMAI_CUISINE_LIST = "Pad_GetTackOutDish";
    public static String GET_AREA_LIST = "Pad_GetAreaList";
    public static String GET_CUISINE_LIST = "Pad_GetDishCartegoryList";

    public static String GET_BOX_LIST = "Pad_GetDeskByShopid"; // 获取加载包厢数据
    public static String GET_DISH_CARGEGORY_LIST = "Pad_GetDishByCartegoryList";
    public static String GET_COUPON = "Pad_CreateElecNum";
    /**
     * GET_CASH_COUPON_LIST and GET_VOUCHERLIST further down both hold Pad_GetVoucherList.
     */
    public static String GET_CASH_COUPON_LIST = "Pad_GetVoucherList";
    public static String GET_CASH_COUPON_DETAIL = "Pad_GetVoucherDetail";
    public static String GET_MY_CASH_COUPON_LIST = "Pad_MemberVoucherList";
    /**
     * Like MY_ORDER_SHOPID and MY_GROUP_BUY_SHOPID above, this _SHOPID variant names a separate
     * operation whose value ends in ByShopid.
     */
    public static String GET_MY_CASH_COUPON_LIST_SHOPID = "Pad_MemberVoucherListByShopid";
    public static String UPDATE = "";

    public static String HOME_PROMOTIN = "Pad_GetHdggList"; // 首页促销活动

    public static String GET_MY_MERCHANT_PROMOTION = "Pad_GetElectronicketList";

    public static String GET_TUANGOU_EVAL = "Pad_GetGroupOrderEval"; //获取团购评论

    public static String GET_MERCHANT_CANUSE_TICKET = "Pad_GetOrderTicketUsedList"; // 商户可用的红包

    public static String ADDORDER = "AddOrder"; // 下单预定接口


    /**
     * Each order type has its own order-placing name: ADDORDER, ADDORDERWAIMAI, ADDORDERTUANGOU
     * and ADDORDERDAIJIN.
     */
    public static String ADDORDERWAIMAI = "Pad_SetTakeout"; // 外卖订单

    public static String ADDORDERTUANGOU = "Pad_AddGroupOrder"; // 团购订单

    public static String CHANEORDERSTATE = "UpdateOrderState"; // 改变订单状态

    public static String ZHIFUINFO = "Pad_GetShopPay"; // 选择支付方式

    public static String ADDORDERDAIJIN = "Pad_AddVoucherOrder";
    public static String GET_CARGEGORY_LIST = "Pad_GetShopDishCartegory";
    public static String GET_VOUCHERLIST = "Pad_GetVoucherList";
    public static String GET_CITYLIST = "Pad_GetCityList";
    public static String GET_DAIJIALIST = "Pad_GetDriverList";
    public static String COMMET_TOUXIANG = "Pad_UploadFileImg";
    public static String CHEXIAO = "Pad_CancelOrder"; // 取消订单
    public static String CANCLE_TUANGOU = "Pad_CancelGroupBuyOrder";  // 取消团购订单接口

}
