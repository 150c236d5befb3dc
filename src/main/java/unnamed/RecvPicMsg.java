/*
 * Pairs the received side with TYPE_RECIEVED_PIC and adds nothing else.
 */
package unnamed;

/**
 * A picture the contact sent (PicMsgs 1); the content is the picture's path or URI.
 */
public class RecvPicMsg extends ContentMsg {

	public RecvPicMsg(String content) {
		super(content, Type_Recieve, TYPE_RECIEVED_PIC);
	}
}
