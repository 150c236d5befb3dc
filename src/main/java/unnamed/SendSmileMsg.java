/*
 * Pairs the sent side with the Type_Smiles_send view type and adds no accessor.
 */
package unnamed;

/**
 * A text of emoji only that the user sent (PicMsgs 6), listed with chat_list_send_smiles.
 */
public class SendSmileMsg extends ContentMsg {

	public SendSmileMsg(String content) {
		super(content, Type_Send, Type_Smiles_send);
	}
}
