package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A text of emoji only that the contact sent (PicMsgs 6), listed with chat_list_recieved_smiles.
 */
public class RecvSmileMsg implements MsgType {
	private final String content;

	public RecvSmileMsg(String content) {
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
		return Type_Smiles_rec;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
