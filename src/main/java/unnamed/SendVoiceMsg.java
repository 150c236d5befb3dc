/*
 * Pairs the sent side with Type_Voice_send; getContent returns the length string.
 */
package unnamed;

/**
 * A voice message the user sent (PicMsgs 4); the content is its length as shown.
 */
public class SendVoiceMsg extends ContentMsg {

	public SendVoiceMsg(String content) {
		super(content, Type_Send, Type_Voice_send);
	}
}
