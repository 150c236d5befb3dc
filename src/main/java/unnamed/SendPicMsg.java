package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A picture the user sent (PicMsgs 1); the content is the picture's path or URI.
 */
public class SendPicMsg implements MsgType {
	private final String content;

	public SendPicMsg(String content) {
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
		return TYPE_C;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
