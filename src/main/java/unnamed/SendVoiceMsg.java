package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A voice message the user sent (PicMsgs 4); the content is its length as shown.
 */
public class SendVoiceMsg implements MsgType {
	private final String content;

	public SendVoiceMsg(String content) {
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
		return Type_Voice_send;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
