/*
 * Keeps one mutable list in a static field, so every screen sees the same entries for as long as
 * the process lives.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper;

import co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.CelebModel;

import java.util.ArrayList;

/**
 * Celebrities ticked in SelectCelebrity, waiting for MainActivity to write them to ChatTables.
 */
public class Constants {
    public static ArrayList<CelebModel> celebs = new ArrayList<>();
}
