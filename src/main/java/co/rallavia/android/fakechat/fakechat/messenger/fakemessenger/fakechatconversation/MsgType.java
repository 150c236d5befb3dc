/*
 * Defines integer codes for kinds of chat list item, plus the three getters a message item
 * exposes: getMsgType, getListItemType and getthisUid. The codes run from 1 to 19 with 10
 * unassigned, so each one is distinct.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

public interface MsgType {
    int TYPE_SEND_TEXT = 1, TYPE_RECIEVED_TEXT = 2, TYPE_SEND_PIC = 3, TYPE_RECIEVED_PIC = 4,
            TYPE_DATE_ITEM = 5, TYPE_SEND_EMOJI = 6, TYPE_REC_EMOJI = 7,
            Type_Gpics = 8, Type_Galbums = 9, Type_Send = 11, Type_Recieve = 12, Type_Date = 13,
            Type_Voice_send = 14, Type_Voice_rec = 15, Type_Del_send = 16, Type_Del_rec = 17,
            Type_Smiles_send = 18, Type_Smiles_rec = 19;

    int getMsgType();

    int getListItemType();

    int getthisUid();
}
