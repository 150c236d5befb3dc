package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A date and time line between messages (PicMsgs 2 in a one-to-one chat, MsgType 5 in a group).
 * Its own side breaks a run of messages.
 */
public class DateMsg implements MsgType {
	private final String content;

	public DateMsg(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return content;
	}

	@Override
	public int getMsgType() {
		return Type_Date;
	}

	@Override
	public int getListItemType() {
		return TYPE_E;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
