/*
 * Holds a list of package names that falls back lazily to Constants.HuaweiUnionPackageNameList
 * when none has been set.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;

import java.util.Arrays;
import java.util.List;

public class SupportHuaweiDownloadData {

	public List<String> curList;

	public void setCurList(List<String> curList) {
		this.curList=curList;
		AppUtil.log("d","市场","获取到的配置信息是:" + curList);
	}

	public List<String> getCurList() {
		if(curList==null){
			// Arrays.asList returns a fixed-size view over the constant array, so entries cannot
			// be added or removed.
			curList= Arrays.asList(Constants.HuaweiUnionPackageNameList);
		}
		return curList;
	}
}
