/*
 * Pairs the received side with the Type_Smiles_rec view type and adds no accessor.
 */
package unnamed;

/**
 * A text of emoji only that the contact sent (PicMsgs 6), listed with chat_list_recieved_smiles.
 */
public class RecvSmileMsg extends ContentMsg {

	public RecvSmileMsg(String content) {
		super(content, Type_Recieve, Type_Smiles_rec);
	}
}
