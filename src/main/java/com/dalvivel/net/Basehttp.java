/*
 * Wraps each server call in one method of a single shared instance built on HttpUntil. Every
 * method runs the same steps: build a Request from the caller's Context, a relative path naming
 * the action (sometimes with fixed query values), and the caller's ResponseHandler; attach the
 * caller's RequestParams; set the message from the loading string resource; then pass the Request
 * to the inherited get, post or postYue. The verb is fixed per method and does not always match
 * the get or post prefix of its name. The methods return nothing, so the ResponseHandler is the
 * caller's only link to the outcome.
 */
package com.dalvivel.net;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalvivel.cn.R;

public class Basehttp extends HttpUntil {

	/**
	 * Holds the one instance handed out by getInstance; it stays null until the first call.
	 */
	private static Basehttp baseHttp;

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private Basehttp() {
		super();
	}

	public static Basehttp getInstance() {
		// The first call creates the instance. Every later call finds it non-null and returns that
		// same object, so all callers share one Basehttp.
		if (baseHttp == null) {
			baseHttp = new Basehttp();
		} else {
			return baseHttp;
		}
		return baseHttp;
	}

	/**
	 * 广告页
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getAdList(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// The path names only the action, so any filtering must come from params; sent with GET.
		Request mRequest = new Request(mContext, "GetPicList.php?action=ipiclist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	

	/**
	 * 滚动栏
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getGonggao(Context mContext, RequestParams params, ResponseHandler mResponseHandler){
		// The path itself fixes num=10 in the query, and params add anything further; sent with
		// GET.
		Request mRequest = new Request(mContext, "GetPicList.php?action=bingolist&num=10", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 商品分类
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getProduct(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Category listing with nothing fixed beyond the action; sent with GET.
		Request mRequest = new Request(mContext, "GetList.php?action=catelist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 专区
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getZhuanqu(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// The path hard-codes aid=3 and type=img alongside the action; sent with GET.
		Request mRequest = new Request(mContext, "GetPicList.php?action=adlist&aid=3&type=img", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	
	/**
	 * 人气专区
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getRenqi(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Uses the same rqzxlist action as getZuixin; only the leibie value in the path differs
		// (renqi here, new there).
		Request mRequest = new Request(mContext, "GetPicList.php?action=rqzxlist&leibie=renqi", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	
	/**
	 * 最新专区
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getZuixin(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same rqzxlist action as getRenqi, with leibie=new in place of renqi.
		Request mRequest = new Request(mContext, "GetPicList.php?action=rqzxlist&leibie=new", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	
	/**
	 * 晒单专区
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getShowOrder(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Sent with GET, like the other GetPicList.php calls above.
		Request mRequest = new Request(mContext, "GetPicList.php?action=shaidanlist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	

	/**
	 * 最新揭晓
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getJiexiao(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Fixes num=10 in the path, as getGonggao does, but against GetList.php; sent with GET.
		Request mRequest = new Request(mContext, "GetList.php?action=zuixinlist&num=10", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 注册
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postRegister(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// The path carries the auth and verify query values in the string itself. Whatever params
		// holds is posted alongside, so changing those two values means editing the path.
		String path = "u.php?action=register&auth=yyt&verify=YOUR_REGISTER_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 登录
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postLogin(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same u.php pattern with auth and verify as postRegister, using the do_login action.
		String path = "u.php?action=do_login&auth=yyt&verify=YOUR_LOGIN_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 商品列表
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postGoodlist(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same path and verb as postZhuanQu, so the two calls differ only in the params the caller
		// supplies.
		Request mRequest = new Request(mContext, "GetList.php?action=goodslist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}
	
	/**
	 * 参与夺宝
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postCart(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// order.php with auth and verify embedded in the path; sent with POST.
		String path = "order.php?action=goodsinfo&auth=yyt&verify=YOUR_GOODSINFO_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}
	
	/**
	 * 专区商品列表
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postZhuanQu(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Identical path and verb to postGoodlist.
		Request mRequest = new Request(mContext, "GetList.php?action=goodslist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 个人中心
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPersonData(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php userinfo action with auth and verify in the path; sent with POST.
		String path = "u.php?action=userinfo&auth=yyt&verify=YOUR_USERINFO_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 充值列表
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postChongZhi(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same u.php pattern, with the addmoneylist action.
		String path = "u.php?action=addmoneylist&auth=yyt&verify=YOUR_ADDMONEYLIST_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 红包
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postRedBag(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same u.php pattern, with the hongbaolist action.
		String path = "u.php?action=hongbaolist&auth=yyt&verify=YOUR_HONGBAOLIST_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 金币兑换
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postJinBiDh(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Lists with goldlist. postJinBiDhuan differs only by using goldpay.
		String path = "u.php?action=goldlist&auth=yyt&verify=YOUR_GOLDLIST_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postNick(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Uses the u.php editname action. postEditName posts to a separate editName.do path.
		String path = "u.php?action=editname&auth=yyt&verify=YOUR_EDITNAME_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 夺宝详情
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postGoodDetail(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php calls carry no auth or verify in the path, so everything beyond the action
		// comes from params.
		Request mRequest = new Request(mContext, "views.php?action=ginfo", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 购买记录
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postGouMaiJilu(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php buylist; sent with POST.
		Request mRequest = new Request(mContext, "views.php?action=buylist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 正在进行
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postZhengZaiJinxing(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php zzjxlist; sent with POST.
		Request mRequest = new Request(mContext, "views.php?action=zzjxlist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 已经揭晓
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postYiJINGJIEXIAO(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php yjxlist; sent with POST.
		Request mRequest = new Request(mContext, "views.php?action=yjxlist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 我的消息
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postMyNews(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php msglist with auth and verify in the path.
		String path = "u.php?action=msglist&auth=yyt&verify=YOUR_MSGLIST_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 我的金币
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postJinBi(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php usergold with auth and verify in the path.
		String path = "u.php?action=usergold&auth=yyt&verify=YOUR_USERGOLD_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 金币兑换支付
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postJinBiDhuan(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same as postJinBiDh except that the action is goldpay instead of goldlist.
		String path = "u.php?action=goldpay&auth=yyt&verify=YOUR_GOLDPAY_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 添加收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAddAdres(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// One of the u.php address calls (adaddress, upaddress, useraddress, deladdress). The .do
		// address methods further down reach separate paths.
		String path = "u.php?action=adaddress&auth=yyt&verify=YOUR_ADADDRESS_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 修改收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postChangeAdres(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php upaddress; sent with POST.
		String path = "u.php?action=upaddress&auth=yyt&verify=YOUR_UPADDRESS_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAdresList(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php useraddress; sent with POST, unlike postAddrList, which uses GET.
		String path = "u.php?action=useraddress&auth=yyt&verify=YOUR_USERADDRESS_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 确认收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postsureadres(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php confirmadd, with no auth or verify in the path.
		Request mRequest = new Request(mContext, "views.php?action=confirmadd", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 确认收货
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postsureorder(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// views.php doreceive; sent with POST.
		Request mRequest = new Request(mContext, "views.php?action=doreceive", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postDeleAdres(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// u.php deladdress. postDeleteAddr posts to the separate deleteAddrs.do path.
		String path = "u.php?action=deladdress&auth=yyt&verify=YOUR_DELADDRESS_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 中奖记录
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postZhongJilu(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// GetList.php orderlist, sent with POST even though the earlier GetList.php calls use GET.
		Request mRequest = new Request(mContext, "GetList.php?action=orderlist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 支付夺宝
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPayMoney(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// order.php addmoney with auth and verify in the path.
		String path = "order.php?action=addmoney&auth=yyt&verify=YOUR_ADDMONEY_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 在线，商品价格
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPayOrderMoney(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// order.php go_pay. postPayOrder uses do_pay on the same script.
		String path = "order.php?action=go_pay&auth=yyt&verify=YOUR_GO_PAY_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 余额支付
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPayYueMoney(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// The only path that starts with a slash and the only call dispatched through postYue
		// rather than post, so any handling specific to postYue applies here alone.
		Request mRequest = new Request(mContext, "/?/member/cart/yuepaysubmit/", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		postYue(mRequest);
	}

	/**
	 * 往期揭晓
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postWangQi(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// GetList.php wangqilist; sent with POST.
		Request mRequest = new Request(mContext, "GetList.php?action=wangqilist", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 晒单分享
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postShaiDan(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same path and verb as postComment, so the two differ only in their params.
		String path = "u.php?action=shaidan&auth=yyt&verify=YOUR_SHAIDAN_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 客服电话
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postKeFu(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// getconfig.php webinfo; sent with POST.
		Request mRequest = new Request(mContext, "getconfig.php?action=webinfo", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 支付订单
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPayOrder(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// order.php do_pay, the counterpart of go_pay in postPayOrderMoney.
		String path = "order.php?action=do_pay&auth=yyt&verify=YOUR_DO_PAY_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 得到收货地址列表
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAddrList(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// The .do paths carry no query string, so every argument must be in params. This one is
		// sent with GET even though the method name starts with post.
		Request mRequest = new Request(mContext, "AddrList.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postDeleteAddr(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// deleteAddrs.do; sent with POST.
		Request mRequest = new Request(mContext, "deleteAddrs.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 编辑收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postEditAddr(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// editAddr.do; sent with POST.
		Request mRequest = new Request(mContext, "editAddr.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 添加收货地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAddAddr(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// addAddr.do, separate from the u.php adaddress call in postAddAdres.
		Request mRequest = new Request(mContext, "addAddr.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取商品详情
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getProductDetail(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// productDetail.do; sent with GET.
		Request mRequest = new Request(mContext, "productDetail.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 获取商品评论
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getcommentListPro(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// commentListPro.do; sent with GET.
		Request mRequest = new Request(mContext, "commentListPro.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 添加购物车或移除购物车
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postGoods(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// goods.do; whether the call adds or removes depends entirely on params, since the path
		// carries nothing else.
		Request mRequest = new Request(mContext, "goods.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取购物车详情
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postGoodsList(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// goodsList.do; sent with POST.
		Request mRequest = new Request(mContext, "goodsList.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取订单列表
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postOrderList(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// orderList.do; sent with POST.
		Request mRequest = new Request(mContext, "orderList.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取默认地址
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAddrListMr(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// AddrListMr.do, sent with POST while AddrList.do is sent with GET.
		Request mRequest = new Request(mContext, "AddrListMr.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取价格
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postQBPrice(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// qbprice.do; sent with POST.
		Request mRequest = new Request(mContext, "qbprice.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 下订单
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postAddOrders(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// addOrders.do; sent with POST.
		Request mRequest = new Request(mContext, "addOrders.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取产品搜索
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getProductSearch(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Sent with POST even though the method name starts with get.
		Request mRequest = new Request(mContext, "productSearch.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 联系我们
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getContactWay(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// lianxifang.do; sent with GET.
		Request mRequest = new Request(mContext, "lianxifang.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}
	
	/**
	 * 意见反馈
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	
	public void postFeedBack(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// fankui.do; sent with POST.
		Request mRequest = new Request(mContext, "fankui.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 修改密码
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postEditPassword(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// editPassword.do; sent with POST.
		Request mRequest = new Request(mContext, "editPassword.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 立即购买
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postBuyItNow(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// lijigm.do; sent with POST.
		Request mRequest = new Request(mContext, "lijigm.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 删除购物车单个商品
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postPdeleteGoods(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// pdeleteGoods.do; sent with POST.
		Request mRequest = new Request(mContext, "pdeleteGoods.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 取消或删除订单
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postCancelorder(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// cancelorder.do; whether the order is cancelled or deleted rests on params alone.
		Request mRequest = new Request(mContext, "cancelorder.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取订单详情
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postOrderDetail(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// orderDetail.do; sent with POST.
		Request mRequest = new Request(mContext, "orderDetail.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getUserInfo(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// userInfo.do, sent with GET, separate from the u.php userinfo call in postPersonData.
		Request mRequest = new Request(mContext, "userInfo.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		get(mRequest);
	}

	/**
	 * 上传头像
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void getEditHeadImage(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Sent with POST even though the method name starts with get.
		Request mRequest = new Request(mContext, "editHeadImage.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 编辑昵称
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postEditName(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// editName.do; sent with POST.
		Request mRequest = new Request(mContext, "editName.do", mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

	/**
	 * 提交评论
	 * 
	 * @param mContext
	 * @param params
	 * @param mResponseHandler
	 */
	public void postComment(Context mContext, RequestParams params, ResponseHandler mResponseHandler) {
		// Same path and verb as postShaiDan.
		String path = "u.php?action=shaidan&auth=yyt&verify=YOUR_SHAIDAN_VERIFY_KEY";
		Request mRequest = new Request(mContext, path, mResponseHandler);
		mRequest.setParams(params);
		mRequest.setMsg(mContext.getString(R.string.loading));
		post(mRequest);
	}

}
