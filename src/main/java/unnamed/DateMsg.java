/*
 * Stores the date text as the content and returns it again through getDate.
 */
package unnamed;

/**
 * A date and time line between messages (PicMsgs 2 in a one-to-one chat, MsgType 5 in a group).
 * Its own side breaks a run of messages.
 */
public class DateMsg extends ContentMsg {

	public DateMsg(String content) {
		super(content, Type_Date, TYPE_DATE_ITEM);
	}

	public String getDate() {
		return getContent();
	}
}
