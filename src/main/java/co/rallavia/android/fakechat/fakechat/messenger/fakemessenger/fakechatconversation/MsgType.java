package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

/**
 * Message and list-item kinds. The constant values must stay distinct, and 10 is not assigned.
 */
public interface MsgType {
    int TYPE_A = 1, TYPE_B = 2, TYPE_C = 3, TYPE_D = 4, TYPE_E = 5, TYPE_F = 6, TYPE_G = 7,
            Type_Gpics = 8, Type_Galbums = 9, Type_Send = 11, Type_Recieve = 12, Type_Date = 13,
            Type_Voice_send = 14, Type_Voice_rec = 15, Type_Del_send = 16, Type_Del_rec = 17,
            Type_Smiles_send = 18, Type_Smiles_rec = 19;

    int getMsgType();

    int getListItemType();

    int getthisUid();
}
