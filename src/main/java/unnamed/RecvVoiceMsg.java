package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A voice message the contact sent (PicMsgs 4); the content is its length as shown.
 */
public class RecvVoiceMsg implements MsgType {
	private final String content;

	public RecvVoiceMsg(String content) {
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
		return Type_Voice_rec;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
