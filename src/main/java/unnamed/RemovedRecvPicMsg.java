/*
 * Carries no content: getContent always returns null, so only the side and view type matter.
 */
package unnamed;

/**
 * A message the contact removed (PicMsgs 5), listed with chat_list_recieved_del.
 */
public class RemovedRecvPicMsg extends ContentMsg {

	public RemovedRecvPicMsg() {
		super(null, Type_Recieve, Type_Del_rec);
	}
}
