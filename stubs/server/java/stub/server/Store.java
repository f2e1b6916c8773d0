package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's state and rules (part of the stand-in, see StubServer): accounts, goods
 * sold in numbered periods, purchases with their numbers, the draw of a full period, orders paid
 * from the balance, wins and their shipping steps, show-orders, addresses, messages, red bags,
 * gold and recharge records. Seeded from seed.json.
 */
public class Store {

	static final int PAGE_SIZE = 4;
	static final String OK = "100";

	/** One answer: result "100" is success, any other code a refusal with its message. */
	public static class Reply {
		final String result;
		final String message;
		final Object data;

		Reply(String result, String message, Object data) {
			this.result = result;
			this.message = message;
			this.data = data;
		}
	}

	static class User {
		String uid, mobile, pwd, username, img;
		BigDecimal money;
		int score;
		List<Map<String, Object>> addresses = new ArrayList<>();
		List<Map<String, Object>> messages = new ArrayList<>();
		List<Map<String, Object>> redbags = new ArrayList<>();
		List<Map<String, Object>> recharges = new ArrayList<>();
		List<Map<String, Object>> golds = new ArrayList<>();
	}

	/** One numbered period of a goods; id is the goods id the app passes around. */
	static class Period {
		String id, sid, title, thumb;
		int qishu, zongrenshu;
		String yunjiage;
		List<String> picarr = new ArrayList<>();
		List<String> cates = new ArrayList<>();
		List<Integer> pool = new ArrayList<>();
		List<Buy> buys = new ArrayList<>();
		String q_uid, q_user_code, xinid = "0";
		Double q_end_time;
		double created;

		int sold() {
			return zongrenshu - pool.size();
		}
	}

	static class Buy {
		String uid, gid, ip = "127.0.0.1";
		List<Integer> codes = new ArrayList<>();
		double time;
	}

	static class Win {
		String id, uid, gid;
		int buzhou = 1;
		String address, company, company_code;
	}

	final Path uploads;
	final Random random = new Random(7);
	final JsonObject seed;
	final int countdown;
	final int scoreYuan;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Period> periods = new LinkedHashMap<>();
	final List<Win> wins = new ArrayList<>();
	final List<Map<String, Object>> shows = new ArrayList<>();
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
	private int nextId = 100;
	private double offset;

	public Store(Path seedFile, Path uploads) throws IOException {
		this.uploads = uploads;
		this.seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
		this.countdown = seed.get("countdown").getAsInt();
		this.scoreYuan = seed.get("score_yuan").getAsInt();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.uid = o.get("uid").getAsString();
			u.mobile = o.get("mobile").getAsString();
			u.pwd = o.get("pwd").getAsString();
			u.username = o.get("username").getAsString();
			u.img = o.get("img").getAsString();
			u.money = new BigDecimal(o.get("money").getAsString());
			u.score = o.get("score").getAsInt();
			u.messages = list(o, "messages");
			u.redbags = list(o, "redbags");
			users.put(u.uid, u);
		}
		for (JsonElement e : seed.getAsJsonArray("goods")) {
			JsonObject o = e.getAsJsonObject();
			Period p = open(o.get("sid").getAsString(), 1);
			for (JsonElement b : o.has("buys") ? o.getAsJsonArray("buys") : new JsonArray()) {
				JsonObject buy = b.getAsJsonObject();
				take(p, buy.get("uid").getAsString(), buy.get("num").getAsInt());
			}
			if (p.q_end_time != null && o.has("reveal_in")) {
				p.q_end_time = now() + o.get("reveal_in").getAsDouble();
			}
		}
		for (JsonElement e : seed.getAsJsonArray("shows")) {
			JsonObject o = e.getAsJsonObject();
			Period p = periods.values().stream().filter(x -> x.sid.equals(o.get("sid").getAsString())).findFirst().get();
			List<String> photos = new ArrayList<>();
			o.getAsJsonArray("photos").forEach(x -> photos.add(x.getAsString()));
			show(users.get(o.get("uid").getAsString()), p, p.title, o.get("content").getAsString(), photos);
			wins.stream().filter(w -> w.gid.equals(p.id)).forEach(w -> w.buzhou = 5);
		}
	}

	private void show(User user, Period p, String title, String content, List<String> photos) {
		Buy first = p.buys.stream().filter(b -> b.uid.equals(user.uid)).findFirst().get();
		shows.add(row("sd_id", newId(), "shopid", p.id, "sid", p.sid, "qishu", String.valueOf(p.qishu),
				"sd_userid", user.uid, "sd_title", title, "sd_content", content,
				"sd_photolist", String.join(",", photos), "buy_time", time(first.time), "sd_time", time(now())));
	}

	private static List<Map<String, Object>> list(JsonObject o, String key) {
		List<Map<String, Object>> out = new ArrayList<>();
		if (o.has(key)) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				out.add(StubServer.GSON.fromJson(e, LinkedHashMap.class));
			}
		}
		return out;
	}

	/** The server's clock in seconds; tests may move it on. */
	public double now() {
		return System.currentTimeMillis() / 1000.0 + offset;
	}

	public synchronized void advance(double seconds) {
		offset += seconds;
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private JsonObject goodsSeed(String sid) {
		for (JsonElement e : seed.getAsJsonArray("goods")) {
			if (e.getAsJsonObject().get("sid").getAsString().equals(sid)) {
				return e.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException(sid);
	}

	/** Opens period qishu of the goods sid with its numbers 10000001 … in a shuffled pool. */
	private Period open(String sid, int qishu) {
		JsonObject o = goodsSeed(sid);
		Period p = new Period();
		p.id = newId();
		p.sid = sid;
		p.qishu = qishu;
		p.title = o.get("title").getAsString();
		p.thumb = o.get("thumb").getAsString();
		p.yunjiage = o.get("yunjiage").getAsString();
		p.zongrenshu = o.get("zongrenshu").getAsInt();
		o.getAsJsonArray("picarr").forEach(x -> p.picarr.add(x.getAsString()));
		o.getAsJsonArray("cates").forEach(x -> p.cates.add(x.getAsString()));
		for (int i = 1; i <= p.zongrenshu; i++) {
			p.pool.add(10000000 + i);
		}
		Collections.shuffle(p.pool, random);
		p.created = now();
		periods.put(p.id, p);
		return p;
	}

	/**
	 * Gives uid num places of p; a period that fills draws its winner: the number 10000001 plus
	 * the sum of the last (up to 50) purchase times in milliseconds, modulo the places. The
	 * winner is shown after the countdown, and the next period opens at once.
	 */
	private Buy take(Period p, String uid, int num) {
		Buy buy = new Buy();
		buy.uid = uid;
		buy.gid = p.id;
		buy.time = now();
		for (int i = 0; i < num; i++) {
			buy.codes.add(p.pool.remove(p.pool.size() - 1));
		}
		p.buys.add(buy);
		if (p.pool.isEmpty()) {
			long sum = 0;
			List<Buy> all = periods.values().stream().flatMap(x -> x.buys.stream())
					.sorted(Comparator.comparingDouble((Buy b) -> b.time).reversed()).limit(50).collect(Collectors.toList());
			for (Buy b : all) {
				sum += (long) (b.time * 1000);
			}
			int code = 10000001 + (int) (sum % p.zongrenshu);
			p.q_user_code = String.valueOf(code);
			p.q_uid = p.buys.stream().filter(b -> b.codes.contains(code)).findFirst().get().uid;
			p.q_end_time = now() + countdown;
			Period next = open(p.sid, p.qishu + 1);
			p.xinid = next.id;
			Win win = new Win();
			win.id = newId();
			win.uid = p.q_uid;
			win.gid = p.id;
			wins.add(win);
		}
		return buy;
	}

	/** A place costs 1 yuan; yunjiage is how many places one buys at a time (1 or 10). */
	private static int step(Period p) {
		return new BigDecimal(p.yunjiage).intValue();
	}

	private int shicha(Period p) {
		return p.q_end_time == null ? 0 : (int) Math.max(0, Math.ceil(p.q_end_time - now()));
	}

	private boolean revealed(Period p) {
		return p.q_uid != null && shicha(p) == 0;
	}

	private static String time(double seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) (seconds * 1000)));
	}

	private static Reply ok(Object data) {
		return new Reply(OK, "操作成功", data);
	}

	private static Reply ok(String message, Object data) {
		return new Reply(OK, message, data);
	}

	private static Reply fail(String message) {
		return new Reply("101", message, "");
	}

	/** A page of rows, or all of them when no page is asked for: past the last page the answer says so with "102". */
	private static Reply page(List<Map<String, Object>> rows, Map<String, String> params) {
		if (!params.containsKey("page")) {
			return ok(rows);
		}
		int page = Math.max(1, Integer.parseInt(params.get("page")));
		int from = (page - 1) * PAGE_SIZE;
		if (page > 1 && from >= rows.size()) {
			return new Reply("102", "已加载全部数据", new ArrayList<>());
		}
		return ok(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
	}

	private static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		return row;
	}

	private User byMobile(String mobile) {
		return users.values().stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null);
	}

	private User user(Map<String, String> params) {
		return users.get(params.getOrDefault("uid", ""));
	}

	private Map<String, Object> goods(Period p, String base) {
		return row("id", p.id, "sid", p.sid, "title", p.title, "thumb", base + p.thumb, "qishu", String.valueOf(p.qishu),
				"money", BigDecimal.valueOf(p.zongrenshu).setScale(2).toString(),
				"yunjiage", p.yunjiage, "zongrenshu", String.valueOf(p.zongrenshu),
				"canyurenshu", String.valueOf(p.sold()), "shenyurenshu", String.valueOf(p.pool.size()),
				"jindu", String.valueOf(p.sold() * 100 / p.zongrenshu));
	}

	private Map<String, Object> qUser(Period p) {
		User w = users.get(p.q_uid);
		return w == null ? null : row("uid", w.uid, "username", w.username, "img", w.img);
	}

	private Map<String, Object> buyRow(Buy b, String base) {
		Period p = periods.get(b.gid);
		User u = users.get(b.uid);
		Map<String, Object> row = goods(p, base);
		row.putAll(row("shopid", p.id, "shopname", p.title, "shopqishu", String.valueOf(p.qishu),
				"gonumber", String.valueOf(b.codes.size()), "goucode", codes(b.codes),
				"q_end_time", revealed(p) ? String.valueOf(p.q_end_time) : null,
				"q_user_code", revealed(p) ? p.q_user_code : null, "q_user", revealed(p) ? qUser(p) : null,
				"uid", u.uid, "username", u.username, "userimg", base + u.img, "ip", b.ip,
				"time", String.valueOf(b.time)));
		return row;
	}

	/** The places that p's winner bought in it. */
	private static String winnerPlaces(Period p) {
		return String.valueOf(p.buys.stream().filter(b -> b.uid.equals(p.q_uid)).mapToInt(b -> b.codes.size()).sum());
	}

	private static String codes(List<Integer> codes) {
		return codes.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	private List<Period> current() {
		return periods.values().stream().filter(p -> p.q_uid == null).collect(Collectors.toList());
	}

	public Reply call(String route, Map<String, String> params, Map<String, List<byte[]>> files, String base)
			throws IOException {
		User user = user(params);
		switch (route) {
		case "GetPicList.php/ipiclist":
			return ok(rows(seed.getAsJsonArray("banners"), base, "img"));
		case "GetPicList.php/bingolist": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Period p : periods.values()) {
				if (revealed(p)) {
					rows.add(row("id", p.id, "title", p.title, "username", users.get(p.q_uid).username));
				}
			}
			Collections.reverse(rows);
			return ok(rows.subList(0, Math.min(10, rows.size())));
		}
		case "GetPicList.php/adlist":
			return ok(rows(seed.getAsJsonArray("zones"), base, "img"));
		case "GetPicList.php/rqzxlist": {
			List<Period> list = current();
			if ("renqi".equals(params.get("leibie"))) {
				list.sort(Comparator.comparingInt((Period p) -> p.sold() * 100 / p.zongrenshu).reversed());
			} else {
				Collections.reverse(list);
			}
			return page(list.stream().map(p -> goods(p, base)).collect(Collectors.toList()), params);
		}
		case "GetPicList.php/shaidanlist": {
			String shopid = params.get("shopid");
			String uid = params.get("uid");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> s : shows) {
				Period p = periods.get(s.get("shopid"));
				if ((shopid == null || shopid.isEmpty() || p.sid.equals(periods.containsKey(shopid) ? periods.get(shopid).sid : shopid))
						&& (uid == null || uid.equals(s.get("sd_userid")))) {
					User u = users.get(s.get("sd_userid"));
					Map<String, Object> row = new LinkedHashMap<>(s);
					row.put("username", u.username);
					row.put("user_img", base + u.img);
					rows.add(0, row);
				}
			}
			return page(rows, params);
		}
		case "GetList.php/catelist":
			return ok(rows(seed.getAsJsonArray("categories"), base, "thumb"));
		case "GetList.php/goodslist": {
			String cid = params.get("cid");
			String keyword = params.get("keyword");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Period p : current()) {
				if ((cid == null || p.cates.contains(cid)) && (keyword == null || p.title.contains(keyword))) {
					rows.add(goods(p, base));
				}
			}
			return page(rows, params);
		}
		case "GetList.php/zuixinlist": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Period p : periods.values()) {
				if (p.q_uid != null) {
					Map<String, Object> row = goods(p, base);
					row.putAll(row("shicha", String.valueOf(shicha(p)), "q_user_code", revealed(p) ? p.q_user_code : null,
							"q_end_time", String.valueOf(p.q_end_time), "q_user", revealed(p) ? qUser(p) : null,
							"username", revealed(p) ? users.get(p.q_uid).username : null));
					rows.add(0, row);
				}
			}
			return page(rows, params);
		}
		case "GetList.php/orderlist": {
			if (user == null) {
				return fail("请先登录");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Win w : wins) {
				Period p = periods.get(w.gid);
				if (w.uid.equals(user.uid) && revealed(p)) {
					rows.add(0, row("id", w.id, "shopid", p.id, "sid", p.sid, "shopname", p.title,
							"money", goods(p, base).get("money"), "shopqishu", String.valueOf(p.qishu),
							"q_end_time", String.valueOf(p.q_end_time), "huode", p.q_user_code,
							"company", w.company, "company_code", w.company_code,
							"buzhou", String.valueOf(w.buzhou), "thumb", base + p.thumb));
				}
			}
			return ok(rows);
		}
		case "GetList.php/wangqilist": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Period p : periods.values()) {
				if (p.sid.equals(params.get("sid")) && revealed(p)) {
					Buy win = p.buys.stream().filter(b -> b.uid.equals(p.q_uid) && b.codes.contains(Integer.valueOf(p.q_user_code))).findFirst().get();
					rows.add(0, row("id", p.id, "qishu", String.valueOf(p.qishu), "thumb", base + p.thumb, "ip", win.ip,
							"goucode", codes(win.codes), "gonumber", winnerPlaces(p), "q_end_time", String.valueOf(p.q_end_time),
							"q_user_code", p.q_user_code, "q_user", qUser(p)));
				}
			}
			return ok(rows);
		}
		case "views.php/ginfo": {
			Period p = periods.get(params.getOrDefault("gid", ""));
			if (p == null) {
				return fail("商品不存在");
			}
			Map<String, Object> data = goods(p, base);
			List<Integer> mine = new ArrayList<>();
			p.buys.stream().filter(b -> user != null && b.uid.equals(user.uid)).forEach(b -> mine.addAll(b.codes));
			data.putAll(row("picarr", p.picarr, "shicha", String.valueOf(shicha(p)), "xinid", p.xinid,
					"gonumber", mine.isEmpty() ? null : String.valueOf(mine.size()), "goucode", codes(mine),
					"q_uid", p.q_uid, "q_user", qUser(p), "q_user_code", p.q_user_code,
					"gonumber88", p.q_uid == null ? null : winnerPlaces(p),
					"q_end_time", p.q_end_time == null ? null : String.valueOf(p.q_end_time)));
			return ok(data);
		}
		case "views.php/buylist": {
			List<Map<String, Object>> rows = new ArrayList<>();
			String sid = params.get("sid");
			for (Period p : periods.values()) {
				for (Buy b : p.buys) {
					if (sid != null ? p.id.equals(sid) : user != null && b.uid.equals(user.uid)) {
						rows.add(0, buyRow(b, base));
					}
				}
			}
			return rows.isEmpty() ? new Reply("102", "暂无记录", new ArrayList<>()) : ok(rows);
		}
		case "views.php/zzjxlist":
		case "views.php/yjxlist": {
			boolean done = route.endsWith("yjxlist");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Period p : periods.values()) {
				for (Buy b : p.buys) {
					if (user != null && b.uid.equals(user.uid) && revealed(p) == done) {
						rows.add(0, buyRow(b, base));
					}
				}
			}
			return ok(rows);
		}
		case "views.php/confirmadd": {
			Win w = win(params, user);
			Map<String, Object> address = user == null ? null : user.addresses.stream()
					.filter(a -> a.get("id").equals(params.get("addressid"))).findFirst().orElse(null);
			if (w == null || address == null || w.buzhou != 1) {
				return fail("无法确认该地址");
			}
			w.address = address.get("sheng") + " " + address.get("shi") + " " + address.get("xian") + " " + address.get("jiedao");
			w.buzhou = 2;
			return ok("地址已确认", "");
		}
		case "views.php/doreceive": {
			Win w = win(params, user);
			if (w == null || w.buzhou != 3) {
				return fail("该商品尚未发货");
			}
			w.buzhou = 4;
			return ok("已确认收货", "");
		}
		case "admin.php/ship": {
			// The server's own step: ships a win whose address is confirmed.
			Win w = wins.stream().filter(x -> x.id.equals(params.get("id"))).findFirst().orElse(null);
			if (w == null || w.buzhou != 2) {
				return fail("无法发货");
			}
			w.company = params.getOrDefault("company", "顺丰快递");
			w.company_code = params.getOrDefault("company_code", "SF" + (100000 + random.nextInt(900000)));
			w.buzhou = 3;
			return ok("已发货", "");
		}
		case "order.php/goodsinfo": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (String gid : params.getOrDefault("gid", "").split(",")) {
				Period p = periods.get(gid);
				if (p != null) {
					rows.add(goods(p, base));
				}
			}
			return ok(rows);
		}
		case "order.php/do_pay": {
			if (user == null) {
				return fail("请先登录");
			}
			JsonObject cart = JsonParser.parseString(params.getOrDefault("cartjson", "{}")).getAsJsonObject();
			Map<String, Integer> items = new LinkedHashMap<>();
			BigDecimal total = BigDecimal.ZERO;
			for (String gid : cart.keySet()) {
				Period p = periods.get(gid);
				int num = cart.getAsJsonObject(gid).get("num").getAsInt();
				if (p == null || num <= 0) {
					return fail("商品不存在");
				}
				if (num % step(p) != 0) {
					return fail(p.title + " 参与人次需要" + step(p) + "的倍数");
				}
				items.put(gid, num);
				total = total.add(BigDecimal.valueOf(num));
			}
			if (items.isEmpty()) {
				return fail("购物车为空");
			}
			String orderid = "D" + (long) (now() * 1000) + newId();
			orders.put(orderid, row("uid", user.uid, "items", items, "money", total, "paid", false));
			return ok(row("orderid", orderid, "MoenyCount", total.setScale(2).toString(), "scookies", orderid));
		}
		case "/member/cart/yuepaysubmit/": {
			Map<String, Object> order = orders.get(params.getOrDefault("orderid", ""));
			if (user == null || order == null || !order.get("uid").equals(user.uid) || (Boolean) order.get("paid")) {
				return fail("订单不存在");
			}
			BigDecimal total = (BigDecimal) order.get("money");
			if (user.money.compareTo(total) < 0) {
				return fail("余额不足，请充值");
			}
			@SuppressWarnings("unchecked")
			Map<String, Integer> items = (Map<String, Integer>) order.get("items");
			for (Map.Entry<String, Integer> e : items.entrySet()) {
				Period p = periods.get(e.getKey());
				if (p.q_uid != null || p.pool.size() < e.getValue()) {
					return fail(p.title + " 剩余人次不足");
				}
			}
			user.money = user.money.subtract(total);
			List<Map<String, Object>> bought = new ArrayList<>();
			for (Map.Entry<String, Integer> e : items.entrySet()) {
				Buy b = take(periods.get(e.getKey()), user.uid, e.getValue());
				bought.add(row("gid", b.gid, "goucode", codes(b.codes)));
			}
			order.put("paid", true);
			return ok("支付成功", bought);
		}
		case "order.php/go_pay":
		case "order.php/addmoney": {
			if (user == null) {
				return fail("请先登录");
			}
			String money;
			if (route.endsWith("go_pay")) {
				Map<String, Object> order = orders.get(params.getOrDefault("orderid", ""));
				if (order == null || !order.get("uid").equals(user.uid)) {
					return fail("订单不存在");
				}
				money = ((BigDecimal) order.get("money")).setScale(2).toString();
			} else {
				money = params.getOrDefault("money", "");
				if (!money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0) {
					return fail("请输入正确的金额");
				}
				user.recharges.add(0, row("id", newId(), "money", money, "time", time(now()), "type", "微信支付", "status", "未支付"));
			}
			// A WeChat prepay order: paying it is WeChat's business (the app's WeChat stand-in).
			return ok(row("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + newId(),
					"noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf((long) now()),
					"package", "Sign=WXPay", "sign", "stand-in", "money", money));
		}
		case "u.php/do_login": {
			User u = byMobile(params.get("mobile"));
			if (u == null) {
				return fail("该账号未注册");
			}
			if (!u.pwd.equals(params.get("pwd"))) {
				return fail("密码错误");
			}
			return ok("登录成功", row("uid", u.uid, "username", u.username, "img", base + u.img, "mobile", u.mobile));
		}
		case "u.php/register": {
			String mobile = params.getOrDefault("mobile", "");
			String pwd = params.getOrDefault("pwd", "");
			if (!mobile.matches("1\\d{10}") || pwd.length() < 6) {
				return fail("请输入正确的手机号和至少6位密码");
			}
			if (byMobile(mobile) != null) {
				return fail("该手机号已注册");
			}
			User u = new User();
			u.uid = newId();
			u.mobile = mobile;
			u.pwd = pwd;
			u.username = mobile.substring(0, 3) + "****" + mobile.substring(7);
			u.img = "photo/member.png";
			u.money = BigDecimal.ZERO.setScale(2);
			users.put(u.uid, u);
			return ok("注册成功", row("uid", u.uid));
		}
		case "editPassword.do": {
			User u = byMobile(params.get("mobile"));
			if (u == null) {
				return fail("该账号未注册");
			}
			if (params.getOrDefault("pwd", "").length() < 6) {
				return fail("密码至少6位");
			}
			u.pwd = params.get("pwd");
			return ok("密码已修改", "");
		}
		default:
			return userCall(route, params, files, base, user);
		}
	}

	private Reply userCall(String route, Map<String, String> params, Map<String, List<byte[]>> files, String base, User user)
			throws IOException {
		if (user == null) {
			return route.equals("getconfig.php/webinfo") ? webinfo(params) : fail("请先登录");
		}
		switch (route) {
		case "u.php/userinfo":
			return ok(row("uid", user.uid, "img", base + user.img, "username", user.username, "mobile", user.mobile,
					"money", user.money.setScale(2).toString(), "score", String.valueOf(user.score)));
		case "u.php/editname": {
			String name = params.getOrDefault("newname", "").trim();
			if (name.isEmpty()) {
				return fail("昵称不能为空");
			}
			user.username = name;
			return ok("修改成功", "");
		}
		case "u.php/useraddress":
			return ok(user.addresses);
		case "u.php/adaddress":
		case "u.php/upaddress": {
			for (String key : new String[] { "sheng", "shi", "xian", "jiedao", "shouhuoren", "mobile" }) {
				if (params.getOrDefault(key, "").trim().isEmpty()) {
					return fail("请填写完整的收货地址");
				}
			}
			Map<String, Object> address = route.endsWith("adaddress") ? row("id", newId(), "uid", user.uid) : address(user, params);
			if (address == null) {
				return fail("地址不存在");
			}
			for (String key : new String[] { "sheng", "shi", "xian", "jiedao", "shouhuoren", "mobile" }) {
				address.put(key, params.get(key).trim());
			}
			if (route.endsWith("adaddress")) {
				// A default address is listed first.
				user.addresses.add("1".equals(params.get("default")) ? 0 : user.addresses.size(), address);
			}
			return ok("保存成功", "");
		}
		case "u.php/deladdress":
			return user.addresses.remove(address(user, params)) ? ok("删除成功", "") : fail("地址不存在");
		case "u.php/hongbaolist":
			return ok(user.redbags);
		case "u.php/msglist":
			return ok(user.messages);
		case "u.php/usergold":
			return ok(row("score", String.valueOf(user.score), "score_yuan", String.valueOf(scoreYuan),
					"maxyuan", BigDecimal.valueOf(user.score).divide(BigDecimal.valueOf(scoreYuan), 2, RoundingMode.DOWN).toString()));
		case "u.php/goldpay": {
			int gold;
			try {
				gold = Integer.parseInt(params.getOrDefault("money", ""));
			} catch (NumberFormatException e) {
				return fail("请输入金币数量");
			}
			if (gold < scoreYuan) {
				return fail("至少兑换" + scoreYuan + "个金币");
			}
			if (gold > user.score) {
				return fail("金币不足");
			}
			BigDecimal yuan = BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(scoreYuan), 2, RoundingMode.DOWN);
			user.score -= gold;
			user.money = user.money.add(yuan);
			user.golds.add(0, row("id", newId(), "score", String.valueOf(gold), "money", yuan.toString(), "time", time(now()),
					"content", gold + "金币兑换" + yuan + "元"));
			return ok("兑换成功", "");
		}
		case "u.php/goldlist":
			return ok(user.golds);
		case "u.php/addmoneylist":
			return ok(user.recharges);
		case "u.php/shaidan": {
			Win w = wins.stream().filter(x -> x.uid.equals(user.uid) && x.gid.equals(params.get("shopid"))).findFirst().orElse(null);
			String content = params.getOrDefault("content", "").trim();
			if (w == null || w.buzhou != 4) {
				return fail("收货后才能晒单");
			}
			if (content.isEmpty()) {
				return fail("晒单内容不能为空");
			}
			List<String> photos = new ArrayList<>();
			for (byte[] file : files.getOrDefault("upfile[]", List.of())) {
				photos.add(save("shaidan", file));
			}
			show(user, periods.get(w.gid), params.getOrDefault("title", periods.get(w.gid).title), content, photos);
			shows.get(shows.size() - 1).put("grade", params.get("grade"));
			w.buzhou = 5;
			return ok("晒单成功", "");
		}
		case "u.php/upmimg": {
			List<byte[]> upfile = files.get("upfile");
			if (upfile == null || upfile.isEmpty()) {
				return fail("请选择图片");
			}
			user.img = save("photo", upfile.get(0));
			return ok("头像上传成功", base + user.img);
		}
		case "getconfig.php/webinfo":
			return webinfo(params);
		default:
			return new Reply("404", "未知的请求: " + route, "");
		}
	}

	private Reply webinfo(Map<String, String> params) {
		JsonObject config = seed.getAsJsonObject("config");
		String cid = params.getOrDefault("cid", "");
		return config.has(cid) ? ok(row("value", config.get(cid).getAsString())) : fail("没有该配置");
	}

	private Map<String, Object> address(User user, Map<String, String> params) {
		return user.addresses.stream().filter(a -> a.get("id").equals(params.get("id"))).findFirst().orElse(null);
	}

	private Win win(Map<String, String> params, User user) {
		Predicate<Win> match = w -> user != null && w.uid.equals(user.uid) && w.id.equals(params.get("id"));
		return wins.stream().filter(match).findFirst().orElse(null);
	}

	private String save(String folder, byte[] file) throws IOException {
		String name = folder + "/" + newId() + ".jpg";
		Files.createDirectories(uploads.resolve(folder));
		Files.write(uploads.resolve(name), file);
		return name;
	}

	/** Seed rows with their picture field made a full URL. */
	private static List<Map<String, Object>> rows(JsonArray array, String base, String picture) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonElement e : array) {
			@SuppressWarnings("unchecked")
			Map<String, Object> row = StubServer.GSON.fromJson(e, LinkedHashMap.class);
			row.put(picture, base + row.get(picture));
			rows.add(row);
		}
		return rows;
	}
}
