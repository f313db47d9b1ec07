/*
 * An EaseUser whose username is always lowercased; a null username throws.
 */
package com.seldania.foryou.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username.toLowerCase());
	}

}
