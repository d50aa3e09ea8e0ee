/*
 * Builds the request parameters for saving or editing a delivery address and posts them through
 * ApiPost with a null parser. The handler's obj is therefore the server's desc text on success, or
 * a message on failure. Both calls share addressMap, and update only adds the address id, so the
 * two requests differ just in that key, the URL and the message codes.
 */
package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址相关接口
 */
public class AddressApi {

	/**
	 * 保存收货地址
	 * 
	 * @return 7033 成功，7034 失败；obj 为提示文字
	 */
	public static void saveAddress(Handler handler, Context context,
			String userId, String phone, String postCode, String provinceId,
			String cityId, String areaId, String communityId, String isDefault,
			String detailAddr, String receiverName, String province,
			String city, String area, String community, String url) {
		// Type 0 comes back in arg1 of the message.
		ApiPost.post(handler, 0, addressMap(userId, phone, postCode, provinceId,
				cityId, areaId, communityId, isDefault, detailAddr,
				receiverName, province, city, area, community), 7033, 7034,
				null, url);
	}

	/**
	 * 修改收货地址
	 * 
	 * @param addressId
	 *            地址id
	 * @return 7035 成功，7036 失败；obj 为提示文字
	 */
	public static void updateAddress(Handler handler, Context context,
			String addressId, String userId, String phone, String postCode,
			String provinceId, String cityId, String areaId,
			String communityId, String isDefault, String detailAddr,
			String receiverName, String province, String city, String area,
			String community, String url) {
		Map<String, String> map = addressMap(userId, phone, postCode,
				provinceId, cityId, areaId, communityId, isDefault, detailAddr,
				receiverName, province, city, area, community);
		// Added after the shared map is built; the key is "id", not addressId.
		map.put("id", addressId);
		ApiPost.post(handler, 0, map, 7035, 7036, null, url);
	}

	/**
	 * 保存和修改共用的地址参数
	 */
	private static Map<String, String> addressMap(String userId, String phone,
			String postCode, String provinceId, String cityId, String areaId,
			String communityId, String isDefault, String detailAddr,
			String receiverName, String province, String city, String area,
			String community) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("phone", phone);
		map.put("postCode", postCode);
		map.put("provinceId", provinceId);
		map.put("cityId", cityId);
		map.put("areaId", areaId);
		map.put("communityId", communityId);
		// The flag is sent under the short key isDef; ApiPost leaves any null argument out of the
		// request.
		map.put("isDef", isDefault);
		map.put("detailAddr", detailAddr);
		map.put("receiverName", receiverName);
		map.put("province", province);
		map.put("city", city);
		map.put("area", area);
		map.put("community", community);
		return map;
	}
}
