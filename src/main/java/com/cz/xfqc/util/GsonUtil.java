/*
 * Turns JSON strings into app beans and back. Most methods hand a TypeToken-captured generic list
 * type to a fresh Gson, so elements come out as the named bean class. getMapString and
 * getLBSMapString instead read fixed keys with org.json into result beans. No method keeps state
 * between calls. Gson yields null for null or empty input and throws on malformed JSON, which the
 * Gson-based methods do not catch.
 */
package com.cz.xfqc.util;

import com.cz.xfqc.bean.AccountRechargeMoneyBean;
import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.CommounityHuangyeBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.FoodcategoryBean;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsStandard;
import com.cz.xfqc.bean.HomeRecommentBean;
import com.cz.xfqc.bean.JifenBean;
import com.cz.xfqc.bean.MoneyIncomeBean;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.bean.SmsBean;
import com.cz.xfqc.map.baidu.ResultMapBean;
import com.cz.xfqc.map.baidu.lbs.LBSMapDetailsBean;
import com.cz.xfqc.map.baidu.lbs.ResultLBSMapBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson解析工具
 */
public class GsonUtil {
	private static Gson gson = new Gson();

	/**
	 * Returns a new Gson on every call rather than the static field.
	 */
	public static Gson getGson() {
		Gson gson = new Gson();
		return gson;
	}

	/**
	 * The anonymous TypeToken subclass keeps the List<CommunityBean> type at runtime; without it
	 * Gson would fill the list with generic maps.
	 */
	public static List getCommunityList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<CommunityBean>>() {
		}.getType());
	}

	public static List getGoodsStandList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<GoodsStandard>>() {
		}.getType());
	}

	public static Object getObject(String json, Class clasa) {
		return new Gson().fromJson(json, clasa);
	}

	/**
	 * Parses the same element type as getCommunityList.
	 */
	public static List getUserHomeList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<CommunityBean>>() {
		}.getType());
	}

	public static List getFoodcategoryBeanList(String json) {
		return new Gson().fromJson(json,
				new TypeToken<List<FoodcategoryBean>>() {
				}.getType());
	}

	public static List getAccountRechargeMoneyBeanList(String json) {
		return new Gson().fromJson(json,
				new TypeToken<List<AccountRechargeMoneyBean>>() {
				}.getType());
	}

	/**
	 * With raw Map.class, or List.class below, Gson builds generic maps and lists, and JSON
	 * numbers come back as Double, so 3 becomes 3.0.
	 */
	public static Map getMap(String json) {
		return new Gson().fromJson(json, Map.class);
	}

	public static String getJson(Object object) {
		return new Gson().toJson(object);
	}

	public static List getList(String json) {
		return new Gson().fromJson(json, List.class);
	}

	/**
	 * Absent keys default to an empty string or a 0 error code. If the text is not a JSON object,
	 * the bean is never created and null is returned. A later failure, such as a non-numeric
	 * error_code, returns the bean with the fields set so far.
	 */
	public static ResultMapBean getMapString(String json) {//解析百度地图请求json
		ResultMapBean resultMapBean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			resultMapBean = new ResultMapBean();
			resultMapBean.setResultcode(jsonObject.has("resultcode") ? jsonObject
					.getString("resultcode") : "");
			resultMapBean.setReason(jsonObject.has("reason") ? jsonObject
					.getString("reason") : "");
			resultMapBean.setResult(jsonObject.has("result") ? jsonObject
					.getString("result") : "");
			resultMapBean
					.setError_code(jsonObject.has("error_code") ? jsonObject
							.getInt("error_code") : 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMapBean;
	}

	public static List getRegionList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<RegionBean>>() {
		}.getType());
	}

    public static List getJifenBeanList(String json) {
        return new Gson().fromJson(json,
                new TypeToken<List<JifenBean>>() {
                }.getType());
    }


	public static List getCommounityHuangyeBeanList(String json) {
		return new Gson().fromJson(json,
				new TypeToken<List<CommounityHuangyeBean>>() {
				}.getType());
	}

	public static List getSmsList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<SmsBean>>() {
		}.getType());
	}

	public static List getScrollAdBeanList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<ScrollAdBean>>() {
		}.getType());
	}

    public static List<Category> getCategoryList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Category>>() {
        }.getType());
    }

    public static List<HomeRecommentBean> getHomeRecomment(String json) {
        return new Gson().fromJson(json,
                new TypeToken<List<HomeRecommentBean>>() {
                }.getType());
    }

    public static List<MoneyIncomeBean> getMoneyList(String json) {
        return new Gson().fromJson(json,
                new TypeToken<List<MoneyIncomeBean>>() {
                }.getType());
    }

    /**
     * Unlike getMapString there are no has() checks, so a missing key throws and the bean comes
     * back partly filled: without retMsg only errNum is set, while non-object text gives null.
     */
    public static ResultLBSMapBean getLBSMapString(String json) {// 解析LBS 地图请求json
        ResultLBSMapBean resultMapBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            resultMapBean = new ResultLBSMapBean();
            resultMapBean.setErrNum(jsonObject.getString("errNum"));
            resultMapBean.setRetMsg(jsonObject.getString("retMsg"));
            resultMapBean.setRetData(jsonObject.getString("retData"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMapBean;
    }

	public static List getLBSMapDetailsList(String json) {
		return new Gson().fromJson(json,
				new TypeToken<List<LBSMapDetailsBean>>() {
				}.getType());
	}

	public static List<GoodsBean> getGoodsList(String json) {
		return new Gson().fromJson(json,
				new TypeToken<List<GoodsBean>>() {
				}.getType());
	}
}
