/*
 * Content is always null; only the sent side and Type_Del_send matter.
 */
package unnamed;

/**
 * A message the user removed (PicMsgs 5), listed with chat_list_send_del.
 */
public class RemovedSendPicMsg extends ContentMsg {

	public RemovedSendPicMsg() {
		super(null, Type_Send, Type_Del_send);
	}
}
