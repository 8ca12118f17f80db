/*
 * Holds the identifiers of a member split request and turns them into a cache-style key, a
 * validation result or a signed query string. The getters for comId, saleId, loginName and
 * supplyId throw SDK4MemberException on invalid values, so buildKey and buildParameter fail the
 * same way. checkSelf runs the same checks without throwing. buildParameter also stores the JSON
 * it signs in paramsStr, so getParamsStr returns it only after that call.
 */
package sdk.vinux.member.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.vinux.core.exception.SDK4MemberException;
import sdk.vinux.core.http.Constant;
import sdk.vinux.core.http.MemberHTTPClient;
import sdk.vinux.core.http.SDKMemberResponse;

public class SplitReuqestVo implements Serializable {
	private static final long serialVersionUID = 7140170280724329135L;
	private Long comId;
	private Long saleId;
	private String loginName;
	private Long supplyId;
	private String goodsId;

	/**
	 * JSON body last built by buildParameter; it stays null until that method runs, unless set
	 * directly.
	 */
	private String paramsStr;

	public SplitReuqestVo(Long comId, Long saleId, String loginName, Long supplyId, String goodsId) {
		super();
		this.comId = comId;
		this.saleId = saleId;
		this.loginName = loginName;
		this.supplyId = supplyId;
		this.goodsId = goodsId;
	}

	public SplitReuqestVo(Long comId, Long saleId, String loginName, Long supplyId) {
		super();
		this.comId = comId;
		this.saleId = saleId;
		this.loginName = loginName;
		this.supplyId = supplyId;
		// An empty goodsId, not null, keeps "null" out of both the key and the JSON.
		this.goodsId = "";
	}

	public String toString() {
		return buildKey();
	}

	public SplitReuqestVo(Map<String, Object> map) {
		// Requires comId, saleId and supplyId keys. A missing key throws NullPointerException, and
		// non-numeric text throws NumberFormatException.
		this.comId = Long.parseLong(map.get("comId").toString());
		this.saleId = Long.parseLong(map.get("saleId").toString());
		this.loginName = (String) map.get("loginName");
		this.supplyId = Long.parseLong(map.get("supplyId").toString());
		this.goodsId = map.get("goodsId") == null ? "" : (String) map.get("goodsId");
	}
	public SplitReuqestVo() {
	}

	public String buildKey() {
		// Joins five fields, each followed by the same separator. Because the getters validate, an
		// invalid field makes key building throw. goodsId is not checked, so a null goodsId shows
		// as "null".
		String result = "%s,、%s,、%s,、%s,、%s,、";
		return String.format(result, getComId(), getSaleId(), getLoginName(), getSupplyId(), getGoodsId());
	}

	public Long getComId() {
		if (comId == null || Constant.L0.equals(comId)) {
			throw new SDK4MemberException("业务描述[comId]不能为null 或者 “” ");
		}
		return comId;
	}

	public void setComId(Long comId) {
		this.comId = comId;
	}

	public Long getSaleId() {
		if (saleId == null || Constant.L0.equals(saleId)) {
			throw new SDK4MemberException("业务描述[saleId]不能为null 或者 “” ");
		}
		return saleId;
	}

	public void setSaleId(Long saleId) {
		this.saleId = saleId;
	}

	public String getLoginName() {
		// "$" is rejected here alongside null and empty.
		if (loginName == null || "".equals(loginName) || "$".equals(loginName)) {
			throw new SDK4MemberException("业务描述[loginName]不能为null 或者 “” ");
		}
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Long getSupplyId() {
		if (supplyId == null || Constant.L0.equals(supplyId)) {
			throw new SDK4MemberException("业务描述[supplyId]不能为null 或者 “” ");
		}
		return supplyId;
	}

	public void setSupplyId(Long supplyId) {
		this.supplyId = supplyId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public SDKMemberResponse<MemberSplitInfo> checkSelf(SDKMemberResponse<MemberSplitInfo> info) {
		// Status is set to 500 first, so each early return already carries the failure status.
		info.setStatus(500);

		String message = "业务描述[%s]不能为null 或者 “” ";
		// Only the first failing field is reported, in the order comId, loginName, saleId,
		// supplyId, which differs from the getter order. The same info object is returned.
		if (comId == null || Constant.L0.equals(comId)) {
			return info.setMessage(String.format(message, "comId"));
		}
		if (loginName == null || "".equals(loginName) || "$".equals(loginName)) {
			return info.setMessage(String.format(message, "loginName"));
		}
		if (saleId == null || Constant.L0.equals(saleId)) {
			return info.setMessage(String.format(message, "saleId"));
		}
		if (supplyId == null || Constant.L0.equals(supplyId)) {
			return info.setMessage(String.format(message, "supplyId"));
		}

		info.setStatus(200).setMessage("校验OK。");
		return info;
	}

	public String getParamsStr() {
		return paramsStr;
	}

	public void setParamsStr(String paramsStr) {
		this.paramsStr = paramsStr;
	}

	public String buildParameter(String systemType, String systemKey) {
		// LinkedHashMap keeps insertion order, so the JSON text, and with it the signature, is the
		// same for the same values.
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("comId", getComId());
		map.put("saleId", getSaleId());
		map.put("loginName", getLoginName());
		map.put("supplyId", getSupplyId());
		map.put("goodsId", getGoodsId());
		String paramsStr = JSONObject.toJSON(map).toString();
		this.paramsStr = paramsStr;

		// the sign is the upper-case MD5 over the params, the system type and the system key
		String urlParms = String.format("param=%s&sys_type=%s&%s", paramsStr, systemType, systemKey);
		String sign = MemberHTTPClient.getMD5(urlParms).toUpperCase();

		// The JSON params are not in this result; callers take them from getParamsStr.
		return String.format("sys_type=%s&sign=%s", systemType, sign);
	}

}
