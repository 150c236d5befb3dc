package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sticker or like the user sent (PicMsgs 3); the content is its android.resource URI.
 */
public class SendEmojiMsg implements MsgType {
	private final String content;

	public SendEmojiMsg(String content) {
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
		return TYPE_F;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
