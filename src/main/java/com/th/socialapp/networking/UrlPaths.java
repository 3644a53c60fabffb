/*
 * Holds the server endpoint paths that the app's network layer requests, as string constants
 * grouped by area: /api/auth for login and registration, /api/user for account, address, wallet
 * and help calls, /api/market for the second-hand market's goods, orders and after-sales, and
 * /api/mall for the store's goods, orders and comments. Each value is a path with no scheme or
 * host, so a caller has to join it to a base address before a request can be made.
 */
package com.th.socialapp.networking;

/**
 * Every field of an interface is implicitly public, static and final, so any class can read these
 * constants as UrlPaths.name, and none can be reassigned at runtime.
 */
public interface UrlPaths {
    String login = "/api/auth/login";
    String getPersonal = "/api/user/information";
    String regist = "/api/auth/register";
    /**
     * Holds the same path as getAgreeLists, so both names reach one endpoint.
     */
    String getProcoto = "/api/getAgreeLists";
    String uploadImgs = "/app/user/clause";
    String uploadImags = "/api/uploads";
    String getCode = "/api/getMobileCode";
    String feelback = "/api/user/opinion";
    String getQuestionList = "/api/user/problem/list";
    String getQuestionDetail = "/api/user/problem/detail";
    String getAddressList = "/api/user/address/list";
    String getProviceList = "/api/areas";
    String getAgreeLists = "/api/getAgreeLists";
    String getCompannyList= "/api/express/list";
    String getDefaultAddress = "/api/user/address/default";
    String deleteAddress = "/api/user/address/delete";
    String saveOrUpdateAddress = "/api/user/address/save";
    String updateLoginPassword = "/api/user/password/edit";
    String settingPayPass = "/api/user/paypass/edit";
    String forgetPassword = "/api/auth/forgetPassword";
    String personalGoods = "/api/user/staff";
    String getIdResult = "/api/user/identify/checkIn";
    String updatePhone = "/api/user/phone/change";
    String getIncomeList = "/api/user/wallet/bills";
    String commitTixian = "/api/user/wallet/withdraw";
    String updateVersion = "/api/user/version/last";
    String sysMessage = "/api/message/list";
    String messgae = "/api/message/index";
    String updatePersonalInfo = "/api/user/information/edit";//完善个人信息

    // 首页分类
    String getSort = "/api/market/cate/list";
    //发布
    String publicGood = "/api/mall/publish";
    //发布首页
    String publicIndex = "/api/market/goods/publish";

    //市场首页
    String getIndex = "api/market/index";
    /**
     * Market-side recommendation list; the store's own recommendation list is
     * goodListRecommendation under /api/mall/index.
     */
    String getIndexSort = "/api/market/index/recommendation";
    String shopIndex = "/api/mall/index";
    //紧急回收
    String goodRecoverList = "/api/market/my/goods/acquisition/list";
    /**
     * The acquisition paths for list, send and detail all sit under /my/goods/acquisition, while
     * confirming receipt uses the buyer's order path on the next line.
     */
    String recoverGoodSend = "/api/market/my/goods/acquisition/send";
    String trueRecoverOrder = "/api/market/my/buy/order/received";
    //商品上下架
    String shelve = "/api/market/my/goods/shelve";
    String unshelve = "/api/market/my/goods/unshelve";
    //浏览记录
    String myFootmarkList = "/api/market/my/goods/tracks";
    //收藏列表
    String myCollectList = "/api/market/my/goods/collections";
    //商品管理列表
    String goodAutoList = "/api/market/my/goods/publish/list";
    //求购列表
    String orderList = "/api/market/my/buy/order/list";
    //商品删除
    String deleteGood = "/api/market/goods/delete";
    //商品自动管理界面
    String autoGoodDetail = "/api/market/my/goods/detail";
    //商品回收订单详情
    String revoerOrderDetail = "/api/market/my/goods/acquisition/detail";

    //售后接口
    String getAfterList = "/api/market/my/buy/aftersale/list";
    String getOutOrder = "/api/market/my/sale/order/list";

    //订单相关的接口
    String commitOrder = "/api/market/order/create";
    String orderDetail = "/api/market/order/detail";

    /**
     * Create, detail and pay for market orders use /api/market/order, while cancel sits under the
     * buyer-specific /my/buy prefix.
     */
    String payOrder = "/api/market/order/pay";
    String cancelOrder = "/api/market/my/buy/order/cancel";
    //买家售后
    String afterCancelOrder = "/api/market/my/buy/aftersale/cancel";
    String afterOrder = "/api/market/my/buy/aftersale/detail";
    String afterResonList = "/api/market/my/buy/aftersale/form";
    //提交售后申请的
    String commitAfterData = "/api/market/my/buy/aftersale/apply";
    //买家删除订单
    String deleteOutOrder = "/api/market/my/buy/order/delete";
    //卖家管理的售后订单列表
    String storeAfterOrderList = "/api/mall/my/sale/aftersale/list";

    //卖家发货
    String orderSend = "/api/market/my/sale/order/send";
    //卖家订单详情
    String outOrderDetail = "/api/market/my/sale/order/detail";
    /**
     * Lets the seller change the price of an outgoing market order, under the /my/sale prefix.
     */
    String updateOutOrderPrice = "/api/market/my/sale/order/edit/price";


    //售后管理列表
    String afterManageList = "/api/market/my/sale/aftersale/list";
    //售后管理详情
    String afterManageDetail = "/api/market/my/sale/aftersale/detail";
    //售后管理处理订单
    String afterManage = "/api/market/my/sale/aftersale/audit";
    //商品详情
    String goodDetail = "/api/market/goods/detail";

    String goodLike = "/api/market/goods/settle";
    //搜索
    String searchList = "/api/market/search";

    /**
     * Holds the same path as revoerOrderDetail, so both names resolve to the acquisition detail
     * endpoint.
     */
    String goodManageDetail = "/api/market/my/goods/acquisition/detail";

    String chatList = "/api/message/chat/list";
    String messageDetail = "/api/message/detail";

    String joinUs = "/api/join";
    String trueOrder = "/api/mall/order/confirm";
    /**
     * Holds the same path as deleteOutOrder, the buyer's market order deletion.
     */
    String afterDeleteOrder = "/api/market/my/buy/order/delete";
    /**
     * Lets the seller confirm receipt of goods returned through a market after-sale, under
     * /my/sale/aftersale.
     */
    String trueAfterLogistic = "/api/market/my/sale/aftersale/received";

    String commentIndex = "/api/market/goods/comment";
    //店铺相关接口
    String goodStoreDetail = "/api/mall/goods/detail";    //店铺商品详情
    String getSortGoodList = "/api/mall/cate/goods"; //根据分类获取商品列表
    String goodOrderList = "/api/mall/my/buy/order/list";   //店铺订单列表
    String goodOrderDetail = "/api/mall/order/detail";
    String deleteGoodOrder = "/api/mall/my/buy/order/delete";//删除店铺订单
    String cancelGoodOrder = "/api/mall/my/buy/order/cancel";//取消订单

    String commitGoodOrder = "/api/mall/order/create";        //提交商品订单
    String payGoodOrder = "/api/mall/order/pay";
    String receivedGoodOrder = "/api/mall/my/buy/order/received";
    String commentGoodOrder = "/api/mall/my/order/comment";
    String goodOutOrderList = "/api/mall/my/sale/order/list";  //订单出售列表
    String goodOutSend = "/api/mall/my/sale/order/send";     //卖家发货
    String goodOutCommentDeail = "/api/mall/my/sale/order/comments/list";
    String afterGoodOrder = "/api/mall/my/buy/aftersale/apply";
    String afterGoodOrderList = "/api/mall/my/buy/aftersale/list";
    String afterGoodSend = "/api/mall/my/buy/aftersale/send";
    String storeGoodManageList = "/api/mall/my/publish/goods/list";
    /**
     * A single on-off endpoint covers both listing and delisting store goods, unlike the separate
     * shelve and unshelve paths for market goods.
     */
    String storeGoodUporDown = "/api/mall/my/publish/goods/on-off";
    String StoreGoodDetail = "/api/mall/my/publish/goods/detail";
    String storeDeleteGood = "/api/mall/my/publish/goods/delete";

    //店铺评论
    String goodCommentList = "/api/mall/goods/comments/list";
    String contectGood="/api/mall/goods/collection";   //收藏点赞
    String goodListHot="/api/mall/index/hot";  //热门
    String goodListRecommendation="/api/mall/index/recommendation";//推荐
    String searchStoreList="/api/mall/search";//搜索
    /**
     * The logistics lookup shares the /api/express prefix with getCompannyList.
     */
    String selectLogistices ="/api/express/detail";
    /**
     * Holds the same path as commentGoodOrder.
     */
    String goodOutComment ="/api/mall/my/order/comment";
}
