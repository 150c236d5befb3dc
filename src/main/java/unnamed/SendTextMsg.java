package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A text the user sent in a one-to-one chat (PicMsgs 0), listed with chat_list_send.
 */
public class SendTextMsg implements MsgType {
	private final String content;

	public SendTextMsg(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int getMsgType() {
		return Type_Send;
	}

	@Override
	public int getListItemType() {
		return TYPE_A;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
