/*
 * Base for every message kind. Subclasses pass a fixed side and view type to the protected
 * constructor, and all three MsgType methods return stored or default values without logic.
 */
package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A message of one kind: its content, its side (getMsgType) and the adapter's view type for it
 * (getListItemType). Only a received group message names a member (getthisUid).
 */
public abstract class ContentMsg implements MsgType {
	private final String content;
	private final int msgType, listItemType;

	protected ContentMsg(String content, int msgType, int listItemType) {
		this.content = content;
		this.msgType = msgType;
		this.listItemType = listItemType;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int getMsgType() {
		return msgType;
	}

	@Override
	public int getListItemType() {
		return listItemType;
	}

	@Override
	public int getthisUid() {
		// -1 means no member; MemberMsg overrides this.
		return -1;
	}
}
