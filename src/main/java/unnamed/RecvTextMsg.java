/*
 * Pairs the received side with TYPE_RECIEVED_TEXT; the text is read through getContent.
 */
package unnamed;

/**
 * A text the contact sent in a one-to-one chat (PicMsgs 0), listed with chat_list_recieved.
 */
public class RecvTextMsg extends ContentMsg {

	public RecvTextMsg(String content) {
		super(content, Type_Recieve, TYPE_RECIEVED_TEXT);
	}
}
