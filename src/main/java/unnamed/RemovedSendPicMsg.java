package unnamed;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.MsgType;

/**
 * A message the user removed (PicMsgs 5), listed with chat_list_send_del.
 */
public class RemovedSendPicMsg implements MsgType {

	@Override
	public int getMsgType() {
		return Type_Send;
	}

	@Override
	public int getListItemType() {
		return Type_Del_send;
	}

	@Override
	public int getthisUid() {
		return -1;
	}
}
