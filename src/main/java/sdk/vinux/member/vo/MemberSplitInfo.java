/*
 * Serializable holder for a split record, kept both as a parsed map and as its JSON text;
 * serializing it needs every value in the map to be serializable as well.
 */
package sdk.vinux.member.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * 会员拆分信息: 会员服务返回的数据(data) 及其 JSON 文本(dataStr), 缓存在 Redis 中
 */
public class MemberSplitInfo implements Serializable {
	private static final long serialVersionUID = 5206839174620581937L;
	private Map<String, Object> data;
	private String dataStr;

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}
}
