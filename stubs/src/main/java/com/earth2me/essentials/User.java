// Stand-in for Essentials' User: what Essentials keeps of one player, here the nickname.
package com.earth2me.essentials;

public class User {

	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
