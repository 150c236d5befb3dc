package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A text of emoji only that the user sent (PicMsgs 6), listed with chat_list_send_smiles.
 */
public class SendSmileMsg implements MsgType {
	private final String content;

	public SendSmileMsg(String content) {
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
		return Type_Smiles_send;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
