/*
 * Serializable member record with an id and a login name; the fixed serialVersionUID lets earlier
 * bytes still deserialize while the class stays compatible.
 */
package sdk.vinux.member.vo;

import java.io.Serializable;

/**
 * 会员信息, 由会员服务的返回值填充, 缓存在 Redis 中
 */
public class MemberUserInfo implements Serializable {
	private static final long serialVersionUID = 3829475610293847561L;
	private Long id;
	private String loginName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
