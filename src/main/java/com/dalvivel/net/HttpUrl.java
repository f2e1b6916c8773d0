/*
 * Central list of server addresses and endpoint paths. SERVICE_IP comes from the system property
 * server.url, falling back to a built-in host, and the other base strings are built from it once
 * when the class loads. The paths below are relative; HttpUntil appends them, with get and post
 * adding them to SERVICE_URL and postYue adding them to SERVICE_IP. For example, SERVICE_URL +
 * GET_PRODUCT_SEARCH yields the base followed by /api/productSearch.do.
 */
package com.dalvivel.net;

public class HttpUrl {
	/** The server: the setting server.url (README) points it at the stand-in on this machine. */
	public static final String	SERVICE_IP =       	System.getProperty("server.url", "http://203.0.113.10");
	/**
	 * Not final, unlike most bases, so code may reassign it. Because it is built from SERVICE_IP,
	 * it must stay declared after SERVICE_IP, since static fields initialise in textual order.
	 */
	public static String SERVICE_URL_IMAGE =SERVICE_IP + "/api";
	/**
	 * The trailing slash is what joins it to the relative paths: HttpUntil concatenates plainly,
	 * so without it /api would run straight into the file name. Reassigning it redirects every get
	 * and post, but not postYue.
	 */
	public static String	SERVICE_URL    =SERVICE_IP + "/api/";
	/**
	 * Same value as SERVICE_URL_IMAGE and SERVICE_IP_PATH, but final, so it keeps its load-time
	 * value even if SERVICE_URL_IMAGE is reassigned.
	 */
	public static final String	SERVICE_IP_PROJECT = SERVICE_IP + "/api";
	public static final String	SERVICE_IP_PATH =   SERVICE_IP + "/api";
	public static final String	SERVICE_PORT =      "";

	/**
	 * Both the .do paths and the .php paths with an action query are plain suffixes. Their GET_ or
	 * POST_ prefix does not bind them to a verb, since the caller chooses get or post.
	 */
	public static final String GET_COMMENTLIST = "commentListPro.do";
	public static final String GET_PRODUCT_SEARCH = "productSearch.do";
	public static final String GET_PRODUCT_DETAIL = "productDetail.do";
	public static final String GET_LIANXIFANG = "lianxifang.do";
	/**
	 * These paths already carry fixed auth and verify query parameters, so request parameters are
	 * sent alongside them rather than replacing them.
	 */
	public static final String POST_PAYORDERMONEY = "order.php?action=go_pay&auth=yyt&verify=VERIFY_PLACEHOLDER";  //订单充值首页
	public static final String POST_YIJINGJIEIAO = "views.php?action=yjxlist";  //已经揭晓
	public static final String POST_Zhengzaijinxing = "views.php?action=zzjxlist";  //正在进行中
	public static final String POST_WANGQI = "GetList.php?action=wangqilist";  //往期列表
	public static final String POST_GOODDETAIL = "views.php?action=ginfo";  //商品详情
	public static final String POST_ZHUANQU = "GetList.php?action=goodslist";  //专区商品
	public static final String POST_GOUMAIJILU = "views.php?action=buylist";  //购买记录
	public static final String GET_RENQI = "GetPicList.php?action=rqzxlist&leibie=renqi"; //人气最新
	public static final String GET_ZUIXIN = "GetPicList.php?action=rqzxlist&leibie=new"; //人气最新
	public static final String GET_JIEXIAO = "GetList.php?action=zuixinlist&num=10";  //最新揭晓
	public static final String GET_ZJGG = "GetPicList.php?action=bingolist&num=10";  //XG中奖公示
	public static final String GET_ZHUANQU = "GetPicList.php?action=adlist&aid=3&type=img"; //晒单广告
	public static final String GET_ADLIST = "GetPicList.php?action=ipiclist";   //系统公告
	public static final String GET_PRODECT = "GetList.php?action=catelist";//商品分类列表
	public static final String POST_ZHONGJILU = "GetList.php?action=orderlist";//中奖记录
	public static final String POST_HONGBAO = "u.php?action=hongbaolist&auth=yyt&verify=VERIFY_PLACEHOLDER";//总计红包金币
	public static final String POST_KEFU = "getconfig.php?action=webinfo";//抢客服 号码
	public static final String POST_MYNEWS = "u.php?action=msglist&auth=yyt&verify=VERIFY_PLACEHOLDER";//我的私信
	public static final String POST_PAYMONEY = "order.php?action=addmoney&auth=yyt&verify=VERIFY_PLACEHOLDER";
	public static final String POST_GOODLIST = "GetList.php?action=goodslist";
	public static final String POST_QB_PRICE = "qbprice.do";//获取qb价格
	/**
	 * Unlike the paths, this is a full address ending in a slash, so a file name is appended
	 * directly to it.
	 */
	public static final String IMG_PATH = SERVICE_IP + "/statics/uploads/";//返回图片路径
	public static final String POST_CART = "order.php?action=goodsinfo&auth=yyt&verify=VERIFY_PLACEHOLDER"; //填写订单
	public static final String POST_PAYORDER = "order.php?action=do_pay&auth=yyt&verify=VERIFY_PLACEHOLDER";
	public static final String POST_NICK = "u.php?action=editname&auth=yyt&verify=VERIFY_PLACEHOLDER";//用户昵称
	public static final String POST_ADRESList = "u.php?action=useraddress&auth=yyt&verify=VERIFY_PLACEHOLDER";//获取地址
	public static final String POST_CHANGEADRES = "u.php?action=upaddress&auth=yyt&verify=VERIFY_PLACEHOLDER";//修改收货地址

	public static final String POST_ADDADRES = "u.php?action=adaddress&auth=yyt&verify=VERIFY_PLACEHOLDER";//添加收货地址
	public static final String POST_SUREADRES = "views.php?action=confirmadd";//确认收货地址
	public static final String POST_LOGIN = "u.php?action=do_login&auth=yyt&verify=VERIFY_PLACEHOLDER";//登录
	public static final String POST_REGISTER = "u.php?action=register&auth=yyt&verify=VERIFY_PLACEHOLDER";//注册
	public static final String POST_SUREORDER = "views.php?action=doreceive";
	public static final String POST_DELEADRES = "u.php?action=deladdress&auth=yyt&verify=VERIFY_PLACEHOLDER"; //删除收货地址
	public static final String POST_COMMENT = "u.php?action=shaidan&auth=yyt&verify=VERIFY_PLACEHOLDER"; //晒单
	public static final String POST_CHONGZHI = "u.php?action=addmoneylist&auth=yyt&verify=VERIFY_PLACEHOLDER";
	public static final String POST_JinBi = "u.php?action=usergold&auth=yyt&verify=VERIFY_PLACEHOLDER"; //用户金币币
	public static final String POST_JinBiDH = "u.php?action=goldlist&auth=yyt&verify=VERIFY_PLACEHOLDER"; //金币兑换列表
	public static final String POST_JinBiDh = "u.php?action=goldpay&auth=yyt&verify=VERIFY_PLACEHOLDER"; //金币兑换
	public static final String POST_PERSONDATA = "u.php?action=userinfo&auth=yyt&verify=VERIFY_PLACEHOLDER"; //个人信息

	/**
	 * Starts with a slash because postYue appends it to SERVICE_IP rather than SERVICE_URL, and
	 * the default SERVICE_IP has no trailing slash.
	 */
	public static final String POST_YUE = "/?/member/cart/yuepaysubmit/";//余额支付
	public static final String Post_SHOWORDER = "GetPicList.php?action=shaidanlist";

	//getAddressList -- 收货地址列表
	public static final String POST_ADDLIST = "AddrList.do";
	public static final String POST_ADDR_LIST_MR = "AddrListMr.do";

	//addAddr -- 增加收货地址
	public static final String POST_ADDADDR = "addAddr.do";
	//editAddr -- 修改收货地址
	public static final String POST_EDITADDR = "editAddr.do";
	//deleteAddr -- 删除收货地址
	public static final String POST_DELETEADDR = "deleteAddrs.do";

	//getUserInfo -- 基本信息
	public static final String GET_USER_INFO = "userInfo.do";

	//editName -- 修改用户名
	public static final String POST_EDIT_NAME = "editName.do";
	//editPassword -- 修改登陆密码
	public static final String POST_EDIT_PASSWORD = "editPassword.do";
	//editUserImage -- 修改头像
	public static final String GET_EDIT_HEAD_IMAGE = "editHeadImage.do";
	//orderList -- 夺宝记录
	public static final String POST_ORDER_LIST = "orderList.do";
	/**
	 * Same path as POST_ORDER_LIST, so both names reach one endpoint; only the caller's choice of
	 * get or post differs.
	 */
	public static final String GET_ORDER_LIST = "orderList.do";
	//getOrderDetail -- 一条夺宝记录
	public static final String POST_ORDER_DETAIL = "orderDetail.do";
	//goodsList -- 我的喜欢
	public static final String POST_GOODS_LIST = "goodsList.do";
	public static final String POST_GOODS = "goods.do";


	public static final String POST_ADD_ORDER = "addOrders.do";//确认下单
	public static final String POST_CANCLE_ORDER = "cancelorder.do";//取消订单
	// 删除宝贝
	public static final String POST_DELETE_GOODS = "pdeleteGoods.do";
	public static final String POST_BUY_IT_NOW = "lijigm.do";
	public static final String POST_FANKUI = "fankui.do";// 意见反馈
}
