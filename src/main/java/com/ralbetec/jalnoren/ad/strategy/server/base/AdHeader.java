/*
 * Builds the client header info for ad requests on top of BaseHeader. Static maps hold the fixed
 * SDK fields, filled once when the class loads, plus extra fields merged in through addDemoHeader.
 * appendOrEditParam copies both maps into the parameter map, demo entries last, so they override
 * SDK entries with the same key. getHeaderStr takes the merged header map from the base class,
 * drops null keys and values, AES-encrypts its JSON and sets it as the ClientHeaderInfo header
 * before passing the request to appendedParamsRequest.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class AdHeader extends BaseHeader {

    private static Map<String, String> mHeadDemoMap = new HashMap<>();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    private static int mProductID;

	static {
		mHeadSdkVersionMap.put("SdkVerID","2010200");
		mHeadSdkVersionMap.put("SdkVer","2.1.2.0");
		// The ad config must already be set when this class first loads, since isDebug is called
		// on it directly. The GAID override applies only in debug mode and only for a value
		// starting with "bb-".
		if (JalnoRenAd.getInstance().getAdConfig().isDebug() && !TextUtils.isEmpty(DebugUtil.selftAdGaid) && DebugUtil.selftAdGaid.startsWith("bb-")) {
			mHeadSdkVersionMap.put("GAID",DebugUtil.selftAdGaid);//调试模式下使用自定义的gaid
		}
		// The phone level is read once at class load and is not refreshed afterwards.
		mHeadSdkVersionMap.put("PhoneLevel",DeviceLimit.getPhoneLevel() +"");
	}

	public AdHeader() {
	}

	public static void addDemoHeader(String headDemo) {
		if (TextUtils.isEmpty(headDemo)) {
			return;
		}
		try {
			// The JSON must be an object with string values. Parse failures are caught and
			// printed, leaving the map unchanged, and repeated calls overwrite earlier demo
			// entries that have the same key.
			Map map = JsonUtil.fromJson(headDemo,new TypeToken<Map<String,String>>(){}.getType());
			if (map == null) {
				return;
			}
			mHeadDemoMap.putAll(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setProductID(int productID) {
		// Stored statically and shared by every instance; until it is set, getProductID returns
		// "0".
		mProductID = productID;
	}

	@Override
	public String getProductID() {
		return mProductID + "" ;
	}

	@Override
	public String getXXteaKey() {
		return NetApi.aes_key;
	}

	@Override
	public String getSecretKey() {
		return NetApi.secret_key;
	}

	@Override
	public EncryptTypeEnum getEncryptType() {
		return EncryptTypeEnum.AES;
	}

	@Override
	public void appendOrEditParam(Map<String, String> params) {
		if (params == null) {
			return;
		}
		params.putAll(mHeadSdkVersionMap);
		if (!mHeadDemoMap.isEmpty()) {
			params.putAll(mHeadDemoMap);
		}
	}

	@Override
	public Request getHeaderStr(Request original) throws IOException {
		String headerStr = "";
		Map<String, String> heads = getMergeHeaderMap();
		if (heads != null) {
			try {
				// Entries are removed through the iterator rather than through the map, so the
				// ongoing iteration stays valid.
				Iterator<String> iterator = heads.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (key == null || heads.get(key) == null) {//避免出现空key，空value值
						iterator.remove();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String json = JsonUtil.toJson(heads);
			headerStr = EncryptHelper.encryptWith(EncryptTypeEnum.AES, getXXteaKey(), json);
		}
		Request.Builder builder = original.newBuilder();
		// Passing the original method and body explicitly keeps non-GET requests intact in the
		// rebuilt request.
		builder.method(original.method(), original.body()); //支持多种请求方式
		// When heads is null, headerStr stays empty and no ClientHeaderInfo header is set, but
		// appendedParamsRequest is still called with the empty string.
		if (!TextUtils.isEmpty(headerStr))
			builder.header("ClientHeaderInfo", headerStr) ;
		Request request = builder.build();
		return appendedParamsRequest(headerStr, EncryptTypeEnum.AES.type(), request);
	}
}
