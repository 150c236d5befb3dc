/*
 * Satisfies MsgType with constants: 0 for the side and the list kind, and -1 for the member index,
 * the same -1 that ContentMsg gives to non-member messages. The name and picture URI are read-only
 * fields.
 */
package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A group member: one row of UTbl, with its name and picture. Members are never listed as
 * messages, so they have no list or side kind.
 */
public class UserEntry implements MsgType {
	private final String name, picUri;

	public UserEntry(String name, String picUri) {
		this.name = name;
		this.picUri = picUri;
	}

	public String getName() {
		return name;
	}

	public String getPicUri() {
		return picUri;
	}

	@Override
	public int getMsgType() {
		return 0;
	}

	@Override
	public int getListItemType() {
		return 0;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
