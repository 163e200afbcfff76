// Stand-in for Umeng social SDK's com.umeng.socialize.bean.SocializeEntity, the service entity
// that share and sign-out listeners are handed.
package com.umeng.socialize.bean;

public class SocializeEntity {
	final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
