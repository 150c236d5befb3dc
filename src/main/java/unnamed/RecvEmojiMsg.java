package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A sticker or like the contact sent (PicMsgs 3); the content is its android.resource URI.
 */
public class RecvEmojiMsg implements MsgType {
	private final String content;

	public RecvEmojiMsg(String content) {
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
		return TYPE_G;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
