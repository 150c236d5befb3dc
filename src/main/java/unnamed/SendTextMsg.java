/*
 * Pairs the sent side with TYPE_SEND_TEXT; SentTextMsg reuses it for groups.
 */
package unnamed;

/**
 * A text the user sent in a one-to-one chat (PicMsgs 0), listed with chat_list_send.
 */
public class SendTextMsg extends ContentMsg {

	public SendTextMsg(String content) {
		super(content, Type_Send, TYPE_SEND_TEXT);
	}
}
