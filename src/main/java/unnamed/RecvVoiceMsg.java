/*
 * Pairs the received side with Type_Voice_rec; getContent returns the length string.
 */
package unnamed;

/**
 * A voice message the contact sent (PicMsgs 4); the content is its length as shown.
 */
public class RecvVoiceMsg extends ContentMsg {

	public RecvVoiceMsg(String content) {
		super(content, Type_Recieve, Type_Voice_rec);
	}
}
