/*
 * Pairs the sent side with TYPE_SEND_PIC; SentPicMsg reuses it for groups.
 */
package unnamed;

/**
 * A picture the user sent (PicMsgs 1); the content is the picture's path or URI.
 */
public class SendPicMsg extends ContentMsg {

	public SendPicMsg(String content) {
		super(content, Type_Send, TYPE_SEND_PIC);
	}
}
