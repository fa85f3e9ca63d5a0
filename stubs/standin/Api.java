/*
 * Every account, article, favourite, letter, log and code lives only in this object and is rebuilt
 * from the seed text on each start, so all changes are lost when the process ends. Verification
 * codes never reach a phone: sms only stores the latest text per number in inbox and prints it to
 * standard output, unlike a real backend, which delivers them by SMS.
 */
package standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for this project's backend: the POST endpoints under /MS/app/ and the data behind
 * them, held in memory and seeded from seed.json. Written for this project's callers; every
 * answer is computed from the request and the stored state. Not thread-safe on its own: the
 * server calls it under one lock.
 */
final class Api {
	final String base;
	String version;
	final String about;
	final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	final Map<String, JSONObject> groups = new LinkedHashMap<>();
	final Map<Integer, String> channelGroup = new HashMap<>();
	/** Newest first. */
	final List<JSONObject> articles = new ArrayList<>();
	final List<JSONObject> letters = new ArrayList<>();
	/** {username, favid, docid, favtime, tag}. */
	final List<JSONObject> favs = new ArrayList<>();
	final List<JSONObject> logs = new ArrayList<>();
	final List<JSONObject> messages = new ArrayList<>();
	/** uuid -> {username, Base64 AES key}. */
	final Map<String, String[]> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, String> pictureCodes = new HashMap<>();
	final Map<String, String> inbox = new HashMap<>();
	final Map<String, String> pcLogins = new HashMap<>();
	final Set<String> pictureChecked = new HashSet<>();
	final Set<String> resetAllowed = new HashSet<>();
	final Set<String> rebindAllowed = new HashSet<>();
	private final Random random = new Random();
	private int nextId = 1;
	private long lastTime;

	Api(String seedText, String base) throws Exception {
		this.base = base;
		JSONObject seed = JSON.parseObject(seedText);
		version = seed.getString("version");
		about = seed.getString("about");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		for (Object o : seed.getJSONArray("accounts")) {
			JSONObject a = (JSONObject) o;
			accounts.put(a.getString("username"), a);
		}
		for (Object o : seed.getJSONArray("groups")) {
			JSONObject g = (JSONObject) o;
			groups.put(g.getString("groupcode"), g);
			for (Object c : g.getJSONArray("channels")) {
				channelGroup.put(((JSONObject) c).getInteger("channelid"), g.getString("groupcode"));
			}
		}
		for (Object o : seed.getJSONArray("articles")) {
			JSONObject a = (JSONObject) o;
			long t = f.parse(a.getString("time")).getTime();
			a.put("docreltime", t);
			a.put("docpubtime", t);
			if (a.getString("docabstract") == null) a.put("docabstract", a.getString("doctitle"));
			if (a.getString("doccontent") == null) a.put("doccontent", "<p>" + a.getString("docabstract") + "</p>");
			articles.add(a);
		}
		articles.sort((x, y) -> Long.compare(y.getLongValue("docreltime"), x.getLongValue("docreltime")));
		for (Object o : seed.getJSONArray("letters")) {
			JSONObject l = (JSONObject) o;
			letters.add(letter(l.getString("sender"), l.getString("recipient"), l.getString("msg"), f.parse(l.getString("time")).getTime()));
		}
	}

	/** Answers one POST to base + path; the reply is JSON text, except download2's plain address. */
	String call(String path, Map<String, String> form) throws IOException {
		switch (path) {
		case "app/console/login": return login(form);
		case "app/contactUs/submitMessage": return contactUs(form);
		case "app/findPassword/graphCode": return pictureCode(form.get("mobile"));
		case "app/findPassword/compareGraphCode": return comparePictureCode(form.get("mobile"), form.get("graphCode"));
		case "app/findPassword/verifyCodeforPassword": return resetSms(form.get("mobile"));
		case "app/findPassword/compareVerifyCode": return resetCheck(form.get("mobile"), form.get("verifyCode"));
		case "app/findPassword/editPassWord": return resetPassword(form.get("p"));
		default: break;
		}
		String uuid = form.get("uuid");
		String[] session = uuid == null ? null : sessions.get(uuid);
		if (session == null) return reply(404, "您的账号已在其他设备登录或已下线", new JSONObject());
		String p = form.containsKey("p") ? form.get("p") : form.get("");
		String text;
		try {
			text = StandInServer.aesDecrypt(p, session[1]);
		} catch (Exception e) {
			return fail("参数错误");
		}
		JSONObject q = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
		JSONObject me = accounts.get(session[0]);
		if (me.getBooleanValue("disabled")) return reply(403, "该账号已被停用，请联系管理员", new JSONObject());
		switch (path) {
		case "app/console/logout": sessions.remove(uuid); return ok(new JSONObject());
		case "app/template/main": return channelMenu(me, q);
		case "app/document/listNoCache": return page(articlesOf(q.getIntValue("channelid")), "docreltime", q.getLongValue("docreltime"), "less", size(q, 10));
		case "app/document/list": return page(articlesOf(q.getIntValue("channelid")), "docreltime", // "more" from 0: newer than the last refresh
				q.getLongValue("docpubtime") == 0 && "more".equals(q.getString("scope")) ? q.getLongValue("refreshtime") : q.getLongValue("docpubtime"),
				q.getString("scope"), size(q, 10));
		case "app/document/homelist": return homeList(me, q);
		case "app/document/countNewArticle": return countNew(q);
		case "app/document/detail": return detail(q.getIntValue("docid"));
		case "app/document/attachment": return attachments(q.getIntValue("docid"));
		case "app/favorite/list": return favList(me, q);
		case "app/favorite/count": return ok(favsOf(me, null).size());
		case "app/favorite/isfavorite": return isFavorite(me, q.getIntValue("docid"));
		case "app/favorite/dofavorite": return doFavorite(me, q);
		case "app/favorite/tag/list": return ok(me.getJSONArray("tags"));
		case "app/favorite/tag/addtag": return addTag(me, q.getString("tagname"));
		case "app/favorite/tag/deltag": return deleteTag(me, q.getString("tagname"));
		case "app/favorite/tag/edittag": return renameTag(me, q.getString("oldtag"), q.getString("newtag"));
		case "app/favorite/tag/settag": return setTag(me, q.getIntValue("docid"), q.getString("tagname"));
		case "app/letter/list": return letterList(me, q);
		case "app/letter/send/sendmsg": return sendLetter(me, q);
		case "app/letter/newmsg": return newLetters(me, q.getLongValue("timestamp"));
		case "app/letter/user/list": return friends(me, q.getString("groupcode"));
		case "app/search/s": return search(me, q);
		case "app/msg/verify": return loginSms(me, q.getString("mobileNum"));
		case "app/mobile/sendVerifyMsg": return rebindSms(me, q.getString("mobile"));
		case "app/mobile/compareVerifyCode": return rebindCheck(me, q.getString("mobile"), q.getString("verifyCode"));
		case "app/mobile/bound": return bind(me, q.getString("mobile"), q.getString("verifyCode"));
		case "app/user/changepwd": return changePassword(me, q.getString("oldpass"), q.getString("newpass"));
		case "app/setting/android/version": return uuid.equals(text) ? ok(obj("version", version)) : fail("参数错误");
		case "app/setting/android/download2": return uuid.equals(text) ? base + "file/app-" + version + ".apk" : fail("参数错误");
		case "app/share/createUrl": return shareUrl(me, q.getIntValue("docid"));
		case "app/qrcode/login": return qrLogin(me, q.getString("qrcode"));
		case "app/share/doshare":
		case "app/log/channel":
		case "app/log/detail":
		case "app/log/group":
		case "app/log/homepage":
		case "app/log/downloadAttachment": return log(path, me, q);
		default: return fail("接口不存在");
		}
	}

	// ---- replies and helpers ----

	static JSONObject answer(int status, String tips, Object result) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("tips", tips);
		o.put("result", result);
		return o;
	}

	static String reply(int status, String tips, Object result) {
		return answer(status, tips, result).toJSONString();
	}

	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return o;
	}

	static String ok(Object result) {
		return reply(200, "", result);
	}

	static String fail(String tips) {
		return reply(500, tips, new JSONObject());
	}

	static int size(JSONObject q, int dflt) {
		int n = q.getIntValue("pagesize");
		return n > 0 ? n : dflt;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Strictly increasing "now", so times used as paging cursors never repeat. */
	long now() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
		return sb.toString();
	}

	void sms(String mobile, String text) {
		inbox.put(mobile, text);
		System.out.println("[sms " + mobile + "] " + text);
	}

	JSONObject byMobile(String mobile) {
		for (JSONObject a : accounts.values()) if (!blank(mobile) && mobile.equals(a.getString("mobile"))) return a;
		return null;
	}

	JSONObject article(int docid) {
		for (JSONObject a : articles) if (a.getIntValue("docid") == docid) return a;
		return null;
	}

	List<JSONObject> articlesOf(int channelid) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : articles) if (a.getIntValue("channelid") == channelid) list.add(art(a));
		return list;
	}

	/** The article as the app's Article bean reads it. */
	JSONObject art(JSONObject a) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] { "docid", "channelid", "doctitle", "docsource", "docabstract", "doccontent", "docreltime", "docpubtime" }) {
			o.put(k, a.get(k));
		}
		if (a.getString("docimageurl") != null) o.put("docimageurl", base + a.getString("docimageurl"));
		o.put("docurl", base + "doc/" + a.getIntValue("docid") + ".html");
		o.put("is_share", "1");
		return o;
	}

	/**
	 * One page of a newest-first list by the time field `key`: scope "more" takes items newer
	 * than the cursor, any other scope older ones; a cursor of 0 starts at the newest.
	 */
	static String page(List<JSONObject> list, String key, long cursor, String scope, int size) {
		JSONArray out = new JSONArray();
		for (JSONObject o : list) {
			long t = o.getLongValue(key);
			if (cursor == 0 || ("more".equals(scope) ? t > cursor : t < cursor)) out.add(o);
			if (out.size() == size) break;
		}
		return ok(out);
	}

	String groupOf(JSONObject me, String groupcode) {
		List<String> mine = me.getJSONArray("groups").toJavaList(String.class);
		if (blank(groupcode)) return mine.get(0);
		return mine.contains(groupcode) ? groupcode : null;
	}

	// ---- login and account ----

	String login(Map<String, String> form) {
		JSONObject q;
		try {
			q = JSON.parseObject(StandInServer.rsaDecrypt(form.get("p")));
		} catch (Exception e) {
			return fail("参数错误");
		}
		String name = q.getString("username");
		JSONObject a = name == null ? null : accounts.get(name);
		if (a == null || !a.getString("password").equals(q.getString("password")) || !a.getString("vipcode").equals(q.getString("vipcode"))) {
			return fail("用户名或密码错误");
		}
		if (a.getBooleanValue("disabled")) return reply(403, "该账号已被停用，请联系管理员", new JSONArray());
		try {
			int n = Base64.getMimeDecoder().decode(q.getString("key")).length;
			if (n != 16 && n != 24 && n != 32) return fail("参数错误");
		} catch (Exception e) {
			return fail("参数错误");
		}
		sessions.values().removeIf(s -> s[0].equals(name));
		String uuid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(uuid, new String[] { name, q.getString("key") });
		JSONArray result = new JSONArray();
		for (Object code : a.getJSONArray("groups")) {
			JSONObject g = groups.get(code), o = new JSONObject(true);
			o.put("groupcode", code);
			o.put("groupname", g.getString("groupname"));
			o.put("grouppicpath", g.getString("grouppicpath"));
			result.add(o);
		}
		JSONObject o = answer(200, "登录成功", result);
		o.put("mobilenum", a.getString("mobile"));
		o.put("username", name);
		o.put("uuid", uuid);
		o.put("isinsider", a.getBooleanValue("insider"));
		return o.toJSONString();
	}

	String changePassword(JSONObject me, String oldpass, String newpass) {
		if (!me.getString("password").equals(oldpass)) return fail("原密码错误");
		if (blank(newpass)) return fail("新密码不能为空");
		me.put("password", newpass);
		return reply(200, "密码修改成功", new JSONObject());
	}

	/** Login SMS: the app compares the code itself, so it goes back in tips; the phone is bound. */
	String loginSms(JSONObject me, String mobile) {
		if (blank(mobile)) return fail("请输入手机号");
		JSONObject owner = byMobile(mobile);
		if (owner != null && owner != me) return fail("该手机号已绑定其他账号");
		if (!blank(me.getString("mobile")) && !mobile.equals(me.getString("mobile"))) return fail("请使用已绑定的手机号");
		String code = digits(6);
		sms(mobile, "您的登录验证码是" + code);
		me.put("mobile", mobile);
		return reply(200, code, new JSONObject());
	}

	boolean checkSms(String mobile, String code) {
		if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) return false;
		smsCodes.remove(mobile);
		return true;
	}

	String rebindSms(JSONObject me, String mobile) {
		if (blank(mobile)) return fail("请输入手机号");
		JSONObject owner = byMobile(mobile);
		if (owner != null && owner != me) return fail("该手机号已绑定其他账号");
		String code = digits(6);
		smsCodes.put(mobile, code);
		sms(mobile, "您的验证码是" + code);
		return reply(200, "验证码已发送", new JSONObject());
	}

	String rebindCheck(JSONObject me, String mobile, String code) {
		if (mobile == null || !mobile.equals(me.getString("mobile"))) return fail("与绑定的手机号不一致");
		if (!checkSms(mobile, code)) return fail("验证码错误");
		rebindAllowed.add(me.getString("username"));
		return reply(200, "验证通过", new JSONObject());
	}

	String bind(JSONObject me, String mobile, String code) {
		JSONObject owner = byMobile(mobile);
		if (owner != null && owner != me) return fail("该手机号已绑定其他账号");
		if (!checkSms(mobile, code)) return fail("验证码错误");
		if (!blank(me.getString("mobile")) && !rebindAllowed.remove(me.getString("username"))) return fail("请先验证原手机号");
		me.put("mobile", mobile);
		return reply(200, "绑定成功，新手机号：" + mobile, new JSONObject());
	}

	// ---- forgotten password (plain fields, no session) ----

	String pictureCode(String mobile) throws IOException {
		if (byMobile(mobile) == null) return fail("该手机号未绑定账号");
		String code = digits(4);
		pictureCodes.put(mobile, code);
		return reply(200, Base64.getEncoder().encodeToString(StandInServer.png(120, 44, 0xf2f2f2, code)), new JSONObject());
	}

	String comparePictureCode(String mobile, String code) {
		if (mobile == null || code == null || !code.trim().equals(pictureCodes.get(mobile))) return fail("图形验证码错误");
		pictureCodes.remove(mobile);
		pictureChecked.add(mobile);
		return reply(200, "验证通过", new JSONObject());
	}

	String resetSms(String mobile) {
		if (!pictureChecked.remove(mobile)) return fail("请先输入图形验证码");
		String code = digits(6);
		smsCodes.put(mobile, code);
		sms(mobile, "您正在找回密码，验证码是" + code);
		return reply(200, "验证码已发送", new JSONObject());
	}

	String resetCheck(String mobile, String code) {
		if (byMobile(mobile) == null || !checkSms(mobile, code)) return fail("验证码错误");
		resetAllowed.add(mobile);
		return reply(200, "验证通过", new JSONObject());
	}

	/** p = RSA JSON {mobile, password}: sets the password and issues a new VIP code by SMS. */
	String resetPassword(String p) {
		JSONObject q;
		try {
			q = JSON.parseObject(StandInServer.rsaDecrypt(p));
		} catch (Exception e) {
			return fail("参数错误");
		}
		String mobile = q.getString("mobile");
		JSONObject a = byMobile(mobile);
		if (a == null || !resetAllowed.remove(mobile)) return fail("请先验证手机号");
		if (blank(q.getString("password"))) return fail("密码不能为空");
		a.put("password", q.getString("password"));
		a.put("vipcode", digits(6));
		sms(mobile, "您的密码已重置，新的VIP码是" + a.getString("vipcode"));
		return reply(200, "VIP码已发送至绑定手机", new JSONObject());
	}

	String contactUs(Map<String, String> form) {
		if (blank(form.get("trueName")) || blank(form.get("telphone")) || blank(form.get("contentText"))) return fail("提交失败，请填写完整");
		JSONObject m = new JSONObject(true);
		m.putAll(form);
		m.put("time", now());
		messages.add(m);
		return reply(200, "Success", "Success");
	}

	// ---- channels and articles ----

	String channelMenu(JSONObject me, JSONObject q) {
		String g = groupOf(me, q.getString("groupcode"));
		if (g == null) return fail("无权访问该单位");
		return ok(groups.get(g).getJSONArray("channels"));
	}

	/** New articles of the group since timestamp (0: the newest page), and the new timestamp. */
	String homeList(JSONObject me, JSONObject q) {
		String g = groupOf(me, q.getString("groupcode"));
		if (g == null) return fail("无权访问该单位");
		long since = q.getLongValue("timestamp"), latest = since;
		JSONArray out = new JSONArray();
		for (JSONObject a : articles) {
			if (!g.equals(channelGroup.get(a.getIntValue("channelid")))) continue;
			if (since == 0 ? out.size() < 10 : a.getLongValue("docreltime") > since && out.size() < 50) {
				out.add(art(a));
				latest = Math.max(latest, a.getLongValue("docreltime"));
			}
		}
		JSONObject o = answer(200, "", out);
		o.put("timestamp", latest);
		return o.toJSONString();
	}

	String countNew(JSONObject q) {
		JSONArray ids = q.getJSONArray("channelids"), times = q.getJSONArray("timestamps"), counts = new JSONArray();
		if (ids == null) ids = new JSONArray();
		for (int i = 0; i < ids.size(); i++) {
			long since = times != null && i < times.size() ? times.getLongValue(i) : 0;
			int n = 0;
			for (JSONObject a : articles) if (a.getIntValue("channelid") == ids.getIntValue(i) && a.getLongValue("docreltime") > since) n++;
			counts.add(n);
		}
		JSONObject r = new JSONObject(true);
		r.put("channelid", ids);
		r.put("count", counts);
		return reply(200, "", r);
	}

	String detail(int docid) {
		JSONObject a = article(docid);
		return a == null ? fail("文章不存在") : ok(art(a));
	}

	String attachments(int docid) {
		JSONObject a = article(docid);
		if (a == null) return fail("文章不存在");
		JSONArray out = new JSONArray();
		JSONArray names = a.getJSONArray("attachments");
		for (int i = 0; names != null && i < names.size(); i++) {
			JSONObject o = new JSONObject(true);
			o.put("attachmenturl", base + "file/" + docid + "/" + i + "/" + URLEncoder.encode(names.getString(i), StandardCharsets.UTF_8).replace("+", "%20"));
			o.put("attachmentname", names.getString(i));
			out.add(o);
		}
		return ok(out);
	}

	String search(JSONObject me, JSONObject q) {
		String keyword = q.getString("keyword") == null ? "" : q.getString("keyword").trim();
		String g = blank(q.getString("groupcode")) ? null : groupOf(me, q.getString("groupcode"));
		List<String> mine = me.getJSONArray("groups").toJavaList(String.class);
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject a : articles) {
			String ag = channelGroup.get(a.getIntValue("channelid"));
			if ((g == null ? mine.contains(ag) : g.equals(ag)) && (a.getString("doctitle").contains(keyword)
					|| a.getString("docabstract").contains(keyword) || a.getString("doccontent").contains(keyword))) {
				found.add(art(a));
			}
		}
		int pageno = Math.max(1, q.getIntValue("pageno"));
		JSONObject o = answer(200, "", new JSONArray(new ArrayList<Object>(found.subList(Math.min(found.size(), (pageno - 1) * 10),
				Math.min(found.size(), pageno * 10)))));
		o.put("total", found.size());
		o.put("pageno", pageno);
		return o.toJSONString();
	}

	String shareUrl(JSONObject me, int docid) {
		if (article(docid) == null) return fail("文章不存在");
		int id = nextId++;
		JSONObject s = new JSONObject(true);
		s.put("type", "app/share/createUrl");
		s.put("username", me.getString("username"));
		s.put("docid", docid);
		s.put("shareid", id);
		s.put("time", now());
		logs.add(s);
		return ok(obj("url", base + "doc/" + docid + ".html?share=" + id));
	}

	/** Share reports and visit logs: kept as sent, with the account and the time. */
	String log(String path, JSONObject me, JSONObject q) {
		JSONObject l = new JSONObject(true);
		l.put("type", path);
		l.put("username", me.getString("username"));
		l.put("time", now());
		l.put("data", q);
		logs.add(l);
		return ok(new JSONObject());
	}

	String qrLogin(JSONObject me, String qrcode) {
		if (blank(qrcode)) return fail("二维码无效");
		pcLogins.put(qrcode, me.getString("username"));
		return reply(200, "登录成功", new JSONObject());
	}

	// ---- favourites and tags ----

	List<JSONObject> favsOf(JSONObject me, String tag) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject f : favs) {
			if (f.getString("username").equals(me.getString("username")) && (tag == null || tag.equals(f.getString("tag")))) list.add(f);
		}
		list.sort((x, y) -> Long.compare(y.getLongValue("favtime"), x.getLongValue("favtime")));
		return list;
	}

	JSONObject fav(JSONObject me, int docid) {
		for (JSONObject f : favsOf(me, null)) if (f.getIntValue("docid") == docid) return f;
		return null;
	}

	String favList(JSONObject me, JSONObject q) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject f : favsOf(me, q.getString("tagname"))) {
			JSONObject a = art(article(f.getIntValue("docid"))), o = new JSONObject(true);
			for (String k : new String[] { "channelid", "docabstract", "docid", "docimageurl", "docpubtime", "docsource", "doctitle" }) o.put(k, a.get(k));
			o.put("favid", f.getIntValue("favid"));
			o.put("favtime", f.getLongValue("favtime"));
			JSONArray tags = new JSONArray();
			if (f.getString("tag") != null) tags.add(f.getString("tag"));
			o.put("tags", tags);
			list.add(o);
		}
		return page(list, "favtime", q.getLongValue("timestamp"), q.getString("scope"), size(q, 10));
	}

	String isFavorite(JSONObject me, int docid) {
		JSONObject f = fav(me, docid), r = new JSONObject(true);
		r.put("isfavorite", f != null);
		if (f != null) {
			r.put("favid", f.getIntValue("favid"));
			r.put("tagname", f.getString("tag"));
		}
		return ok(r);
	}

	void useTag(JSONObject me, String tag) {
		if (!blank(tag) && !me.getJSONArray("tags").contains(tag)) me.getJSONArray("tags").add(tag);
	}

	String doFavorite(JSONObject me, JSONObject q) {
		int docid = q.getIntValue("docid");
		JSONObject f = fav(me, docid);
		if (q.getBooleanValue("opertype")) {
			if (f == null) return fail("未收藏该文章");
			favs.remove(f);
			return reply(200, "已取消收藏", new JSONObject());
		}
		if (article(docid) == null) return fail("文章不存在");
		String tag = blank(q.getString("tagname")) ? null : q.getString("tagname");
		useTag(me, tag);
		if (f == null) {
			f = new JSONObject(true);
			f.put("username", me.getString("username"));
			f.put("favid", nextId++);
			f.put("docid", docid);
			f.put("favtime", now());
			favs.add(f);
		}
		f.put("tag", tag);
		return reply(200, "收藏成功", new JSONObject());
	}

	String setTag(JSONObject me, int docid, String tag) {
		JSONObject f = fav(me, docid);
		if (f == null) return fail("未收藏该文章");
		tag = blank(tag) ? null : tag;
		useTag(me, tag);
		f.put("tag", tag);
		return reply(200, "设置成功", new JSONObject());
	}

	String addTag(JSONObject me, String tag) {
		if (blank(tag)) return fail("标签名不能为空");
		if (me.getJSONArray("tags").contains(tag)) return fail("标签已存在");
		me.getJSONArray("tags").add(tag);
		return reply(200, "添加成功", new JSONObject());
	}

	String deleteTag(JSONObject me, String tag) {
		if (!me.getJSONArray("tags").remove(tag)) return fail("标签不存在");
		for (JSONObject f : favsOf(me, tag)) f.put("tag", null);
		return reply(200, "删除成功", new JSONObject());
	}

	String renameTag(JSONObject me, String oldtag, String newtag) {
		JSONArray tags = me.getJSONArray("tags");
		int i = tags.indexOf(oldtag);
		if (i < 0) return fail("标签不存在");
		if (blank(newtag) || tags.contains(newtag)) return fail("新标签名为空或已存在");
		tags.set(i, newtag);
		for (JSONObject f : favsOf(me, oldtag)) f.put("tag", newtag);
		return reply(200, "修改成功", new JSONObject());
	}

	// ---- letters ----

	JSONObject letter(String sender, String recipient, String msg, long time) {
		JSONObject l = new JSONObject(true);
		l.put("letterid", nextId++);
		l.put("crtime", time);
		l.put("sender", sender);
		l.put("recipient", recipient);
		l.put("msg", msg);
		return l;
	}

	/** The letters between me and sender, both ways: "more" all newer than timestamp, else 20 older. */
	String letterList(JSONObject me, JSONObject q) {
		String a = me.getString("username"), b = q.getString("sender");
		List<JSONObject> pair = new ArrayList<>();
		for (JSONObject l : letters) {
			String s = l.getString("sender"), r = l.getString("recipient");
			if (a.equals(s) && Objects.equals(b, r) || a.equals(r) && Objects.equals(b, s)) pair.add(0, l);
		}
		boolean more = "more".equals(q.getString("scope"));
		return page(pair, "crtime", q.getLongValue("timestamp"), more ? "more" : "less", more ? Integer.MAX_VALUE : 20);
	}

	String sendLetter(JSONObject me, JSONObject q) {
		if (blank(q.getString("recipient")) || blank(q.getString("msg"))) return fail("收信人和内容不能为空");
		JSONObject l = letter(me.getString("username"), q.getString("recipient"), q.getString("msg"), now());
		letters.add(l);
		return reply(200, "发送成功", obj("letterid", l.get("letterid"), "crtime", l.get("crtime")));
	}

	String newLetters(JSONObject me, long since) {
		JSONArray out = new JSONArray();
		long latest = since;
		for (JSONObject l : letters) {
			if (me.getString("username").equals(l.getString("recipient")) && l.getLongValue("crtime") > since) {
				out.add(l);
				latest = Math.max(latest, l.getLongValue("crtime"));
			}
		}
		JSONObject o = answer(200, "", out);
		o.put("timestamp", latest);
		return o.toJSONString();
	}

	String friends(JSONObject me, String groupcode) {
		String g = groupOf(me, groupcode);
		if (g == null) return fail("无权访问该单位");
		JSONArray out = new JSONArray();
		for (Object o : groups.get(g).getJSONArray("friends")) {
			if (!me.getString("username").equals(((JSONObject) o).getString("username"))) out.add(o);
		}
		return ok(out);
	}

	// ---- GET pages and files ----

	/** The article page behind docurl and share links. */
	byte[] articlePage(int docid) {
		JSONObject a = article(docid);
		if (a == null) return null;
		return ("<html><head><meta charset=\"utf-8\"><title>" + a.getString("doctitle") + "</title></head><body><h3>"
				+ a.getString("doctitle") + "</h3><p>" + a.getString("docsource") + "</p>" + a.getString("doccontent") + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** Attachment i of the article, a text file built from the article. */
	byte[] attachment(int docid, int i) {
		JSONObject a = article(docid);
		JSONArray names = a == null ? null : a.getJSONArray("attachments");
		if (names == null || i < 0 || i >= names.size()) return null;
		return (names.getString(i) + "\n" + a.getString("doctitle") + "\n" + a.getString("docabstract") + "\n").getBytes(StandardCharsets.UTF_8);
	}
}
