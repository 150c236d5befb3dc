package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A message the contact removed (PicMsgs 5), listed with chat_list_recieved_del.
 */
public class RemovedRecvPicMsg implements MsgType {

	@Override
	public int getMsgType() {
		return Type_Recieve;
	}

	@Override
	public int getListItemType() {
		return Type_Del_rec;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
