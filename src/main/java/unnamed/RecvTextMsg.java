package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A text the contact sent in a one-to-one chat (PicMsgs 0), listed with chat_list_recieved.
 */
public class RecvTextMsg implements MsgType {
	private final String content;

	public RecvTextMsg(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int getMsgType() {
		return Type_Recieve;
	}

	@Override
	public int getListItemType() {
		return TYPE_B;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
