package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A picture the contact sent (PicMsgs 1); the content is the picture's path or URI.
 */
public class RecvPicMsg implements MsgType {
	private final String content;

	public RecvPicMsg(String content) {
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
		return TYPE_D;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
