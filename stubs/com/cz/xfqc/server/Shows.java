// Part of the stand-in for the app's server (see StubServer): the show (posts of text, a picture or a video,
// "posts"), likes ("likes": who liked or stepped on what), comments ("discusses", type 1 on a post, 2 on a
// charm article), reports ("reports"), the user's home page and the file upload.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class Shows {

	static void register(final StubServer s) {
		final Store st = s.store;

		// ShowsListResp: posts of a type (1 text, 2 picture, 3 video) or of one user (toUserId), newest first;
		// is_top says whether the viewer (userId) liked each.
		s.on("post_list", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : Orders.newest(st.list("posts"))) {
				JsonObject p = e.getAsJsonObject();
				if (Takeout.is(p, "type", r.s("type")) && Takeout.is(p, "user_id", r.s("toUserId"))) {
					found.add(post(st, p, r.s("userId")));
				}
			}
			return Goods.pageOf(Takeout.sorted(found, null), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		s.on("post_get", r -> post(st, st.get("posts", "id", r.need("id", "帖子不存在"), "帖子已删除"), r.s("userId")));

		// A new post: its text, an uploaded video's address (playUrl) and a picture (image, "data:jpg;base64,...").
		s.on("post_save", r -> {
			JsonObject user = st.get("users", "id", r.need("userId", "请先登录"), "用户不存在，请重新登录");
			String image = "";
			if (r.has("image")) {
				String picture = r.s("image");
				image = st.keepFile("post", Base64.getMimeDecoder().decode(picture.substring(picture.indexOf(',') + 1)));
			}
			if (!r.has("content") && image.isEmpty() && !r.has("playUrl")) {
				throw new StubServer.Fail("请输入内容");
			}
			JsonObject p = Store.obj("id", st.nextId("posts"), "type", r.i("type", 1), "user_id", user.get("id").getAsInt(),
					"content", r.str("content"), "image_url", image, "play_url", r.str("playUrl"),
					"play_time", r.str("playTime"), "imag_width", r.i("imagWidth", 0), "imag_height", r.i("imagHeight", 0),
					"top_count", 0, "create_time", Store.now());
			st.list("posts").add(p);
			r.desc = "发布成功";
			return post(st, p, null);
		});

		s.on("post_delete", r -> {
			JsonObject p = st.get("posts", "id", r.need("id", "帖子不存在"), "帖子已删除");
			st.list("posts").remove(p);
			for (JsonElement d : st.where("discusses", "post_id", Store.text(p, "id"))) {
				if (Store.text(d.getAsJsonObject(), "type").equals("1")) {
					st.list("discusses").remove(d);
				}
			}
			r.desc = "删除成功";
			return null;
		});

		// One report per user and post.
		s.on("post_report", r -> {
			String user = r.need("userId", "请先登录"), post = r.need("postId", "帖子不存在");
			return report(st, r, "reports", user, post, "post_user_id", r.str("postUserId"), "type", r.str("type"));
		});

		// oprType 0 like, 1 step on (each a toggle per user), 3 played; type 1 a post, 2 a charm article.
		s.on("post_opt", r -> {
			boolean charm = r.str("type").equals("2");
			JsonObject target = st.get(charm ? "charm" : "posts", "id", r.need("targetId", "内容不存在"), "内容已删除");
			String opr = r.str("oprType");
			if (opr.equals("3")) {
				target.addProperty("play_count", String.valueOf((int) Takeout.num(target, "play_count") + 1));
				return null;
			}
			String user = r.need("userId", "请先登录");
			String field = opr.equals("1") ? "step_count" : "top_count";
			boolean on = toggle(st, charm ? "charm" + opr : "post" + opr, Store.text(target, "id"), user);
			target.addProperty(field, Math.max(0, (int) Takeout.num(target, field) + (on ? 1 : -1)));
			r.desc = on ? "操作成功" : "已取消";
			return null;
		});

		// GoodsCommentListResp of a post (type 1) or charm article (type 2), newest first.
		s.on("discuss_list", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : Orders.newest(st.where("discusses", "post_id", r.str("postId")))) {
				JsonObject d = e.getAsJsonObject();
				if (Takeout.is(d, "type", r.s("type"))) {
					JsonObject v = d.deepCopy();
					v.addProperty("is_top", liked(st, "discuss", Store.text(d, "id"), r.s("userId")) ? 1 : 0);
					found.add(v);
				}
			}
			return Goods.pageOf(Takeout.sorted(found, null), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// A comment; guests may comment on a post, a charm article counts its comments.
		s.on("discuss_save", r -> {
			String type = r.has("type") ? r.s("type") : "1";
			boolean charm = type.equals("2");
			JsonObject target = st.get(charm ? "charm" : "posts", "id", r.need("postId", "内容不存在"), "内容已删除");
			String content = r.need("content", "请输入评价内容！");
			JsonObject user = r.has("userId") ? st.get("users", "id", r.s("userId"), "用户不存在，请重新登录") : null;
			if (user == null && charm) {
				throw new StubServer.Fail("请先登录");
			}
			st.list("discusses").add(Store.obj("id", st.nextId("discusses"), "type", type, "post_id", Store.text(target, "id"),
					"user_id", user == null ? "" : Store.text(user, "id"),
					"user_name", user == null ? "游客" : name(user),
					"image", user == null ? "" : Store.text(user, "image"), "content", content, "top_count", 0,
					"create_time", Store.now()));
			if (charm) {
				target.addProperty("dis_count", String.valueOf(st.where("discusses", "post_id", Store.text(target, "id")).size()));
			}
			r.desc = "评论成功";
			return null;
		});

		// Like of a comment, a toggle per user.
		s.on("discuss_top", r -> {
			JsonObject d = st.get("discusses", "id", r.need("disId", "评论不存在"), "评论已删除");
			boolean on = toggle(st, "discuss", Store.text(d, "id"), r.need("userId", "请先登录"));
			d.addProperty("top_count", Math.max(0, d.get("top_count").getAsInt() + (on ? 1 : -1)));
			r.desc = on ? "点赞成功" : "已取消";
			return null;
		});

		// UserBean of toUserId's home page; type 2 is the viewer's like of that page (once).
		s.on("post_getUserHome", r -> {
			JsonObject user = st.get("users", "id", r.need("toUserId", "用户不存在"), "用户不存在");
			String id = Store.text(user, "id");
			if (r.str("type").equals("2") && !liked(st, "home", id, r.s("userId"))) {
				toggle(st, "home", id, r.need("userId", "请先登录"));
			}
			JsonObject v = Account.view(st, user);
			v.addProperty("home_top_count", v.get("home_top_count").getAsInt() + likes(st, "home", id).size());
			v.addProperty("is_top", liked(st, "home", id, r.s("userId")) ? 1 : 0);
			return v;
		});

		// HttpAssist's multipart upload (fields fileType and file): the file's address is answered in "path".
		s.on("uploadFile", r -> {
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				throw new StubServer.Fail("请选择文件");
			}
			r.okCode = "001";
			r.desc = "上传成功";
			return Store.obj("path", st.keepFile("file" + r.str("fileType") + "_", r.fileNames.get("file"), file));
		});
	}

	/** The post as ShowBean reads it: with its user's name, picture and phone (the chat account) and the viewer's like. */
	private static JsonObject post(Store st, JsonObject p, String viewer) {
		JsonObject v = p.deepCopy();
		JsonObject user = st.find("users", "id", Store.text(p, "user_id"));
		if (user != null) {
			v.addProperty("user_name", name(user));
			v.addProperty("user_img", Store.text(user, "image"));
			v.addProperty("user_phone", Store.text(user, "phone"));
		}
		v.addProperty("is_top", liked(st, "post0", Store.text(p, "id"), viewer) ? "1" : "0");
		return v;
	}

	/** The user's name, or the phone while no name is set. */
	static String name(JsonObject user) {
		return Store.text(user, "name").isEmpty() ? Store.text(user, "phone") : Store.text(user, "name");
	}

	static JsonArray likes(Store st, String kind, String target) {
		JsonArray out = new JsonArray();
		for (JsonElement e : st.where("likes", "kind", kind)) {
			if (Store.text(e.getAsJsonObject(), "target_id").equals(target)) {
				out.add(e);
			}
		}
		return out;
	}

	static boolean liked(Store st, String kind, String target, String user) {
		for (JsonElement e : likes(st, kind, target)) {
			if (Store.text(e.getAsJsonObject(), "user_id").equals(user)) {
				return true;
			}
		}
		return false;
	}

	/** Adds the user's like of the target, or takes it back; true when it is now on. */
	private static boolean toggle(Store st, String kind, String target, String user) {
		for (JsonElement e : likes(st, kind, target)) {
			if (Store.text(e.getAsJsonObject(), "user_id").equals(user)) {
				st.list("likes").remove(e);
				return false;
			}
		}
		st.list("likes").add(Store.obj("kind", kind, "target_id", target, "user_id", user));
		return true;
	}

	/** Keeps a report of the post by the user (with its other fields) in the list: one per user and post. */
	static Object report(Store st, Req r, String list, String user, String post, Object... fields) {
		for (JsonElement e : st.where(list, "post_id", post)) {
			if (Store.text(e.getAsJsonObject(), "user_id").equals(user)) {
				throw new StubServer.Fail("您已举报过");
			}
		}
		JsonObject report = Store.obj("id", st.nextId(list), "post_id", post, "user_id", user, "create_time", Store.now());
		for (int i = 0; i < fields.length; i += 2) {
			Store.put(report, (String) fields[i], fields[i + 1]);
		}
		st.list(list).add(report);
		r.desc = "举报成功";
		return null;
	}
}
